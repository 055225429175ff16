/*
 * Drives the article screen under Robolectric through the TestApp helpers. It logs in, opens
 * ArticleContentActivity with an article that carries only an id, taps the comment button, fills
 * the CommentDialog it opens with whitespace, and sends. The comment count is read from TestApp's
 * server before any tap, so the final comparison would catch a comment that was posted late.
 */
package net.obdevel.qingdu.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import net.obdevel.qingdu.TestApp;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.ui.activity.ArticleContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A blank comment typed into the work's comment dialog is refused with the app's
 * message; the dialog stays open and nothing reaches the back-end.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentDialogTest {

    private static final String ARTICLE = "a0000000000000000000000000000001";

    @Test
    public void emptyCommentIsRefused() {
        TestApp.login("13800138000");
        ArticleResponse.RecordsBean article = new ArticleResponse.RecordsBean();
        article.setId(ARTICLE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleContentActivity.class)
                .putExtra("article", article);
        ArticleContentActivity screen = Robolectric.buildActivity(ArticleContentActivity.class, intent).setup().get();
        // Counted before the dialog opens, so only a comment sent by this test could change the
        // number compared at the end.
        int before = TestApp.server().commentsOf(ARTICLE).size();

        TestApp.tap(TestApp.root(screen), "comment_content_comment");
        Dialog dialog = TestApp.dialog();
        // A null dialog also fails here, because instanceof gives false for null.
        assertTrue(dialog instanceof CommentDialog);
        View sheet = TestApp.root(dialog);
        // Three spaces rather than an empty string, so the test passes only if text that is blank
        // after trimming is refused, not just text of zero length.
        TestApp.type(sheet, "comment_detail_comment_content", "   ");
        TestApp.tap(sheet, "comment_detail_send");

        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Runs queued work before the count check, so a post that the send had started
        // asynchronously would already show in the count.
        TestApp.run(500);
        assertEquals(before, TestApp.server().commentsOf(ARTICLE).size());
    }
}
