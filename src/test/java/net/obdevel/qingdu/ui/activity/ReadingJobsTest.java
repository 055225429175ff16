/*
 * Drives the two reading screens through Robolectric. The work screen is opened either by tapping
 * the first row of a Main tab's list or by building it from an intent that carries only an id; the
 * album screen is opened from the first row of the discover tab. Each test reads its expected
 * values back from the back-end object TestApp.server() returns and compares them with the text of
 * views looked up by resource name, polling with TestApp.waitFor for anything that loads
 * asynchronously. Failures are provoked by pointing AppConfig.apiBaseUrl at
 * TestApp.refusingServer(), and TestApp.server() is called again where a test needs answers back.
 */
package net.obdevel.qingdu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.TestApp;
import net.obdevel.qingdu.base.config.AppConfig;
import net.obdevel.qingdu.db.ArticleBean;
import net.obdevel.qingdu.db.DbManager;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.net.response.PersonalResponse;
import net.obdevel.qingdu.view.CommentDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The reading screens: a work (CommentContentActivity) and an album
 * (ArticleContentActivity), reached as the lists reach them, against the back-end replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingJobsTest {

    /**
     * Id of the work the direct-open tests use; work() and stored() look it up on the back-end, so
     * it must be an article that back-end holds.
     */
    private static final String WORK = "a0000000000000000000000000000003";

    /**
     * Runs before every test, so each one starts with the back-end in place, including those that
     * later swap the base URL for a refusing server.
     */
    @Before
    public void setUp() {
        TestApp.server();
    }

    /**
     * Takes the oldest started intent not yet read, or null if there is none; because reading
     * consumes it, every tap that opens a screen must be read once and in order.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The text of the view with the id, on screen or scrolled out of it. */
    private static String text(View root, String id) {
        // The id is resolved by name through Resources.getIdentifier, so a misspelt name gives 0,
        // findViewById finds nothing, and the cast result fails with a NullPointerException rather
        // than an assertion.
        return ((TextView) root.findViewById(RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(id, "id", RuntimeEnvironment.getApplication().getPackageName()))).getText().toString();
    }

    /** A state layout's empty or error view while it shows, else null. */
    private static TextView stateView(View root, String id) {
        ViewGroup layout = root.findViewById(RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(id, "id", RuntimeEnvironment.getApplication().getPackageName()));
        // Only direct children are scanned, and the class must match exactly, so TextView
        // subclasses such as buttons are skipped; the first visible plain TextView is taken as the
        // empty or error view.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View v = layout.getChildAt(i);
            if (v.getVisibility() == View.VISIBLE && v.getClass() == TextView.class) {
                return (TextView) v;
            }
        }
        return null;
    }

    /** What a state layout's empty or error view says, or "" while it shows neither. */
    private static String state(View root, String id) {
        TextView v = stateView(root, id);
        return v == null ? "" : v.getText().toString();
    }

    /** The first row of the list a Main tab shows, tapped: the screen it opens. */
    private static Intent tapFirstRow(String tab) {
        // A fresh MainActivity is built on every call, so the tab tap is the only navigation and
        // the list stays empty until its request returns.
        View w = TestApp.root(Robolectric.buildActivity(MainActivity.class).setup().get());
        TestApp.tap(w, tab);
        // Several views can share the id content_list_recycler, so the lambda returns whichever
        // has laid out a row first and returns null while none has.
        RecyclerView list = TestApp.waitFor(() -> {
            for (View v : TestApp.views(w, "content_list_recycler")) {
                if (((RecyclerView) v).getChildCount() > 0) {
                    return (RecyclerView) v;
                }
            }
            return null;
        });
        // The tap queues the screen for that row, and next() hands back that intent to the caller.
        TestApp.tap(list.getChildAt(0));
        return next();
    }

    /** The work's screen as a row that passes only the id opens it (获赞, 我的评论), once its header has loaded. */
    private static View work(String id) {
        // Only the id is set, so the screen has to fetch the header itself; waiting for the
        // content text proves that fetch and leaves the returned view ready for the count and icon
        // checks.
        ArticleResponse.RecordsBean a = new ArticleResponse.RecordsBean();
        a.setId(id);
        View w = TestApp.root(Robolectric.buildActivity(CommentContentActivity.class,
                new Intent().putExtra("article", a)).setup().get());
        String content = TestApp.server().article(id).get("content").getAsString();
        TestApp.waitFor(() -> text(w, "comment_content_content").equals(content));
        return w;
    }

    private static int count(View w, String id) {
        // Every non-digit is stripped, so "赞 12" gives 12; a label with no digits leaves an empty
        // string and parseInt throws NumberFormatException.
        return Integer.parseInt(text(w, id).replaceAll("\\D", ""));
    }

    private static int stored(String id, String field) {
        // Reads the back-end's current value, so polling it shows when a like or collect request
        // has arrived, whatever the screen shows.
        return TestApp.server().article(id).get(field).getAsInt();
    }

    private static int icon(View w, String id) {
        // Index 0 of getCompoundDrawables is the left drawable; its shadow reports the resource id
        // it was created from, which the tests compare with the selected and normal drawables.
        return shadowOf(((TextView) TestApp.view(w, id)).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    /** A row opens the work: header, counts and comments; the work goes into the reading history. */
    @Test
    public void readWork() {
        Intent open = tapFirstRow("main_btn_topic");
        assertEquals(CommentContentActivity.class.getName(), open.getComponent().getClassName());
        // The row's article extra carries the id used to look up every expected value below.
        String id = ((ArticleResponse.RecordsBean) open.getSerializableExtra("article")).getId();
        // The screen is built from the very intent the row started, so it sees the same extras a
        // real launch would.
        View w = TestApp.root(Robolectric.buildActivity(CommentContentActivity.class, open).setup().get());
        JsonObject stored = TestApp.server().article(id);
        assertEquals(stored.get("content").getAsString(), text(w, "comment_content_content"));
        assertEquals(stored.getAsJsonObject("author").get("nickname").getAsString(), text(w, "comment_content_author"));
        String source = stored.get("source").getAsString();
        // When the stored source is empty, the expected line falls back to the author name shown
        // on screen, giving "出自 " plus the nickname.
        assertEquals("出自 " + (source.isEmpty() ? text(w, "comment_content_author") : source), text(w, "comment_content_source"));
        assertEquals("赞 " + stored.get("like").getAsInt(), text(w, "comment_content_like_num"));
        assertEquals("收藏 " + stored.get("collect").getAsInt(), text(w, "comment_content_collection_num"));
        assertEquals("评论 " + stored.get("comment").getAsInt(), text(w, "comment_content_comment_num"));
        // With no comments, the comment list's state layout must show its empty message; otherwise
        // at least one comment row must appear.
        if (stored.get("comment").getAsInt() == 0) {
            TestApp.waitFor(() -> state(w, "comment_content_content_stateLayout").equals("暂无评论，来抢个沙发吧"));
        } else {
            TestApp.waitFor(() -> ((RecyclerView) TestApp.view(w, "comment_content_recycler")).getChildCount() > 0);
        }

        // Tapping the author name queues AuthorHomeActivity with a PersonalResponse whose id must
        // equal the stored author id.
        TestApp.tap(w, "comment_content_author");
        Intent author = next();
        assertEquals(AuthorHomeActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(stored.getAsJsonObject("author").get("id").getAsString(),
                ((PersonalResponse) author.getSerializableExtra("author")).getId());

        // Reads the first page of up to 100 rows of the local reading history; the work just read
        // must be at index 0 with its content copied into the row.
        List<ArticleBean> history = DbManager.getInstance(RuntimeEnvironment.getApplication()).getArticlesPage(1, 100);
        assertEquals(id, history.get(0).getArticleId());
        assertEquals(stored.get("content").getAsString(), history.get(0).getContent());
    }

    /** A work whose header fails to load shows the error state; its retry loads it. */
    @Test
    public void workErrorRetry() {
        // The refusing server is set before the screen is built, so the header request fails and
        // the header's state layout, not the comment list's, shows the retry text.
        AppConfig.apiBaseUrl = TestApp.refusingServer();
        ArticleResponse.RecordsBean a = new ArticleResponse.RecordsBean();
        a.setId(WORK);
        View w = TestApp.root(Robolectric.buildActivity(CommentContentActivity.class,
                new Intent().putExtra("article", a)).setup().get());
        TestApp.waitFor(() -> state(w, "comment_content_stateLayout").equals("加载失败，点击重试"));
        // The retry only works if this call puts an answering back-end in place again, which the
        // following wait for the content depends on.
        TestApp.server();
        // The retry is a tap on the visible error TextView that stateView found.
        TestApp.tap(stateView(w, "comment_content_stateLayout"));
        String content = TestApp.server().article(WORK).get("content").getAsString();
        TestApp.waitFor(() -> text(w, "comment_content_content").equals(content));
        // Once loaded, the state layout shows neither message, so state() gives the empty string.
        assertEquals("", state(w, "comment_content_stateLayout"));
    }

    /** An album row opens the album: cover, title, the HTML body and the comments. */
    @Test
    public void readAlbum() {
        // The discover tab's first row must open the album screen rather than the work screen.
        Intent open = tapFirstRow("main_btn_discover");
        assertEquals(ArticleContentActivity.class.getName(), open.getComponent().getClassName());
        String id = ((ArticleResponse.RecordsBean) open.getSerializableExtra("article")).getId();
        View w = TestApp.root(Robolectric.buildActivity(ArticleContentActivity.class, open).setup().get());
        JsonObject stored = TestApp.server().article(id);
        // Either the empty-comments message or a comment row means the comment request has
        // finished, depending on what the stored album holds.
        TestApp.waitFor(() -> state(w, "comment_content_content_stateLayout").equals("暂无评论，来抢个沙发吧")
                || ((RecyclerView) w.findViewById(R.id.comment_content_recycler)).getChildCount() > 0);
        assertEquals(stored.get("albumTitle").getAsString(), text(w, "comment_content_title"));
        // The body is a WebView, so its content is read from the last loadDataWithBaseURL call the
        // shadow recorded; the stored albumContent must sit inside that HTML along with a
        // max-width: 100% style.
        String shown = shadowOf((WebView) w.findViewById(R.id.comment_content_content)).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains(stored.get("albumContent").getAsString()));
        assertTrue(shown.contains("max-width: 100%"));
        assertEquals(View.VISIBLE, TestApp.view(w, "comment_content_image").getVisibility());
    }

    /** Like and unlike on the work's screen; "赞 N" and the icon follow; a failed request flips them back. */
    @Test
    public void likeWorkOnDetail() {
        TestApp.login("13900000011");
        View w = work(WORK);
        int likes = stored(WORK, "like");
        assertEquals(likes, count(w, "comment_content_like_num"));
        // The count and icon change on the tap itself, before any reply, so they are asserted
        // without waiting; only the stored value is polled.
        TestApp.tap(w, "comment_content_like_relative");
        assertEquals(likes + 1, count(w, "comment_content_like_num"));
        assertEquals(R.drawable.detail_like_selected, icon(w, "comment_content_like"));
        TestApp.waitFor(() -> stored(WORK, "like") == likes + 1);
        TestApp.tap(w, "comment_content_like_relative");
        assertEquals(likes, count(w, "comment_content_like_num"));
        TestApp.waitFor(() -> stored(WORK, "like") == likes);

        // With requests refused, the tap still raises the count to likes + 1 at once; the failure
        // then rolls it back to likes and the icon back to normal.
        AppConfig.apiBaseUrl = TestApp.refusingServer();
        TestApp.tap(w, "comment_content_like_relative");
        assertEquals(likes + 1, count(w, "comment_content_like_num"));
        TestApp.waitFor(() -> count(w, "comment_content_like_num") == likes);
        assertEquals(R.drawable.detail_like_normal, icon(w, "comment_content_like"));
    }

    /** Collect and uncollect on the work's screen; "收藏 N" and the icon follow; a failed request flips them back. */
    @Test
    public void collectWorkOnDetail() {
        TestApp.login("13900000021");
        View w = work(WORK);
        int collects = stored(WORK, "collect");
        // The first tap collects, so the shown count rises to collects + 1 and the icon turns
        // selected before the stored count is polled.
        TestApp.tap(w, "comment_content_collection_relative");
        assertEquals(collects + 1, count(w, "comment_content_collection_num"));
        assertEquals(R.drawable.detail_collect_selected, icon(w, "comment_content_collection"));
        TestApp.waitFor(() -> stored(WORK, "collect") == collects + 1);

        // The work is collected at this point, so the refused tap first drops the count to
        // collects; the failure then restores collects + 1 and the selected icon.
        AppConfig.apiBaseUrl = TestApp.refusingServer();
        TestApp.tap(w, "comment_content_collection_relative");
        assertEquals(collects, count(w, "comment_content_collection_num"));
        TestApp.waitFor(() -> count(w, "comment_content_collection_num") == collects + 1);
        assertEquals(R.drawable.detail_collect_selected, icon(w, "comment_content_collection"));
        // With the back-end answering again, the uncollect goes through and the stored count
        // returns to collects.
        TestApp.server();
        TestApp.tap(w, "comment_content_collection_relative");
        assertEquals(collects, count(w, "comment_content_collection_num"));
        TestApp.waitFor(() -> stored(WORK, "collect") == collects);
    }

    /** The share button's sheet reports the work; an empty reason is refused, a reason reaches the back-end. */
    @Test
    public void reportWork() {
        TestApp.login("13900000031");
        View w = work(WORK);
        // The share button opens a sheet whose two rows use the ids choose_from_album and
        // choose_from_camera, labelled 分享作品 and 举报此内容 here.
        TestApp.tap(w, "comment_content_share");
        Dialog sheet = TestApp.dialog();
        assertEquals("分享作品", text(TestApp.root(sheet), "choose_from_album"));
        assertEquals("举报此内容", text(TestApp.root(sheet), "choose_from_camera"));
        TestApp.tap(TestApp.root(sheet), "choose_from_camera");
        // The report form is a CommentDialog whose hint text appears in brackets.
        Dialog report = TestApp.dialog();
        assertTrue(report instanceof CommentDialog);
        View r = TestApp.root(report);
        assertTrue(TestApp.text(r).contains("[请输入举报内容]"));
        // Sending with no text only shows a toast and keeps the dialog open, so no report is
        // posted.
        TestApp.tap(r, "comment_detail_send");
        assertEquals("请输入举报内容", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isShowing());

        // The count of reports already stored is the index the new report will take, so the check
        // ignores any earlier reports.
        int before = TestApp.server().reports().size();
        TestApp.type(r, "comment_detail_comment_content", "与原文不符");
        TestApp.tap(r, "comment_detail_send");
        TestApp.waitFor(() -> "举报成功，请耐心等待调查结果".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject sent = TestApp.server().reports().get(before);
        assertEquals(WORK, sent.get("reportId").getAsString());
        assertEquals("与原文不符", sent.get("reportReason").getAsString());
        // The posted report carries the work id as reportId, the typed reason, and ARTICLE as its
        // type.
        assertEquals("ARTICLE", sent.get("reportType").getAsString());
    }

    /** A long-press on the work's text offers 复制 alone, which puts the text on the clipboard. */
    @Test
    public void copyWorkText() {
        View w = work(WORK);
        TestApp.view(w, "comment_content_content").performLongClick();
        // TestApp.run(100) is called before the dialog is read, so that the long-press sheet has
        // appeared.
        TestApp.run(100);
        Dialog sheet = TestApp.dialog();
        // In this sheet the album row is GONE, and the camera row is relabelled 复制.
        assertEquals(View.GONE, sheet.findViewById(R.id.choose_from_album).getVisibility());
        assertEquals("复制", text(TestApp.root(sheet), "choose_from_camera"));
        TestApp.tap(TestApp.root(sheet), "choose_from_camera");
        // The clipboard's first item must hold the stored content exactly.
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(TestApp.server().article(WORK).get("content").getAsString(), clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
