/*
 * Exercises search the way a user does. A keyword is typed into search_topic_search and submitted
 * by calling onEditorAction with IME_ACTION_SEND; results open in SearchResultActivity, and saved
 * keywords are read back from DbManager's recent searches. Each result screen is built by next()
 * from the intent the search queued, so every started intent has to be taken in the order the taps
 * produced it. The history test keeps one SearchActivity alive across several searches and pauses
 * and resumes it so that it shows the saved chips.
 */
package net.obdevel.qingdu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.util.List;

import net.obdevel.qingdu.TestApp;
import net.obdevel.qingdu.db.DbManager;
import net.obdevel.qingdu.net.response.PersonalResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Search and its three result tabs, the search history, suggestions while typing. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * Returns null when no screen has been started since the last read; that is how a blank
     * keyword is shown to start nothing.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Checks that the next queued intent targets the expected class, then builds that activity
     * from it; if nothing was started, getComponent on null throws.
     */
    private static <T extends Activity> T next(Class<T> expected) {
        Intent intent = started();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The search screen, as the Topic tab's search field opens it (see TopicJobsTest). */
    private static ActivityController<SearchActivity> search() {
        // This class has no @Before, so every test gets its back-end here before the screen is
        // built.
        TestApp.server();
        return Robolectric.buildActivity(SearchActivity.class).setup();
    }

    /** Types the keyword and presses the keyboard's send key. */
    private static void send(View w, String keyword) {
        // onEditorAction is called directly with the send action, which runs the field's editor
        // listener just as the keyboard key would.
        TestApp.type(w, "search_topic_search", keyword);
        ((TextView) TestApp.view(w, "search_topic_search")).onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    /** Send searches; the keyword is shown and saved; the 用户, 作品 and 话题 tabs show their hits. */
    @Test
    public void searchAndResults() {
        View w = TestApp.root(search().get());
        // A keyword of spaces alone starts nothing, while " 书 " is trimmed to 书 both on the result
        // screen and in the saved history.
        send(w, "  ");
        assertEquals(null, started());
        send(w, " 书 ");
        SearchResultActivity result = next(SearchResultActivity.class);
        View r = TestApp.root(result);
        assertEquals("书", ((TextView) TestApp.view(r, "search_result_search")).getText().toString());
        assertEquals("书", DbManager.getInstance(RuntimeEnvironment.getApplication()).getRecentSearches().get(0).getValue());
        // The three tab titles appear as one newline-joined block once the result pager has laid
        // out.
        TestApp.waitFor(() -> TestApp.text(r).contains("用户\n作品\n话题"));
        TestApp.tap(TestApp.tappable(r, "作品"));
        TestApp.waitFor(() -> TestApp.text(r).contains("把一本书读慢一点"));
        TestApp.tap(TestApp.tappable(r, "话题"));
        TestApp.waitFor(() -> TestApp.text(r).contains("#读书笔记"));
        TestApp.tap(TestApp.tappable(r, "#读书笔记"));
        // A topic hit opens that topic's page.
        assertEquals(TopicDetailListActivity.class.getName(), started().getComponent().getClassName());
        TestApp.tap(r, "search_result_cancel");
        assertTrue(result.isFinishing());
    }

    /** A history chip runs its search again; a user hit opens the author; clear-all empties the history. */
    @Test
    public void historyAndUsers() {
        ActivityController<SearchActivity> s = search();
        View w = TestApp.root(s.get());
        send(w, "拾句");
        next(SearchResultActivity.class);
        send(w, "编辑");
        next(SearchResultActivity.class);
        // Pausing and resuming the search screen, then running 200 ms, brings the new keywords
        // into its chips, with the most recent first.
        s.pause().resume();
        TestApp.run(200);
        List<View> chips = TestApp.views(w, "item_insert_recommend_topic_content");
        assertEquals("编辑", ((TextView) chips.get(0)).getText().toString());
        assertEquals("拾句", ((TextView) chips.get(1)).getText().toString());
        // Tapping an older chip searches again, and that keyword moves to the top of the history.
        TestApp.tap(TestApp.tappable(w, "拾句"));
        View r = TestApp.root(next(SearchResultActivity.class));
        assertEquals("拾句", DbManager.getInstance(RuntimeEnvironment.getApplication()).getRecentSearches().get(0).getValue());
        TestApp.waitFor(() -> TestApp.text(r).contains("拾句人"));
        TestApp.tap(TestApp.tappable(r, "拾句人"));
        Intent author = started();
        // The user hit 拾句人 opens the author screen with that user's id in the author extra.
        assertEquals("1002", ((PersonalResponse) author.getSerializableExtra("author")).getId());

        // Clear-all first asks for confirmation; confirming empties both the database history and
        // the chips on screen.
        TestApp.tap(w, "insert_topic_del");
        assertTrue(TestApp.text(TestApp.dialog()).contains("确定清空搜索历史？"));
        TestApp.tap(TestApp.root(TestApp.dialog()), "choose_center_confirm");
        assertTrue(DbManager.getInstance(RuntimeEnvironment.getApplication()).getRecentSearches().isEmpty());
        assertTrue(TestApp.views(w, "item_insert_recommend_topic_content").isEmpty());
        TestApp.tap(w, "search_topic_cancel");
        assertTrue(s.get().isFinishing());
    }

    /** Typing shows matching users and works; tapping one opens it and closes the search. */
    @Test
    public void suggestions() {
        // Typing alone, without sending, fills the suggestions, and a new keyword replaces the
        // previous ones.
        SearchActivity s = search().get();
        View w = TestApp.root(s);
        TestApp.type(w, "search_topic_search", "编辑");
        TestApp.waitFor(() -> TestApp.text(w).contains("编辑部"));
        TestApp.type(w, "search_topic_search", "学而");
        TestApp.waitFor(() -> TestApp.text(w).contains("学而时习之"));
        assertTrue(!TestApp.text(w).contains("编辑部"));
        TestApp.tap(TestApp.tappable(w, "学而时习之，不亦说乎？有朋自远方来，不亦乐乎？"));
        assertEquals(CommentContentActivity.class.getName(), started().getComponent().getClassName());
        // Opening a suggestion also finishes the search screen.
        assertTrue(s.isFinishing());
    }
}
