/*
 * Exercises the author home screen and the fans and following lists. Each test logs in as a fresh
 * user, opens AuthorHomeActivity for a given user id, and taps its counters and follow buttons. It
 * then checks both what the screens show and the fans and follows counts the back-end holds.
 * Screens a tap starts are taken one at a time from Robolectric's queue and built with setup().
 */
package net.obdevel.qingdu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.obdevel.qingdu.TestApp;
import net.obdevel.qingdu.net.response.PersonalResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An author's home, following an author, the fans and following lists. */
@RunWith(RobolectricTestRunner.class)
public class AuthorJobsTest {

    /** Opens an author's home as the app's entries do: the author row itself as the "author" extra. */
    private static View home(String uid) {
        // Only the id is set; the header text the tests look for arrives from the server.
        PersonalResponse author = new PersonalResponse();
        author.setId(uid);
        Intent intent = new Intent().putExtra("author", author);
        return TestApp.root(Robolectric.buildActivity(AuthorHomeActivity.class, intent).setup().get());
    }

    /** The screen the last tap started. */
    private static View next(Class<? extends Activity> expected) {
        // Takes exactly the next started intent, unlike AccountJobsTest.next, which skips
        // non-matching ones. So a tap that starts some other screen first fails here.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return TestApp.root(Robolectric.buildActivity(expected, intent).setup().get());
    }

    private static int fans(String uid) {
        return TestApp.server().user(uid).get("fans").getAsInt();
    }

    /** The header comes from the server; the tabs are there and the first shows the author's works. */
    @Test
    public void authorHome() {
        TestApp.login("13900000601");
        View w = home("1002");
        TestApp.waitFor(() -> TestApp.text(w).contains("拾句人"));
        String shown = TestApp.text(w);
        assertTrue(shown.contains("把读到的好句子记下来。"));
        // The three tab titles appear one per line, in the order TestApp.text collects them.
        assertTrue(shown.contains("作品\n收藏\n关注的话题"));
        TestApp.waitFor(() -> TestApp.text(w).contains("学而时习之"));
    }

    /** The follow button flips to 已关注 and the fans count follows the server; a second tap undoes both. */
    @Test
    public void followAuthor() {
        TestApp.login("13900000602");
        View w = home("1001");
        TestApp.waitFor(() -> TestApp.text(w).contains("编辑部"));
        int before = fans("1001");
        assertEquals("关注", TestApp.label(w, "author_home_attention"));
        TestApp.tap(w, "author_home_attention");
        // The button and the fans count change at once, before the server does. The server's count
        // is then awaited, and the second tap brings it back to the starting value.
        assertEquals("已关注", TestApp.label(w, "author_home_attention"));
        assertEquals(String.valueOf(before + 1), TestApp.label(w, "personal_fans_num_show"));
        TestApp.waitFor(() -> fans("1001") == before + 1);
        TestApp.tap(w, "author_home_attention");
        assertEquals("关注", TestApp.label(w, "author_home_attention"));
        TestApp.waitFor(() -> fans("1001") == before);
    }

    /** The author's fans counter opens "TA的粉丝" with the follower's row. */
    @Test
    public void fansList() {
        String me = TestApp.login("13900000603");
        String name = TestApp.server().user(me).get("nickname").getAsString();
        View w = home("1002");
        TestApp.waitFor(() -> TestApp.text(w).contains("拾句人"));
        TestApp.tap(w, "author_home_attention");
        // Waiting for the follow to reach the server makes sure the fans list will include this
        // user.
        TestApp.waitFor(() -> TestApp.server().user(me).get("follows").getAsInt() == 1);
        TestApp.tap(w, "personal_fans_num");
        View fans = next(AuthorFansActivity.class);
        TestApp.waitFor(() -> TestApp.text(fans).contains(name));
        assertTrue(TestApp.text(fans).startsWith("TA的粉丝"));
    }

    /**
     * One's own following counter opens "关注的人"; the row's button unfollows;
     * a list with nobody shows its empty text.
     */
    @Test
    public void followingList() {
        String me = TestApp.login("13900000604");
        View w = home("1002");
        TestApp.waitFor(() -> TestApp.text(w).contains("拾句人"));
        TestApp.tap(w, "author_home_attention");
        // One's own home is the same activity, opened with one's own id.
        View own = home(me);
        TestApp.waitFor(() -> "1".equals(TestApp.label(own, "personal_attention_num_show")));
        TestApp.tap(own, "personal_attention_num");
        View list = next(AuthorFansActivity.class);
        TestApp.waitFor(() -> TestApp.text(list).contains("拾句人"));
        assertTrue(TestApp.text(list).startsWith("关注的人"));
        assertEquals("已关注", TestApp.label(list, "item_author_attention"));
        // The row's button toggles on screen at once; the server's follows count then drops back
        // to 0.
        TestApp.tap(list, "item_author_attention");
        assertEquals("关注", TestApp.label(list, "item_author_attention"));
        TestApp.waitFor(() -> TestApp.server().user(me).get("follows").getAsInt() == 0);
        // Reopening the list after the unfollow shows its empty text instead of rows.
        TestApp.tap(own, "personal_attention_num");
        View empty = next(AuthorFansActivity.class);
        TestApp.waitFor(() -> TestApp.text(empty).contains("快去互关一批优质用户吧"));
    }
}
