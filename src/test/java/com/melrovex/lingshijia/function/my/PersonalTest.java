package com.melrovex.lingshijia.function.my;

import static com.melrovex.lingshijia.PageDriver.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.gson.JsonObject;
import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.PageDriver;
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

    private PageDriver home;

    /** Signed in: My tab → 设置 → 个人资料. */
    private PageDriver profile() throws Exception {
        PageDriver.signedIn("u9003");
        home = new PageDriver().myTab().tap("设置");
        opened().tap("个人资料");
        return opened();
    }

    private static void photo(String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void aNewNicknameIsSavedAndShownOnProfileAndMyTab() throws Exception {
        PageDriver profile = profile();
        profile.tap("用户昵称");
        PageDriver edit = opened().type("请输入新的昵称", "林小满").tap("保存");

        assertEquals("林小满", server.store.find("users", "u9003").get("nickname").getAsString());
        assertEquals("林小满", UserManager.getLoginUser().userName);
        assertTrue(edit.top.isFinishing());
        assertTrue(profile.texts().contains("林小满"));
        assertTrue(home.texts().contains("林小满"));
    }

    @Test
    public void theGenderSheetChangesTheGenderAndTheAddressRowOpensTheAddresses() throws Exception {
        PageDriver profile = profile();
        profile.tap("性别").tap("女");

        assertEquals(0, server.store.find("users", "u9003").get("gender").getAsInt());
        assertEquals("女", UserManager.getLoginUser().userSex);
        assertTrue(profile.texts().contains("女"));
        profile.tap("我的收货地址");
        assertEquals("MyAddressManagePage", opened().top.getClass().getSimpleName());
    }

    @Test
    public void aCroppedCameraPhotoIsUploadedAsTheAvatar() throws Exception {
        PageDriver profile = profile();
        profile.tap("用户头像").tap("拍照");
        ShadowActivity shadow = shadowOf(profile.top);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        photo(((android.net.Uri) camera.getParcelableExtra("output")).getPath());
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        photo(((android.net.Uri) crop.getParcelableExtra("output")).getPath());
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        profile.run(2000);

        JsonObject user = server.store.find("users", "u9003");
        assertTrue(user.get("avatarBytes").getAsInt() > 0);
        assertEquals(user.get("avatarUrl").getAsString(), UserManager.getLoginUser().userHead);
    }
}
