/*
 * Tests the comment screens against the back-end. Helpers post comments and replies straight
 * through TestApp.call with the logged-in token, and the screens are then opened with just an id.
 * Each test finds rows by their text and checks like counts, parent ids and deletions on the
 * back-end. Every test tags its texts (E1 to E7) so its rows can be told apart from other comments
 * on the shared WORK. The helpers started and row drain Robolectric's intent queue and poll the
 * lists through TestApp.waitFor.
 */
package net.obdevel.qingdu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;


import net.obdevel.qingdu.R;
import net.obdevel.qingdu.TestApp;
import net.obdevel.qingdu.base.config.AppConfig;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.net.response.CommentResponse;
import net.obdevel.qingdu.view.CommentDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The comments of a work, a comment's replies, likes, and my comments. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {

    /**
     * Article ids on the back-end: WORK is shared by most tests, LONG_WORK gets the 101 comments
     * of the paging test, and ALBUM is an album.
     */
    private static final String WORK = "a0000000000000000000000000000007";
    private static final String LONG_WORK = "a0000000000000000000000000000008";
    private static final String ALBUM = "b0000000000000000000000000000002";

    /** Data set up straight on the back-end as the logged-in user; returns the answer's data. */
    private static JsonObject call(String method, String route, String json) {
        JsonObject reply = TestApp.call(MMKV.defaultMMKV().decodeString("token"), method, route, json);
        // Data that is not a JSON object gives null, so only callers that read an id expect an
        // object back.
        return reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : null;
    }

    /**
     * The content is pasted into the JSON unescaped, so it must not hold quotes or backslashes;
     * the new comment's id comes back.
     */
    private static String comment(String article, String content) {
        return call("POST", "v1/article/comment", "{\"articleId\":\"" + article + "\",\"content\":\"" + content + "\"}")
                .get("id").getAsString();
    }

    private static String reply(String commentId, String content) {
        return call("POST", "v1/article/comment/reply", "{\"commentId\":\"" + commentId + "\",\"content\":\"" + content + "\"}")
                .get("id").getAsString();
    }

    /** The comment or reply as the back-end holds it, or null. */
    private static JsonObject held(String article, String id) {
        // Replies are listed by commentsOf too, so held also finds a reply by its id; after a
        // deletion it returns null.
        for (JsonObject o : TestApp.server().commentsOf(article)) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject heldByText(String article, String content) {
        // The first match is returned, so each text a test posts must be unique on the article.
        for (JsonObject o : TestApp.server().commentsOf(article)) {
            if (o.get("content").getAsString().equals(content)) {
                return o;
            }
        }
        return null;
    }

    /** A work's or an album's screen, opened with the id alone as other screens open it. */
    private static <T extends Activity> T openArticle(Class<T> screen, String id) {
        ArticleResponse.RecordsBean article = new ArticleResponse.RecordsBean();
        article.setId(id);
        // Only the id is set on the record; the screen loads the rest.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("article", article);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static CommentDetailActivity openComment(String id) {
        CommentResponse.RecordsBean comment = new CommentResponse.RecordsBean();
        comment.setId(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class).putExtra("reply", comment);
        return Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
    }

    /** The activity the app started last, launched; it must be of the expected class. */
    private static <T extends Activity> T started(Class<T> expected) {
        Intent intent = null;
        // Every queued start before the last is thrown away, so a tap that starts two screens
        // leaves only the later one to check.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            intent = i;
        }
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The screen's comment list, once it is shown. */
    private static RecyclerView list(Activity a) {
        RecyclerView list = a.findViewById(R.id.comment_content_recycler);
        TestApp.waitFor(list::isShown);
        return list;
    }

    /** The row that holds the text, once it shows, scrolled onto the screen as a user would. */
    private static View row(RecyclerView list, String text) {
        return TestApp.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // Each poll scrolls every laid-out row, so a row not yet laid out can appear in
                // the list on a later poll.
                row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
                if (TestApp.text(row).contains(text)) {
                    return row;
                }
            }
            return null;
        });
    }

    /** Whether the window shows the text once the view holding it is scrolled onto the screen. */
    private static boolean shows(View root, String text) {
        for (View v : TestApp.views(root, "comment_content_content_stateLayout")) {
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        }
        return TestApp.text(root).contains(text);
    }

    private static String shown(View root, String idName) {
        return ((TextView) TestApp.view(root, idName)).getText().toString();
    }

    /** Types into the comment dialog that is showing and sends. */
    private static void send(String text) {
        // Types into whichever comment dialog is showing, so a test must first have opened it with
        // a tap.
        View sheet = TestApp.root(TestApp.dialog());
        TestApp.type(sheet, "comment_detail_comment_content", text);
        TestApp.tap(sheet, "comment_detail_send");
    }

    /** A work's comments, newest first, 100 a page; pulling up loads the next page. */
    @Test
    public void commentsOfAWorkComePageByPage() {
        TestApp.login("13955500001");
        // 101 comments fill the first page of 100 and leave one for the next. Since the newest
        // comes first, "第101条" is on the first page.
        for (int i = 1; i <= 101; i++) {
            comment(LONG_WORK, "E1 第" + i + "条");
        }
        CommentContentActivity screen = openArticle(CommentContentActivity.class, LONG_WORK);
        RecyclerView list = list(screen);
        row(list, "E1 第101条");
        assertEquals(100, list.getAdapter().getItemCount());

        ((SmartRefreshLayout) TestApp.view(TestApp.root(screen), "comment_content_scrollView")).autoLoadMore();
        // After autoLoadMore asks for page two, the total is read from the back-end as the count a
        // full load must reach.
        int all = TestApp.server().commentsOf(LONG_WORK).size();
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == all);
        row(list, "E1 第1条");
    }

    /** On an album: no comments yet, then one posted through the comment dialog shows. */
    @Test
    public void postACommentOnAnAlbum() {
        TestApp.login("13955500002");
        ArticleContentActivity screen = openArticle(ArticleContentActivity.class, ALBUM);
        View root = TestApp.root(screen);
        // The empty text is checked only while the album has no comments, since it keeps any
        // posted before.
        if (TestApp.server().commentsOf(ALBUM).isEmpty()) {
            TestApp.waitFor(() -> shows(root, "暂无评论，来抢个沙发吧"));
        }

        TestApp.tap(root, "comment_content_comment");
        assertTrue(TestApp.dialog() instanceof CommentDialog);
        send("E2 草木有本心");

        row(list(screen), "E2 草木有本心");
        assertFalse(shows(root, "暂无评论"));
        // A comment on the album itself has a JSON null parentId.
        assertTrue(heldByText(ALBUM, "E2 草木有本心").get("parentId").isJsonNull());
    }

    /** From a work's comment, "共N条回复" opens the comment with its replies. */
    @Test
    public void aCommentAndItsReplies() {
        TestApp.login("13955500003");
        String id = comment(WORK, "E3 评论");
        reply(id, "E3 回复一");
        reply(id, "E3 回复二");
        CommentContentActivity work = openArticle(CommentContentActivity.class, WORK);
        View row = row(list(work), "E3 评论");
        // The row counts the two replies added directly on the back-end.
        assertTrue(TestApp.text(row).contains("共2条回复"));

        TestApp.tap(row, "comment_content_content_show");
        CommentDetailActivity detail = started(CommentDetailActivity.class);
        View root = TestApp.root(detail);
        // The detail title, in a view named personal_manager_title, reads "2条回复" once loaded.
        TestApp.waitFor(() -> "2条回复".equals(shown(root, "personal_manager_title")));
        assertEquals("E3 评论", shown(root, "comment_content_content"));
        row(list(detail), "E3 回复一");
        row(list(detail), "E3 回复二");
    }

    /** A reply to the comment, then a reply to that reply ("回复<name>"). */
    @Test
    public void replyToACommentAndToAReply() {
        String me = TestApp.login("13955500004");
        String id = comment(WORK, "E4 评论");
        CommentDetailActivity detail = openComment(id);
        View root = TestApp.root(detail);
        // Waits until exactly one comment_content_content view holds the comment, so shown reads
        // the header and nothing else.
        TestApp.waitFor(() -> TestApp.views(root, "comment_content_content").size() == 1
                && "E4 评论".equals(shown(root, "comment_content_content")));

        TestApp.tap(root, "comment_detail_reply_comment");
        // Replying to the comment itself shows the default hint.
        assertEquals("请输入评论内容...", ((CommentDialog) TestApp.dialog()).getCommentDetailCommentContent().getHint().toString());
        send("E4 回复");
        View row = row(list(detail), "E4 回复");
        JsonObject first = heldByText(WORK, "E4 回复");
        assertEquals(id, first.get("parentId").getAsString());

        // Tapping a reply row opens the dialog aimed at that reply's author, who is named in the
        // hint.
        TestApp.tap(row);
        String name = TestApp.server().user(me).get("nickname").getAsString();
        assertEquals("回复" + name, ((CommentDialog) TestApp.dialog()).getCommentDetailCommentContent().getHint().toString());
        send("E4 再回复");
        row(list(detail), "E4 再回复");
        JsonObject second = heldByText(WORK, "E4 再回复");
        // A reply to a reply is still stored under the top comment, with the replier set to this
        // user.
        assertEquals(id, second.get("parentId").getAsString());
        assertEquals(me, second.getAsJsonObject("replier").get("id").getAsString());
    }

    /** Like a comment on the work's list, then unlike it on the comment's own screen. */
    @Test
    public void likeAndUnlikeAComment() {
        TestApp.login("13955500005");
        String id = comment(WORK, "E5 评论");
        CommentContentActivity work = openArticle(CommentContentActivity.class, WORK);
        View row = row(list(work), "E5 评论");

        TestApp.tap(row, "item_comment_content_like");
        // The count changes on screen at once, and the server is awaited afterwards. The row is
        // looked up again because the list may have rebound it.
        assertEquals("1", shown(row(list(work), "E5 评论"), "item_comment_content_like"));
        TestApp.waitFor(() -> held(WORK, id).get("like").getAsInt() == 1);

        TestApp.tap(row(list(work), "E5 评论"));
        View root = TestApp.root(started(CommentDetailActivity.class));
        // The detail screen shows the like made on the list.
        TestApp.waitFor(() -> "1".equals(shown(root, "comment_content_like")));
        TestApp.tap(root, "comment_content_like");
        // A like count of zero shows as an empty label, not "0".
        assertEquals("", shown(root, "comment_content_like"));
        TestApp.waitFor(() -> held(WORK, id).get("like").getAsInt() == 0);
    }

    /** A like the back-end refuses is taken back on the screen. */
    @Test
    public void refusedLikeIsTakenBack() {
        TestApp.login("13955500006");
        comment(WORK, "E5 被拒");
        RecyclerView list = list(openArticle(CommentContentActivity.class, WORK));
        row(list, "E5 被拒");
        // From here the app talks to a server that refuses. The like shows 1 at once, then falls
        // back to empty when the refusal arrives.
        AppConfig.apiBaseUrl = TestApp.refusingServer();

        TestApp.tap(row(list, "E5 被拒"), "item_comment_content_like");
        assertEquals("1", shown(row(list, "E5 被拒"), "item_comment_content_like"));
        TestApp.waitFor(() -> "".equals(shown(row(list, "E5 被拒"), "item_comment_content_like")));
        TestApp.server(); // the address back on the back-end replacement
    }

    /** Like and unlike a reply on the comment's screen. */
    @Test
    public void likeAndUnlikeAReply() {
        TestApp.login("13955500007");
        String id = comment(WORK, "E6 评论");
        String replyId = reply(id, "E6 回复");
        CommentDetailActivity detail = openComment(id);

        TestApp.tap(row(list(detail), "E6 回复"), "comment_content_detail_like");
        assertEquals("1", shown(row(list(detail), "E6 回复"), "comment_content_detail_like"));
        TestApp.waitFor(() -> held(WORK, replyId).get("like").getAsInt() == 1);

        TestApp.tap(row(list(detail), "E6 回复"), "comment_content_detail_like");
        assertEquals("", shown(row(list(detail), "E6 回复"), "comment_content_detail_like"));
        TestApp.waitFor(() -> held(WORK, replyId).get("like").getAsInt() == 0);
    }

    private static View myComments() {
        // Type 0 opens the page. The tab titled "我的评论" is then tapped through its parent view, and
        // run(300) lets the page settle.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OwnCommentActivity.class).putExtra("type", 0);
        View root = TestApp.root(Robolectric.buildActivity(OwnCommentActivity.class, intent).setup().get());
        for (View v : TestApp.views(root, "own_tab_layout")) {
            TestApp.walk(v, t -> {
                if (t instanceof TextView && "我的评论".equals(((TextView) t).getText().toString())) {
                    TestApp.tap((View) t.getParent());
                }
            });
        }
        TestApp.run(300);
        return root;
    }

    private static View myRow(View root, String text) {
        // Several lists may share the id content_list_recycler; the one holding the text is chosen
        // first, then its row.
        return row((RecyclerView) TestApp.waitFor(() -> {
            for (View v : TestApp.views(root, "content_list_recycler")) {
                if (TestApp.text(v).contains(text)) {
                    return v;
                }
            }
            return null;
        }), text);
    }

    /** My comments: "跳转原文" opens the work; "删除评论" deletes a reply after confirming. */
    @Test
    public void myCommentsOpenTheSourceAndDelete() {
        TestApp.login("13955500008");
        String id = comment(WORK, "E7 评论");
        String replyId = reply(id, "E7 回复");
        View root = myComments();

        // Tapping the row showing the work's text opens the options sheet, whose choose_from_album
        // item jumps to the work.
        TestApp.tap(myRow(root, "灯关了，书还开着。"));
        TestApp.tap(TestApp.root(TestApp.dialog()), "choose_from_album");
        CommentContentActivity work = started(CommentContentActivity.class);
        TestApp.waitFor(() -> TestApp.text(work).contains("灯关了，书还开着。"));

        TestApp.tap(myRow(root, "E7 回复"));
        Dialog sheet = TestApp.dialog();
        assertTrue(TestApp.text(sheet).contains("删除评论"));
        // In this sheet choose_from_camera is the delete item. It asks for confirmation before the
        // reply is deleted on the server and its row disappears.
        TestApp.tap(TestApp.root(sheet), "choose_from_camera");
        Dialog confirm = TestApp.dialog();
        assertTrue(TestApp.text(confirm).contains("确定删除此条评论？"));
        TestApp.tap(TestApp.root(confirm), "choose_center_confirm");
        TestApp.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The reply is gone both from the back-end and from my comments.
        assertNull(held(WORK, replyId));
        assertFalse(TestApp.text(root).contains("E7 回复"));
    }

    /** After a pull brings a comment on an album above one on a work, the album row shows no author. */
    @Test
    public void myCommentOnAnAlbumShowsNoAuthor() {
        TestApp.login("13955500010");
        comment(WORK, "E7 作品评论");
        View root = myComments();
        // A comment on a work names the work's author. After a pull, the newer album comment sits
        // above it and shows an empty author, while the work row still shows "编辑部".
        assertEquals("编辑部", shown(myRow(root, "E7 作品评论"), "item_topic_my_comment_author"));
        comment(ALBUM, "E7 专辑评论");
        for (View v : TestApp.views(root, "content_list_refreshLayout")) {
            ((SmartRefreshLayout) v).autoRefresh();
        }
        TextView author = myRow(root, "E7 专辑评论").findViewById(R.id.item_topic_my_comment_author);
        assertEquals("", author.getText().toString());
        assertEquals("编辑部", shown(myRow(root, "E7 作品评论"), "item_topic_my_comment_author"));
    }

    /** A pull that fails keeps my comments; pulling up then shows each of them once. */
    @Test
    public void myCommentsPullUpAfterAFailedPull() {
        TestApp.login("13955500011");
        for (int i = 1; i <= 101; i++) {
            comment(WORK, "E7 第" + i + "条");
        }
        // 101 comments make more than one page; the helper is given the list that holds the newest
        // row.
        TestApp.pullFailsThenPullUp((RecyclerView) myRow(myComments(), "E7 第101条").getParent());
    }

    /** Deleting a comment the back-end no longer holds shows "删除失败". */
    @Test
    public void deletingAGoneCommentFails() {
        TestApp.login("13955500009");
        String id = comment(WORK, "E7 已删除");
        View root = myComments();
        View row = myRow(root, "E7 已删除");
        // The comment is deleted straight on the back-end after its row has shown, so the app's
        // delete targets an id that no longer exists.
        call("DELETE", "v1/article/comment?id=" + id, null);

        TestApp.tap(row);
        TestApp.tap(TestApp.root(TestApp.dialog()), "choose_from_camera");
        // Taps the sheet's delete item, then the confirm button.
        TestApp.tap(TestApp.root(TestApp.dialog()), "choose_center_confirm");
        TestApp.waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
