/*
 * Checks the share card screen, ShareActivity, which the tests start with a type, the text and its
 * source as extras. openShare reaches it from the recommend card, the work screen's share sheet
 * and a topic list's 更多 button, and checks that the card shows the same text that was tapped. The
 * other tests build the screen directly with card() and switch between its four layouts by tapping
 * their labels. Picture picking and storage permissions go through TestApp helpers, and the saved
 * picture is looked for in YQApplication.imageDir.
 */
package net.obdevel.qingdu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.obdevel.qingdu.TestApp;
import net.obdevel.qingdu.YQApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The share card from a card, a list and the detail; its layouts, picture and sharing. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    /**
     * Builds the activity from the queued intent after checking its target; each opening tap needs
     * exactly one call, or the next call reads the wrong intent.
     */
    private static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static ShareActivity card(String content, String source) {
        // Type 0 plus the content and source extras is all the card needs here; no list or
        // back-end is involved.
        Intent intent = new Intent().putExtra("type", 0).putExtra("content", content).putExtra("source", source);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    /** The share card opens from a recommend card, the detail screen and a list's 更多. */
    @Test
    public void openShare() {
        TestApp.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View w = TestApp.root(main);
        // The recommend page loads asynchronously, so the share button exists only after this
        // wait.
        TestApp.waitFor(() -> !TestApp.views(w, "page_recommend_share").isEmpty());
        TestApp.tap(w, "page_recommend_share");
        ShareActivity share = next(ShareActivity.class);
        String content = share.getIntent().getStringExtra("content");
        // The card's text, taken from its content extra, must also be on the main screen, which
        // ties the card to the item that was tapped.
        assertTrue(TestApp.text(main).contains(content));
        assertTrue(TestApp.text(share).contains(content));

        // The main screen is still alive, so its comment button can be tapped next; the work
        // screen's share sheet row 分享作品 must open a card with the same text.
        TestApp.tap(w, "shape_recommend_comment");
        View detail = TestApp.root(next(CommentContentActivity.class));
        TestApp.tap(detail, "comment_content_share");
        assertTrue(TestApp.text(TestApp.dialog()).contains("分享作品"));
        TestApp.tap(TestApp.root(TestApp.dialog()), "choose_from_album");
        assertTrue(TestApp.text(next(ShareActivity.class)).contains(content));

        // On the topic tab, a hot item's 更多 button opens the same sheet, and its card must again
        // show text found on the main screen.
        TestApp.tap(w, "main_btn_topic");
        TestApp.waitFor(() -> !TestApp.views(w, "item_topic_hot_more").isEmpty());
        TestApp.tap(w, "item_topic_hot_more");
        assertTrue(TestApp.text(TestApp.dialog()).contains("分享作品"));
        TestApp.tap(TestApp.root(TestApp.dialog()), "choose_from_album");
        share = next(ShareActivity.class);
        content = share.getIntent().getStringExtra("content");
        assertTrue(TestApp.text(main).contains(content));
        assertTrue(TestApp.text(share).contains(content));
    }

    /** The four layouts: picture and text, text only, vertical text, picture background. */
    @Test
    public void chooseLayout() {
        // At start the first layout is selected: the text is in share_content_only and no
        // share_img view is found.
        View w = TestApp.root(card("春眠不觉晓，处处闻啼鸟。", "《春晓》"));
        assertEquals("春眠不觉晓，处处闻啼鸟。", TestApp.label(w, "share_content_only"));
        // The source is shown prefixed with "出自 ".
        assertEquals("出自 《春晓》", TestApp.label(w, "share_source"));
        assertTrue(TestApp.views(w, "share_img").isEmpty());
        assertTrue(TestApp.view(w, "share_to_img_one").isSelected());

        TestApp.tap(w, "share_to_label_two");
        // After tapping label two, the text moves to share_content, the picture edit button is no
        // longer found, and the selection passes from image one to image two.
        assertEquals("春眠不觉晓，处处闻啼鸟。", TestApp.label(w, "share_content"));
        assertTrue(TestApp.views(w, "share_edit_pic").isEmpty());
        assertTrue(TestApp.view(w, "share_to_img_two").isSelected());
        assertFalse(TestApp.view(w, "share_to_img_one").isSelected());

        TestApp.tap(w, "share_to_label_three");
        assertEquals("出自\u30fb 春晓 ", TestApp.label(w, "share_content_vertical_source"));
        assertTrue(TestApp.view(w, "share_only_content_vertical").isShown());

        TestApp.tap(w, "share_to_label_four");
        assertEquals("出自 《春晓》", TestApp.label(w, "share_source_background"));
        assertEquals("春眠不觉晓，处处闻啼鸟。", TestApp.label(w, "share_content_only_background"));
        // After 200 ms, the background mask's drawable alpha must be 178 on the 0 to 255 scale.
        TestApp.run(200);
        assertEquals(178, TestApp.view(w, "share_background_mask").getBackground().getAlpha());
    }

    /** The vertical layout draws every glyph whole inside its view, the first column too. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void verticalTextInside() {
        // NATIVE graphics mode gives real text measurement, so the widths below come from actual
        // glyph metrics.
        View w = TestApp.root(card("春眠不觉晓，处处闻啼鸟。", "《春晓》"));
        TestApp.tap(w, "share_to_label_three");
        View vertical = TestApp.view(w, "share_content_vertical");
        TestApp.waitFor(() -> vertical.getWidth() > 0);
        List<Float> edges = new ArrayList<>();
        // Each drawText x is treated as the glyph's centre: with a measured width of 40 and x at
        // 20, the edges 0 and 40 fall just inside a view 40 wide.
        vertical.draw(new Canvas(Bitmap.createBitmap(vertical.getWidth(), vertical.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                edges.add(x - paint.measureText(text) / 2);
                edges.add(x + paint.measureText(text) / 2);
            }
        });
        // An empty list would mean no text went through this overload and the loop would pass
        // without checking anything.
        assertFalse(edges.isEmpty());
        for (float x : edges) {
            assertTrue(x + " outside 0.." + vertical.getWidth(), x >= 0 && x <= vertical.getWidth());
        }
    }

    /** A picked and cropped picture shows on the card, in layout one and as layout four's background. */
    @Test
    public void changePicture() throws Exception {
        // share_edit_pic opens the picker, and TestApp.pickPicture supplies the picked and cropped
        // result; the image loads asynchronously, so its drawable is awaited.
        ShareActivity share = card("人生若只如初见", "纳兰性德");
        View w = TestApp.root(share);
        TestApp.tap(w, "share_edit_pic");
        TestApp.pickPicture(share);
        ImageView img = (ImageView) TestApp.view(w, "share_img");
        TestApp.waitFor(() -> img.getDrawable() != null);

        TestApp.tap(w, "share_to_label_four");
        // In layout four the same button sets share_background instead of share_img.
        TestApp.tap(w, "share_edit_pic");
        TestApp.pickPicture(share);
        ImageView background = (ImageView) TestApp.view(w, "share_background");
        TestApp.waitFor(() -> background.getDrawable() != null);
    }

    /**
     * The share panel opens and closes; sharing saves the card as a picture and shares it; a
     * refused storage permission or a picture that can't be saved are told.
     */
    @Test
    public void share() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShareActivity share = card("晓看天色暮看云", "《临江仙》");
        View w = TestApp.root(share);
        // While the share panel is open, share_label is no longer found, and share_cancel makes
        // share_to_linear disappear again.
        TestApp.tap(w, "share_edit_share");
        assertTrue(TestApp.views(w, "share_label").isEmpty());
        TestApp.tap(w, "share_cancel");
        assertTrue(TestApp.views(w, "share_to_linear").isEmpty());
        TestApp.tap(w, "share_edit_share");

        // Weibo is tapped before storage permission is granted; refusing the request shows 用户拒绝权限.
        TestApp.tap(w, "share_to_weibo");
        TestApp.refusePermissions();
        assertEquals("用户拒绝权限", ShadowToast.getTextOfLatestToast());

        // With both storage permissions granted, sharing saves the card and shows 已保存到相册 and then
        // 分享成功.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        TestApp.tap(w, "share_to_weixin");
        TestApp.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("已保存到相册"));
        // Files whose names start with temp are left out, so exactly one saved picture must
        // remain, and it must not be empty.
        File[] saved = new File(YQApplication.imageDir).listFiles((d, n) -> !n.startsWith("temp"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);

        // the pictures folder can't be written: the picture is missing and nothing is shared
        for (File f : saved) {
            // The saved pictures go first, since File.delete removes a directory only when it is
            // empty.
            f.delete();
        }
        new File(YQApplication.imageDir).delete();
        // A plain file now stands where the folder was, so the picture cannot be written there and
        // sharing ends with 照片丢失！.
        new File(YQApplication.imageDir).createNewFile();
        TestApp.tap(w, "share_to_qq");
        TestApp.waitFor(() -> "照片丢失！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
