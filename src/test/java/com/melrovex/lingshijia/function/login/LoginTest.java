package com.melrovex.lingshijia.function.login;

import static com.melrovex.lingshijia.function.login.Screens.opened;
import static com.melrovex.lingshijia.function.login.Screens.tap;
import static com.melrovex.lingshijia.function.login.Screens.texts;
import static com.melrovex.lingshijia.function.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.function.login.page.LoginPage;
import com.melrovex.support.user.UserManager;
import com.melrovex.lingshijia.management.AddressManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private Activity home;

    private Activity loginPage() throws Exception {
        home = Screens.myTab();
        tap(home, "登录");
        Activity login = opened();
        assertTrue(login instanceof LoginPage);
        return login;
    }

    private static void signIn(Activity login, String phone, String password) throws Exception {
        type(login, "手机号", phone);
        type(login, "密码", password);
        tap(login, "登    录");
        Screens.run(login, 1000);
    }

    @Test
    public void phoneAndPasswordSignInAndTheMyTabShowsTheUser() throws Exception {
        Activity login = loginPage();
        signIn(login, "13800000001", "secret123");

        assertTrue(UserManager.isLoggedIn());
        assertEquals("u9001", UserManager.getLoginUser().userId);
        assertEquals("男", UserManager.getLoginUser().userSex);
        assertEquals("u9001@", UserManager.getLoginUser().userImToken.substring(0, 6));
        assertEquals(1, AddressManager.getInstance().getAddressList().size());
        assertTrue(login.isFinishing());
        assertTrue(texts(home).toString(), texts(home).contains("小林"));
    }

    @Test
    public void aWrongPasswordOrABadPhoneKeepsTheUserSignedOut() throws Exception {
        Activity login = loginPage();
        signIn(login, "13800000001", "wrong");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

        signIn(login, "23800000001", "secret123");
        assertEquals("用户名或密码错误！", ShadowToast.getTextOfLatestToast());
        signIn(login, "13800000001", " ");
        assertEquals("用户名或密码错误！", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerOpensItsPage() throws Exception {
        Activity login = loginPage();
        tap(login, "注    册");
        assertEquals("RegisterPage", opened().getClass().getSimpleName());
    }

    @Test
    public void forgotPasswordSetsANewOneThatSignsIn() throws Exception {
        Activity login = loginPage();
        tap(login, "忘记密码？");
        Activity phone = opened();
        type(phone, "请输入手机号码", "13800000002");
        tap(phone, "下一步");
        Activity reset = opened();
        String code = StubServer.start().store.sentCode("13800000002");
        type(reset, "验证码", code.equals("000000") ? "000001" : "000000");
        type(reset, "设置新密码(6-20个字符)", "newpass88");
        type(reset, "确认新密码", "newpass88");
        tap(reset, "确定修改");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(reset, "验证码", code);
        tap(reset, "确定修改");

        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing() && phone.isFinishing());
        assertFalse(login.isFinishing());
        signIn(login, "13800000002", "secret456");
        assertFalse(UserManager.isLoggedIn());
        signIn(login, "13800000002", "newpass88");
        assertTrue(UserManager.isLoggedIn());
    }
}
