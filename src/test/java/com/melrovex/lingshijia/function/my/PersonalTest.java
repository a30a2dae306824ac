package com.melrovex.lingshijia.function.my;

import static com.melrovex.lingshijia.function.login.Screens.opened;
import static com.melrovex.lingshijia.function.login.Screens.tap;
import static com.melrovex.lingshijia.function.login.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.gson.JsonObject;
import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.function.login.Screens;
import com.melrovex.support.user.UserManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;

import stub.server.StubServer;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    private Activity home;

    /** Signed in: My tab → 设置 → 个人资料. */
    private Activity profile() throws Exception {
        Screens.signedIn("u9003");
        home = Screens.myTab();
        tap(home, "设置");
        Activity settings = opened();
        tap(settings, "个人资料");
        return opened();
    }

    private static void photo(String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void aNewNicknameIsSavedAndShownOnProfileAndMyTab() throws Exception {
        Activity profile = profile();
        tap(profile, "用户昵称");
        Activity edit = opened();
        Screens.type(edit, "请输入新的昵称", "林小满");
        tap(edit, "保存");

        assertEquals("林小满", server.store.find("users", "u9003").get("nickname").getAsString());
        assertEquals("林小满", UserManager.getLoginUser().userName);
        assertTrue(edit.isFinishing());
        assertTrue(texts(profile).contains("林小满"));
        assertTrue(texts(home).contains("林小满"));
    }

    @Test
    public void theGenderSheetChangesTheGenderAndTheAddressRowOpensTheAddresses() throws Exception {
        Activity profile = profile();
        tap(profile, "性别");
        tap(profile, "女");

        assertEquals(0, server.store.find("users", "u9003").get("gender").getAsInt());
        assertEquals("女", UserManager.getLoginUser().userSex);
        assertTrue(texts(profile).contains("女"));
        tap(profile, "我的收货地址");
        assertEquals("MyAddressManagePage", opened().getClass().getSimpleName());
    }

    @Test
    public void aCroppedCameraPhotoIsUploadedAsTheAvatar() throws Exception {
        Activity profile = profile();
        tap(profile, "用户头像");
        tap(profile, "拍照");
        ShadowActivity shadow = shadowOf(profile);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        photo(((android.net.Uri) camera.getParcelableExtra("output")).getPath());
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        photo(((android.net.Uri) crop.getParcelableExtra("output")).getPath());
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        Screens.run(profile, 2000);

        JsonObject user = server.store.find("users", "u9003");
        assertTrue(user.get("avatarBytes").getAsInt() > 0);
        assertEquals(user.get("avatarUrl").getAsString(), UserManager.getLoginUser().userHead);
    }
}
