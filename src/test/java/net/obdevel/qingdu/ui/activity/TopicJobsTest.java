/*
 * Covers the topic screens end to end: the hot strip on Main's topic tab, the all-topics grid and
 * its search, a topic's page with its two sort tabs, following, and presetting a topic on the
 * publish screen. Screens are chained by taking each started intent with next() and building the
 * activity from it; a topic's page can also be built directly from a TopicResponse carrying only
 * an id. Several tests type a keyword and overwrite it before its reply can land, then run the
 * scheduler for a while to show the late reply adds no rows. Follow counts are checked both on
 * screen and on the back-end, looked up by topic title.
 */
package net.obdevel.qingdu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import android.support.design.widget.AppBarLayout;

import com.google.gson.Gson;

import net.obdevel.qingdu.TestApp;
import net.obdevel.qingdu.base.config.AppConfig;
import net.obdevel.qingdu.net.response.TopicResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hot strip, all topics, topic search, a topic's page, following, publishing into a topic. */
@RunWith(RobolectricTestRunner.class)
public class TopicJobsTest {

    /**
     * Returns and consumes the oldest started intent, or null if none is queued.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen the last tap started. */
    private static <T extends Activity> T next(Class<T> expected) {
        // If nothing was started, getComponent on the null intent throws before the class is
        // compared.
        Intent intent = started();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** A topic's page, opened as the lists do with the topic as the "topic" extra (here only its id: the rest is loaded). */
    private static View detail(String id) {
        // Gson fills only the id, leaving every other field at its default, so the page has to
        // load its own title; the tests' waits on topic_detail_title prove that load.
        TopicResponse topic = new Gson().fromJson("{\"id\": \"" + id + "\"}", TopicResponse.class);
        return TestApp.root(Robolectric.buildActivity(TopicDetailListActivity.class,
                new Intent().putExtra("topic", topic)).setup().get());
    }

    /** The Topic tab's strip fills with the hot topics; a tap opens that topic; the search field and "all" open theirs. */
    @Test
    public void hotTopicStrip() {
        TestApp.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        View w = TestApp.root(Robolectric.buildActivity(MainActivity.class).setup().get());
        TestApp.tap(w, "main_btn_topic");
        TestApp.waitFor(() -> !TestApp.views(w, "item_topic_title").isEmpty());
        // The first hot title is tapped by its text, and the topic page must show the same title
        // once it loads.
        TextView first = (TextView) TestApp.views(w, "item_topic_title").get(0);
        String title = first.getText().toString();
        TestApp.tap(TestApp.tappable(w, title));
        View d = TestApp.root(next(TopicDetailListActivity.class));
        TestApp.waitFor(() -> title.equals(TestApp.label(d, "topic_detail_title")));
        // Main is still usable after the topic page was built, so its search field and the
        // all-topics entry are tapped in turn; their intents are only checked, not built.
        TestApp.tap(w, "edt_topic_search");
        assertEquals(SearchActivity.class.getName(), started().getComponent().getClassName());
        TestApp.tap(w, "topic_to_all_topic");
        assertEquals(TopicActivity.class.getName(), started().getComponent().getClassName());
    }

    /**
     * All topics in a grid; the search box finds by keyword, tells when none is found, opens a hit.
     * An edit drops the old rows at once, a failed search shows its error, and a reply to a keyword
     * typed over never lands.
     */
    @Test
    public void allAndSearchTopics() {
        TestApp.server();
        View all = TestApp.root(Robolectric.buildActivity(TopicActivity.class).setup().get());
        TestApp.waitFor(() -> TestApp.text(all).contains("读书笔记"));
        assertTrue(TestApp.text(all).contains("古诗词"));
        TestApp.tap(all, "edt_topic_search");
        View search = TestApp.root(next(SearchTopicActivity.class));
        // A keyword matching nothing shows the create-a-topic message, and typing 诗 then lists
        // only the topics that contain it.
        TestApp.type(search, "search_topic_search", "没有这个话题");
        TestApp.waitFor(() -> TestApp.text(search).contains("没有相关话题哦，快去创建一个吧"));
        TestApp.type(search, "search_topic_search", "诗");
        TestApp.waitFor(() -> TestApp.text(search).contains("#古诗词"));
        assertTrue(!TestApp.text(search).contains("#读书笔记"));

        // With requests refused, typing a new keyword clears the old rows at once, before any
        // reply, and then the error text appears.
        AppConfig.apiBaseUrl = TestApp.refusingServer();
        TestApp.type(search, "search_topic_search", "诗词");
        assertTrue(!TestApp.text(search).contains("#古诗词"));
        TestApp.waitFor(() -> TestApp.text(search).contains("加载失败，点击重试"));
        TestApp.server();
        // With the back-end answering again, 诗 is typed and overwritten at once; after the empty
        // message shows and another second runs, no row from the 诗 reply may be present.
        TestApp.type(search, "search_topic_search", "诗");
        TestApp.type(search, "search_topic_search", "没有这个话题");
        TestApp.waitFor(() -> TestApp.text(search).contains("没有相关话题哦，快去创建一个吧"));
        TestApp.run(1000);
        assertTrue(!TestApp.text(search).contains("#古诗词"));

        TestApp.type(search, "search_topic_search", "诗");
        TestApp.waitFor(() -> TestApp.text(search).contains("#古诗词"));
        // A search hit opens that topic's page, which must load the same title.
        TestApp.tap(TestApp.tappable(search, "#古诗词"));
        View d = TestApp.root(next(TopicDetailListActivity.class));
        TestApp.waitFor(() -> "古诗词".equals(TestApp.label(d, "topic_detail_title")));
    }

    /** A topic's page shows its header and its works, newest first and by heat. */
    @Test
    public void topicDetail() {
        TestApp.server();
        // The works list fills before any tab is tapped; after 热门 is tapped, one of three known
        // titles must show again.
        View d = detail("t02");
        TestApp.waitFor(() -> "古诗词".equals(TestApp.label(d, "topic_detail_title")));
        String shown = TestApp.text(d);
        assertTrue(shown.contains("最新") && shown.contains("热门"));
        TestApp.waitFor(() -> TestApp.text(d).contains("学而时习之"));
        TestApp.tap(TestApp.tappable(d, "热门"));
        // (?s) lets .* cross the line breaks in the screen's joined text, so any of the three
        // titles anywhere counts as a match.
        TestApp.waitFor(() -> TestApp.text(d).matches("(?s).*(学而时习之|关关雎鸠|知之为知之).*"));
    }

    /** Following a topic flips the label and count; it is then among the followed topics, where its button unfollows. */
    @Test
    public void followTopic() {
        // login returns the user's id, which the followed-topics screen takes as its uid extra.
        String me = TestApp.login("13900000701");
        View d = detail("t03");
        TestApp.waitFor(() -> "随想".equals(TestApp.label(d, "topic_detail_title")));
        // Back-end count before the tap; the label turns to 已关注 and the shown count to before + 1
        // at once, and only the stored count is polled.
        int before = TestApp.server().topicByTitle("随想").get("collect").getAsInt();
        assertEquals("关注", TestApp.label(d, "topic_detail_attention"));
        TestApp.tap(d, "topic_detail_attention");
        assertEquals("已关注", TestApp.label(d, "topic_detail_attention"));
        assertEquals(String.valueOf(before + 1), TestApp.label(d, "topic_detail_list_collection"));
        TestApp.waitFor(() -> TestApp.server().topicByTitle("随想").get("collect").getAsInt() == before + 1);

        // This user's followed-topics list shows the topic with its button in the followed state;
        // tapping it unfollows, and the stored count returns to before.
        View list = TestApp.root(Robolectric.buildActivity(AttentionTopicActivity.class,
                new Intent().putExtra("uid", me)).setup().get());
        TestApp.waitFor(() -> TestApp.text(list).contains("#随想"));
        assertEquals("已关注", TestApp.label(list, "item_author_attention"));
        TestApp.tap(list, "item_author_attention");
        assertEquals("关注", TestApp.label(list, "item_author_attention"));
        TestApp.waitFor(() -> TestApp.server().topicByTitle("随想").get("collect").getAsInt() == before);
    }

    /**
     * "add new" on a topic's page leads through the chooser to the publish screen with "#topic" preset;
     * it slides away while the header is collapsed and comes back with it.
     */
    @Test
    public void publishIntoTopic() {
        TestApp.login("13900000702");
        View d = detail("t04");
        TestApp.waitFor(() -> "旅行".equals(TestApp.label(d, "topic_detail_title")));
        AppBarLayout bar = (AppBarLayout) TestApp.view(d, "center_appbar_layout");
        // setExpanded(false, false) collapses the app bar without animation; after 500 ms the
        // add-new button is no longer found, and expanding brings it back so it can be tapped.
        bar.setExpanded(false, false);
        TestApp.run(500);
        assertTrue(TestApp.views(d, "topic_detail_add_new").isEmpty());
        bar.setExpanded(true, false);
        TestApp.run(500);
        TestApp.tap(d, "topic_detail_add_new");
        View choose = TestApp.root(next(PublishChooseActivity.class));
        // In the chooser, go_to_two_label leads to the publish screen, which shows the page's
        // topic prefixed with #.
        TestApp.tap(choose, "go_to_two_label");
        View publish = TestApp.root(next(PublishActivity.class));
        assertEquals("#旅行", TestApp.label(publish, "publish_topic_content"));
    }

    /** The topic picker offers hot topics and typed matches; the pick shows as "#topic" on the publish screen. */
    @Test
    public void insertTopic() {
        TestApp.login("13900000703");
        // The publish screen is built with type 1, and its insert-topic button starts the picker.
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        View p = TestApp.root(publish);
        TestApp.tap(p, "publish_insert_topic");
        // The request intent is kept so the picker's result can be matched to it later.
        Intent ask = started();
        InsertTopicActivity insert = Robolectric.buildActivity(InsertTopicActivity.class, ask).setup().get();
        View w = TestApp.root(insert);
        // Hot topics are listed before anything is typed.
        TestApp.waitFor(() -> TestApp.text(w).contains("晚安"));
        // a keyword typed over gets no rows from its late reply
        TestApp.type(w, "edt_topic_search", "诗");
        TestApp.type(w, "edt_topic_search", "旅");
        TestApp.waitFor(() -> TestApp.text(w).contains("旅行"));
        TestApp.run(1000);
        assertTrue(!TestApp.text(w).contains("古诗词"));
        TestApp.type(w, "edt_topic_search", "读书");
        TestApp.waitFor(() -> TestApp.text(w).contains("读书笔记"));
        assertTrue(TestApp.text(w).contains("#读书"));
        TestApp.tap(TestApp.tappable(w, "读书笔记"));
        // Picking a row finishes the picker.
        assertTrue(insert.isFinishing());
        // The two activities were built separately, so the picker's result code and intent are
        // handed to the publish screen by hand through receiveResult, keyed by the request intent.
        shadowOf(publish).receiveResult(ask, shadowOf(insert).getResultCode(), shadowOf(insert).getResultIntent());
        assertEquals("#读书笔记", TestApp.label(p, "publish_topic_content"));
    }
}
