package com.melrovex.lingshijia.function.login;

import static com.melrovex.lingshijia.PageDriver.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.PageDriver;
import com.melrovex.support.user.UserManager;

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
public class RegisterTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    private PageDriver home;

    /** My tab → 注册 → phone → 下一步: the second step, with the captcha sent to the phone. */
    private PageDriver finishPage(String phone) throws Exception {
        home = new PageDriver().myTab().tap("注册");
        opened().type("请输入手机号码", phone).tap("下一步");
        PageDriver finish = opened();
        assertEquals("RegisterFinishPage", finish.top.getClass().getSimpleName());
        return finish;
    }

    private static void fill(PageDriver page, String code, String password, String confirm) throws Exception {
        page.type("验证码", code).type("请输入昵称", "小周").type("设置密码(6-20个字符)", password).type("确认密码", confirm).tap("完成");
    }

    @Test
    public void aNewPhoneRegistersWithTheSentCodeAndIsSignedIn() throws Exception {
        PageDriver page = finishPage("13900000077");
        fill(page, server.store.sentCode("13900000077"), "abc12345", "abc12345");

        assertTrue(UserManager.isLoggedIn());
        assertEquals("小周", UserManager.getLoginUser().userName);
        assertEquals("女", UserManager.getLoginUser().userSex);
        assertTrue(page.top.isFinishing());
        assertTrue(home.texts().toString(), home.texts().contains("小周"));
    }

    @Test
    public void passwordRulesAndAWrongCodeStopTheRegistration() throws Exception {
        PageDriver page = finishPage("13900000078");
        String code = server.store.sentCode("13900000078");
        fill(page, code, "abc 12345", "abc 12345");
        assertEquals("密码不能包含空格~~", ShadowToast.getTextOfLatestToast());
        fill(page, code, "abc12", "abc12");
        assertEquals("密码长度要在6-20个字符~~", ShadowToast.getTextOfLatestToast());
        fill(page, code, "abc12345", "abc12346");
        assertEquals("两次输入密码不一致，请重新输入~~", ShadowToast.getTextOfLatestToast());
        fill(page, code.equals("000000") ? "000001" : "000000", "abc12345", "abc12345");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.isLoggedIn());
    }

    @Test
    public void aRegisteredPhoneGetsNoCode() throws Exception {
        new PageDriver().myTab().tap("注册");
        opened().type("请输入手机号码", "13800000001").tap("下一步");
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
    }
}
