/*
 * Drives publishing under Robolectric: the logged-out redirect, the chooser of work type, the
 * field checks before a publish, coloured tags, picking and uploading an image, and cancel.
 * Results are checked against the works and stored objects on the test server.
 * ShadowNumericAddress is installed for every test here. next follows the app from one screen to
 * the next by launching the last started intent as a real activity. tapPublish checks each outcome
 * through its toast. Failed requests are produced by pointing AppConfig.apiBaseUrl at port 1 on
 * localhost, and calling TestApp.server() again before the retry lets the next publish succeed.
 */
package net.obdevel.qingdu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;

import net.obdevel.qingdu.ShadowNumericAddress;
import net.obdevel.qingdu.TestApp;
import net.obdevel.qingdu.base.config.AppConfig;
import net.obdevel.qingdu.net.response.PersonalResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Open publish, choose the type, publish text or an image, tags, cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNumericAddress.class)
public class PublishJobsTest {

    /** The activity the app started last, launched as the system would. */
    private static <T extends Activity> T next(Class<T> type) {
        // The intent comes from the application's shadow, so it covers starts made by any
        // activity. getNextStartedActivity consumes it, so each call sees the next one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails if a different activity was started. If none was started, the intent is null and
        // this line throws.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void tapPublish(View w, String toast) {
        // The publish reply is asynchronous, so this waits until the expected toast is the latest
        // one.
        TestApp.tap(w, "publish_publish");
        TestApp.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Publish asks a logged-out user to log in; a logged-in user gets the chooser. */
    @Test
    public void openPublish() {
        TestApp.server();
        View main = TestApp.root(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Not logged in yet, so the publish button leads to LoginActivity instead of the chooser.
        TestApp.tap(main, "main_btn_publish");
        next(LoginActivity.class);
        TestApp.login("13900000901");
        // The same main activity, now logged in, opens the chooser without being rebuilt.
        TestApp.tap(main, "main_btn_publish");
        assertTrue(TestApp.text(next(PublishChooseActivity.class)).contains("摘录"));
    }

    /** 摘录 opens publish with a source field, 想法 without; the topic is handed on. */
    @Test
    public void chooseType() {
        TestApp.login("13900000902");
        // The same topic intent is reused for both chooser launches, and each resulting publish
        // screen must show the topic.
        Intent topic = new Intent().putExtra("topic", "古诗词");
        PublishChooseActivity chooser = Robolectric.buildActivity(PublishChooseActivity.class, topic).setup().get();
        // go_to_one_label is the choice whose publish screen shows the source field.
        TestApp.tap(TestApp.root(chooser), "go_to_one_label");
        assertTrue(chooser.isFinishing());
        String shown = TestApp.text(next(PublishActivity.class));
        assertTrue(shown, shown.contains("出自") && shown.contains("#古诗词"));

        chooser = Robolectric.buildActivity(PublishChooseActivity.class, topic).setup().get();
        TestApp.tap(TestApp.root(chooser), "go_to_two_label");
        shown = TestApp.text(next(PublishActivity.class));
        assertTrue(shown, !shown.contains("出自") && shown.contains("#古诗词"));

        // Built without a topic, only to check that the clear button closes the chooser.
        chooser = Robolectric.buildActivity(PublishChooseActivity.class).setup().get();
        TestApp.tap(TestApp.root(chooser), "choose_publish_clear");
        assertTrue(chooser.isFinishing());
    }

    /**
     * Content, source and topic are checked in turn; a failed request says so; a publish
     * stores the work, which then shows in the feed and on the author page.
     */
    @Test
    public void publishText() {
        String uid = TestApp.login("13900000903");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.tap(TestApp.root(main), "main_btn_topic");
        // Type 0 is the excerpt form, which requires a source; the stored type below is EXCERPT.
        PublishActivity p = Robolectric.buildActivity(PublishActivity.class, new Intent().putExtra("type", 0)).setup().get();
        View w = TestApp.root(p);
        // The checks run in order (content, then source, then topic), and each tap stops at the
        // first field that is missing.
        tapPublish(w, "内容不能为空");
        // The leading spaces are not kept: the stored content below has none.
        TestApp.type(w, "publish_edit_content", "  山中何事？松花酿酒，春水煎茶。");
        tapPublish(w, "请添加来源");
        TestApp.type(w, "publish_edit_publish", "《人月圆》");
        tapPublish(w, "请选择话题");
        addTag(w, "清欢", 2);
        TestApp.tap(w, "publish_insert_topic");
        // The topic picker is started for a result. The test builds it from the same intent and
        // passes its result back to p by hand.
        ShadowActivity.IntentForResult asked = shadowOf(p).getNextStartedActivityForResult();
        InsertTopicActivity topics = Robolectric.buildActivity(InsertTopicActivity.class, asked.intent).setup().get();
        TestApp.waitFor(() -> TestApp.text(topics).contains("古诗词"));
        TestApp.tap(TestApp.tappable(TestApp.root(topics), "古诗词"));
        shadowOf(p).receiveResult(asked.intent, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
        assertTrue(TestApp.text(p).contains("#古诗词"));

        // Nothing listens on port 1 of localhost, so this publish fails.
        AppConfig.apiBaseUrl = "http://127.0.0.1:1/";
        tapPublish(w, "发布失败，请重试");
        TestApp.server();
        tapPublish(w, "发布成功");
        assertTrue(p.isFinishing());
        JsonObject work = TestApp.server().articlesOf(uid).get(0);
        assertEquals("山中何事？松花酿酒，春水煎茶。", work.get("content").getAsString());
        // Type, source, topic title and the tags' JSON are joined into one string and compared at
        // once; colour index 2 comes out as #8A3A3A.
        assertEquals("EXCERPT 《人月圆》 古诗词 [{\"name\":\"清欢\",\"color\":\"#8A3A3A\"}]", work.get("type").getAsString() + " "
                + work.get("source").getAsString() + " " + work.getAsJsonObject("topic").get("title").getAsString() + " " + work.get("tags"));
        // The main activity's feed shows the new work once it has been stored.
        TestApp.waitFor(() -> TestApp.text(main).contains("松花酿酒"));
        PersonalResponse me = new PersonalResponse();
        me.setId(uid);
        // The author page needs only the id from this PersonalResponse to load the user's works.
        AuthorHomeActivity home = Robolectric.buildActivity(AuthorHomeActivity.class, new Intent().putExtra("author", me)).setup().get();
        TestApp.waitFor(() -> TestApp.text(home).contains("松花酿酒"));
    }

    /** A picked and cropped picture is uploaded to the file store and published with the work. */
    @Test
    public void publishImage() throws Exception {
        TestApp.server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen's dialog is confirmed, and the splash allowed to finish, before
        // logging in.
        TestApp.tap(TestApp.root(TestApp.dialog()), "choose_private_confirm");
        TestApp.waitFor(splash::isFinishing);
        String uid = TestApp.login("13900000904");
        // Type 1 is stored as THINK and has no source field, so content alone is enough to
        // publish.
        Intent think = new Intent().putExtra("type", 1).putExtra("topic", "随想");
        PublishActivity p = Robolectric.buildActivity(PublishActivity.class, think).setup().get();
        View w = TestApp.root(p);
        TestApp.tap(w, "publish_insert_pic");
        TestApp.tap(TestApp.root(TestApp.dialog()), "choose_from_album");
        // The first pick is refused its permissions and shows the refusal toast; the second tap
        // then goes through the picker.
        TestApp.refusePermissions();
        assertEquals("用户拒绝权限", ShadowToast.getTextOfLatestToast());
        TestApp.tap(w, "publish_insert_pic");
        // The cropped file is kept so its size can be compared with the uploaded object.
        File crop = TestApp.pickPicture(p);
        assertTrue(TestApp.view(w, "publish_img_has_choose").isShown());
        TestApp.type(w, "publish_edit_content", "一张图，一句话。");
        AppConfig.apiBaseUrl = "http://127.0.0.1:1/";
        tapPublish(w, "发布失败，请重试");
        TestApp.server();
        tapPublish(w, "发布成功");
        JsonObject work = TestApp.server().articlesOf(uid).get(0);
        assertEquals("THINK", work.get("type").getAsString());
        String url = work.get("imageUri").getAsString();
        String key = url.substring(url.indexOf('/', "https://".length()) + 1);
        assertTrue(key, key.startsWith("sentence/" + uid + "/publish-"));
        // The stored object has exactly as many bytes as the cropped file.
        assertEquals(crop.length(), TestApp.server().object(key).length);
    }

    /**
     * Opens the tag dialog, types the name, checks the "n/10" length counter (for example "2/10"
     * for a two-character name), taps the colour at the given adapter position, then sends.
     */
    private static void addTag(View w, String name, int colour) {
        TestApp.tap(w, "publish_add_label");
        View d = TestApp.root(TestApp.dialog());
        TestApp.type(d, "comment_detail_comment_content", name);
        assertEquals(name.length() + "/10", ((TextView) TestApp.view(d, "comment_detail_leave")).getText().toString());
        TestApp.tap(((RecyclerView) TestApp.view(d, "color_list")).findViewHolderForAdapterPosition(colour).itemView);
        TestApp.tap(d, "comment_detail_send");
    }

    /** Tags in the chosen colour, at most four; an empty name adds none; tapping one removes it. */
    @Test
    public void colouredTags() {
        View w = TestApp.root(Robolectric.buildActivity(PublishActivity.class).setup().get());
        addTag(w, "清欢", 2);
        // An empty name adds no tag, and the dialog is gone afterwards.
        addTag(w, "", 0);
        assertEquals(null, TestApp.dialog());
        addTag(w, "山水", 0);
        addTag(w, "茶", 1);
        addTag(w, "春", 3);
        List<View> chips = TestApp.views(w, "item_label_content");
        // Four tags were added with non-empty names, which is the limit.
        assertEquals(4, chips.size());
        assertEquals("清欢", ((TextView) chips.get(0)).getText().toString());
        assertEquals(Color.parseColor("#8A3A3A"), ((TextView) chips.get(0)).getCurrentTextColor());
        TestApp.tap(w, "publish_add_label");
        // A fifth tag is refused as soon as the add button is tapped.
        assertEquals("最多选择4个标签", ShadowToast.getTextOfLatestToast());
        // Tapping the first chip removes it, and the rest shift up, so "山水" comes first.
        TestApp.tap(chips.get(0));
        chips = TestApp.views(w, "item_label_content");
        assertEquals(3, chips.size());
        assertEquals("山水", ((TextView) chips.get(0)).getText().toString());
    }

    /** Cancel clears the form and closes the screen. */
    @Test
    public void cancel() {
        Intent excerpt = new Intent().putExtra("type", 0).putExtra("topic", "随想");
        PublishActivity p = Robolectric.buildActivity(PublishActivity.class, excerpt).setup().get();
        View w = TestApp.root(p);
        TestApp.type(w, "publish_edit_content", "未完的句子");
        TestApp.type(w, "publish_edit_publish", "草稿");
        TestApp.tap(w, "publish_cancel");
        assertTrue(p.isFinishing());
        // The fields are read directly from the activity, so the cleared text is checked even
        // though the screen is finishing.
        assertEquals("", p.publishEditContent.getText().toString());
        assertEquals("", p.publishEditPublish.getText().toString());
        // The topic tag given in the intent is cleared as well.
        assertTrue(!TestApp.text(w).contains("#随想"));
    }
}
