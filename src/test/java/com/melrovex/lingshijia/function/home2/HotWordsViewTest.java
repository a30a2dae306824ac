package com.melrovex.lingshijia.function.home2;

import static org.junit.Assert.assertEquals;

import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.function.info.TextViewAutoAlignViewInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

@RunWith(AppTestRunner.class)
public class HotWordsViewTest {

    /** The application's own start-up requests go to the stand-in server. */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private static ArrayList<TextViewAutoAlignViewInfo> words(String... texts) {
        ArrayList<TextViewAutoAlignViewInfo> out = new ArrayList<TextViewAutoAlignViewInfo>();
        for (String text : texts) {
            out.add(new TextViewAutoAlignViewInfo() {
                public String getCategoryId() { return null; }
                public String getText() { return text; }
            });
        }
        return out;
    }

    @Test
    public void newWordsReplaceTheOldOnesAndATapNamesItsOwnWord() {
        HotWordsView view = new HotWordsView(RuntimeEnvironment.getApplication());
        List<String> tapped = new ArrayList<String>();
        view.setItemClickedLisener(word -> tapped.add(word.getText()));
        view.setInfo(words("薯片", "坚果", "辣条"));
        view.setInfo(words("牛奶", "饼干"));

        assertEquals(2, view.getChildCount());
        view.getChildAt(1).performClick();
        assertEquals(List.of("饼干"), tapped);
    }
}
