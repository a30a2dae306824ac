package com.melrovex.lingshijia.function.login;

import static com.melrovex.lingshijia.PageDriver.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.PageDriver;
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

    private PageDriver home;

    private PageDriver loginPage() throws Exception {
        home = new PageDriver().myTab().tap("登录");
        PageDriver login = opened();
        assertTrue(login.top instanceof LoginPage);
        return login;
    }

    private static void signIn(PageDriver login, String phone, String password) throws Exception {
        login.type("手机号", phone).type("密码", password).tap("登    录").run(1000);
    }

    @Test
    public void phoneAndPasswordSignInAndTheMyTabShowsTheUser() throws Exception {
        PageDriver login = loginPage();
        signIn(login, "13800000001", "secret123");

        assertTrue(UserManager.isLoggedIn());
        assertEquals("u9001", UserManager.getLoginUser().userId);
        assertEquals("男", UserManager.getLoginUser().userSex);
        assertEquals("u9001@", UserManager.getLoginUser().userImToken.substring(0, 6));
        assertEquals(1, AddressManager.getInstance().getAddressList().size());
        assertTrue(login.top.isFinishing());
        assertTrue(home.texts().toString(), home.texts().contains("小林"));
    }

    @Test
    public void aWrongPasswordOrABadPhoneKeepsTheUserSignedOut() throws Exception {
        PageDriver login = loginPage();
        signIn(login, "13800000001", "wrong");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

        signIn(login, "23800000001", "secret123");
        assertEquals("用户名或密码错误！", ShadowToast.getTextOfLatestToast());
        signIn(login, "13800000001", " ");
        assertEquals("用户名或密码错误！", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.isLoggedIn());
        assertFalse(login.top.isFinishing());
    }

    @Test
    public void registerOpensItsPage() throws Exception {
        PageDriver login = loginPage();
        login.tap("注    册");
        assertEquals("RegisterPage", opened().top.getClass().getSimpleName());
    }

    @Test
    public void forgotPasswordSetsANewOneThatSignsIn() throws Exception {
        PageDriver login = loginPage();
        login.tap("忘记密码？");
        PageDriver phone = opened().type("请输入手机号码", "13800000002").tap("下一步");
        PageDriver reset = opened();
        String code = StubServer.start().store.sentCode("13800000002");
        reset.type("验证码", code.equals("000000") ? "000001" : "000000");
        reset.type("设置新密码(6-20个字符)", "newpass88").type("确认新密码", "newpass88").tap("确定修改");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        reset.type("验证码", code).tap("确定修改");

        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.top.isFinishing() && phone.top.isFinishing());
        assertFalse(login.top.isFinishing());
        signIn(login, "13800000002", "secret456");
        assertFalse(UserManager.isLoggedIn());
        signIn(login, "13800000002", "newpass88");
        assertTrue(UserManager.isLoggedIn());
    }
}
