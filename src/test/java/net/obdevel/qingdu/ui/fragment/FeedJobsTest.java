/*
 * Drives MainActivity under Robolectric through its recommend cards, Topic tab feeds and Discover
 * albums, and checks what the screens show against the back-end replacement the app calls. Each
 * test builds a fresh MainActivity through main(), finds views by id name through TestApp, taps
 * them, and waits with TestApp.waitFor until asynchronous loads settle. Expected data comes from
 * records(), which queries the same back-end with the token kept in MMKV, so a test logs in before
 * any api() call that needs a user. Screens started by taps are read back in tap order by
 * opened(), one intent per call.
 */
package net.obdevel.qingdu.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.TestApp;
import net.obdevel.qingdu.base.config.AppConfig;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.net.response.PersonalResponse;
import net.obdevel.qingdu.net.response.TopicResponse;
import net.obdevel.qingdu.ui.activity.ArticleContentActivity;
import net.obdevel.qingdu.ui.activity.AuthorHomeActivity;
import net.obdevel.qingdu.ui.activity.CommentContentActivity;
import net.obdevel.qingdu.ui.activity.LoginActivity;
import net.obdevel.qingdu.ui.activity.MainActivity;
import net.obdevel.qingdu.ui.activity.MyOwnArticleActivity;
import net.obdevel.qingdu.ui.activity.PublishActivity;
import net.obdevel.qingdu.ui.activity.TopicDetailListActivity;
import net.obdevel.qingdu.view.CommentDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The feeds of Main's tabs and the list parts of like, collect, delete own work, expand and
 * copy, through Main's tabs against the back-end replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class FeedJobsTest {

    /**
     * Runs before every test so requests start out going to the back-end replacement; tests that
     * point AppConfig.apiBaseUrl elsewhere call TestApp.server() again to come back to it.
     */
    @Before
    public void setUp() {
        TestApp.server();
    }

    /**
     * Runs the full create, start and resume steps so the tabs begin loading their first pages.
     * Every call gives a new instance, which is how followedFeed sees the user it logged in after
     * the first screen was built.
     */
    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Takes the oldest unread intent started from the application and returns null once none is
     * left, so each opened() consumes exactly one started screen.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screen the last tap started, with the extra it was handed. */
    private static <T> T opened(Class<?> screen, String extra) {
        Intent open = next();
        // Compares class names. If no screen was started since the last read, open is null and
        // this line throws a NullPointerException instead of failing the assertion.
        assertEquals(screen.getName(), open.getComponent().getClassName());
        // The cast is unchecked: the caller's type argument decides T, so a wrong one fails only
        // where the caller uses the value as that type, with a ClassCastException.
        @SuppressWarnings("unchecked")
        T value = (T) open.getSerializableExtra(extra);
        return value;
    }

    /** Taps the visible text (a tab, a state view, a sheet option) or its clickable parent. */
    private static void press(View root, String text) {
        // A one-element array lets the lambda record a match, because a lambda cannot assign a
        // local variable.
        View[] hit = {null};
        // Keeps the first TextView in walk order whose whole text equals the target. Once hit[0]
        // is set, later matches leave it unchanged.
        TestApp.walk(root, v -> hit[0] = hit[0] == null && v instanceof TextView
                && text.equals(((TextView) v).getText().toString()) ? v : hit[0]);
        assertNotNull("nothing shows " + text, hit[0]);
        View v = hit[0];
        // Climbs to the nearest clickable ancestor, because a label inside a row, tab or sheet
        // option is often not clickable itself. If no ancestor is clickable, the topmost view
        // reached gets the tap.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        TestApp.tap(v);
    }

    /**
     * The appended line break means the text must be followed by a newline in TestApp.text's
     * output, so a longer line that only begins with the target does not count.
     */
    private static boolean shows(View root, String text) {
        return TestApp.text(root).contains(text + "\n");
    }

    /** The recommend cards once they show. */
    private static ViewPager cards(View root) {
        // Waits until at least one card content view exists, so callers can read card labels as
        // soon as this returns.
        TestApp.waitFor(() -> !TestApp.views(root, "shape_recommend_content").isEmpty());
        return (ViewPager) TestApp.view(root, "vp_show_industry_list");
    }

    /** The list in front (the only one in sight) once it has rows. */
    private static RecyclerView list(View root) {
        // A null from the lambda means not ready. That covers two or more lists in the hierarchy
        // and a single list with no laid-out row yet. Only then is the one list handed back
        // through waitFor.
        return TestApp.waitFor(() -> {
            List<View> lists = TestApp.views(root, "content_list_recycler");
            return lists.size() == 1 && ((RecyclerView) lists.get(0)).getChildCount() > 0 ? (RecyclerView) lists.get(0) : null;
        });
    }

    /**
     * Collects the text of every view with that id, in the order TestApp.views gives them. Only
     * laid-out rows exist as views, so the result can be shorter than the adapter's item count.
     */
    private static List<String> texts(View root, String id) {
        List<String> out = new ArrayList<>();
        for (View v : TestApp.views(root, id)) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** A request to the back-end replacement as the logged-in user (to set up or to compare). */
    private static JsonElement api(String method, String path, String body) {
        // Sends the token MMKV holds under "token" and returns only the reply's "data" member.
        return TestApp.call(MMKV.defaultMMKV().decodeString("token"), method, path, body).get("data");
    }

    /** A field of each record of a list the back-end replacement answers. */
    private static List<String> records(String path, String field) {
        List<String> out = new ArrayList<>();
        JsonElement data = api("GET", path, null);
        // Accepts both reply shapes: a bare array, or a page object that carries its records in a
        // "records" array.
        JsonArray records = data.isJsonArray() ? data.getAsJsonArray() : data.getAsJsonObject().getAsJsonArray("records");
        for (JsonElement e : records) {
            // A record that lacks the field makes get return null, and getAsString then throws.
            out.add(e.getAsJsonObject().get(field).getAsString());
        }
        return out;
    }

    private static int count(String label) {
        // An empty label reads as 0, so "" gives 0 and "12" gives 12. Any other non-numeric label
        // throws NumberFormatException.
        return label.isEmpty() ? 0 : Integer.parseInt(label);
    }

    /** The feed of a Topic tab matches the back-end's list in its order (a long text with a picture is cut). */
    private static void feedShows(View w, String path) {
        RecyclerView list = list(w);
        // Asks for a page size of 100 so that a single page holds the whole feed, and the adapter
        // total must equal that count.
        List<String> expected = records(path + "?page=1&pageSize=100", "content");
        List<String> pictures = records(path + "?page=1&pageSize=100", "imageUri");
        assertEquals(expected.size(), list.getAdapter().getItemCount());
        List<String> shown = texts(list, "item_topic_hot_content");
        assertTrue(!shown.isEmpty());
        // Only laid-out rows are compared, so index i walks the visible rows and the back-end
        // records together from the top.
        for (int i = 0; i < shown.size(); i++) {
            String e = expected.get(i);
            // Worked case: a 156-character text with a non-empty imageUri shows its first 100
            // characters followed by "…全文". The same text without a picture, or any text of 100
            // characters or fewer, shows in full.
            assertEquals(e.length() > 100 && !pictures.get(i).isEmpty() ? e.substring(0, 100) + "…全文" : e, shown.get(i));
        }
    }

    /** Cards with their content, source and a dot each; a swipe moves the dot; a pull replaces the set. */
    @Test
    public void recommendCardsSwipeAndPull() {
        View w = TestApp.root(main());
        ViewPager pager = cards(w);
        // The pager holds one page per recommended record, and the indicator holds one dot per
        // page.
        int cards = pager.getAdapter().getCount();
        assertEquals(records("v1/articles/recommend", "content").size(), cards);
        ViewGroup dots = (ViewGroup) TestApp.view(w, "indicator");
        assertEquals(cards, dots.getChildCount());
        String first = TestApp.label(w, "shape_recommend_content");
        assertTrue(records("v1/articles/recommend", "content").contains(first));
        assertTrue(TestApp.label(w, "shape_recommend_source").startsWith("出自 "));

        // Moving to the second page needs at least two cards. The 300 ms run gives the page change
        // time to redraw the dots before their backgrounds are read.
        pager.setCurrentItem(1);
        TestApp.run(300);
        // A dot's state is read from the drawable resource its background was created from,
        // through the Robolectric shadow.
        assertEquals(R.drawable.shape_circle_selected, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.shape_circle_normal, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());

        ((SmartRefreshLayout) TestApp.view(w, "content_recommend_refreshLayout")).autoRefresh();
        // The pull must bring the pager back to page 0. The back-end answers the same list, so the
        // same first card and the same number of dots are expected afterwards.
        TestApp.waitFor(() -> pager.getCurrentItem() == 0);
        TestApp.run(500);
        assertEquals(cards, dots.getChildCount());
        assertEquals(first, TestApp.label(w, "shape_recommend_content"));

        // Each tap starts one screen and opened() reads them in the same order, so the comment,
        // author and topic checks each consume their own intent.
        TestApp.tap(w, "shape_recommend_comment");
        ArticleResponse.RecordsBean card = opened(CommentContentActivity.class, "article");
        assertEquals(first, card.getContent());
        TestApp.tap(w, "page_recommend_attention");
        // The explicit type argument is needed because the result is used in a call chain, where
        // Java cannot infer T from an assignment.
        assertEquals(card.getAuthor().getId(), FeedJobsTest.<PersonalResponse>opened(AuthorHomeActivity.class, "author").getId());
        TestApp.tap(w, "shape_recommend_topic");
        assertEquals(card.getTopic().getId(), FeedJobsTest.<TopicResponse>opened(TopicDetailListActivity.class, "topic").getId());
    }

    /** A pull on a day with no cards to recommend shows the empty state; its retry brings the cards back. */
    @Test
    public void recommendPullWithNoCards() throws IOException {
        View w = TestApp.root(main());
        ViewPager pager = cards(w);
        // A second local server on a free port (port 0) answers every path with code 0 and an
        // empty data array, so the pull succeeds with nothing to show rather than failing.
        HttpServer none = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        none.createContext("/", ex -> {
            byte[] body = "{\"code\":0,\"message\":\"\",\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        none.start();
        try {
            // Points the app at that server. The finally block stops it and calls
            // TestApp.server(), so the retry and records() below reach the back-end replacement
            // again even if an assertion here fails.
            AppConfig.apiBaseUrl = "http://127.0.0.1:" + none.getAddress().getPort() + "/";
            ((SmartRefreshLayout) TestApp.view(w, "content_recommend_refreshLayout")).autoRefresh();
            TestApp.waitFor(() -> shows(w, "暂无数据"));
            // The adapter itself must be emptied, not only hidden behind the empty state.
            assertEquals(0, pager.getAdapter().getCount());
        } finally {
            none.stop(0);
            TestApp.server();
        }
        // The empty state's text works as a retry. The back-end has already been restored, so the
        // tap refills the cards.
        press(w, "暂无数据");
        TestApp.waitFor(() -> !TestApp.views(w, "shape_recommend_content").isEmpty());
        assertEquals(records("v1/articles/recommend", "content").size(), pager.getAdapter().getCount());
    }

    /** A failed load shows the error state; its retry loads the cards. */
    @Test
    public void recommendErrorRetry() {
        // With the base URL from TestApp.refusingServer, the very first load ends in the error
        // state and no card pager is in the hierarchy.
        AppConfig.apiBaseUrl = TestApp.refusingServer();
        View w = TestApp.root(main());
        TestApp.waitFor(() -> shows(w, "加载失败，点击重试"));
        assertTrue(TestApp.views(w, "vp_show_industry_list").isEmpty());
        // The back-end is restored before the tap, which is what lets the retry succeed.
        TestApp.server();
        press(w, "加载失败，点击重试");
        TestApp.waitFor(() -> !TestApp.views(w, "shape_recommend_content").isEmpty());
        assertTrue(!shows(w, "加载失败，点击重试"));
    }

    /** The 精选 tab lists the choice works. */
    @Test
    public void choiceFeed() {
        View w = TestApp.root(main());
        TestApp.tap(w, "main_btn_topic");
        // The Topic tab opens on 最新, so 精选 must be picked before its list is compared.
        press(w, "精选");
        feedShows(w, "v1/articles/choice");
    }

    /** The Topic tab opens on 最新, the newest works; a row opens the work. */
    @Test
    public void newestFeed() {
        View w = TestApp.root(main());
        TestApp.tap(w, "main_btn_topic");
        feedShows(w, "v1/articles/newest");
        // The same row view takes three taps: the whole row, its comment button and its author
        // name. Each starts a screen, read back in that order.
        View row = list(w).getChildAt(0);
        TestApp.tap(row);
        ArticleResponse.RecordsBean work = opened(CommentContentActivity.class, "article");
        // The first row must carry the first record's id from the newest list.
        assertEquals(records("v1/articles/newest", "id").get(0), work.getId());
        TestApp.tap(row.findViewById(R.id.item_topic_hot_comment));
        assertEquals(work.getId(), FeedJobsTest.<ArticleResponse.RecordsBean>opened(CommentContentActivity.class, "article").getId());
        TestApp.tap(row.findViewById(R.id.item_topic_hot_author));
        assertEquals(work.getAuthor().getId(), FeedJobsTest.<PersonalResponse>opened(AuthorHomeActivity.class, "author").getId());
    }

    /** A failed first page shows the error state; its retry loads the list. */
    @Test
    public void feedsErrorRetry() {
        AppConfig.apiBaseUrl = TestApp.refusingServer();
        View w = TestApp.root(main());
        // Both tabs are opened while requests are refused, so each shows its own error state
        // before anything is retried.
        for (String tab : new String[] {"main_btn_topic", "main_btn_discover"}) {
            TestApp.tap(w, tab);
            TestApp.waitFor(() -> shows(w, "加载失败，点击重试"));
        }
        TestApp.server();
        // This retry is expected to load the Discover list, the tab shown last. The Topic tab's
        // retry is pressed only after switching back to it.
        press(w, "加载失败，点击重试");
        assertTrue(texts(list(w), "item_discover_title").size() > 0);
        TestApp.tap(w, "main_btn_topic");
        press(w, "加载失败，点击重试");
        assertTrue(texts(list(w), "item_topic_hot_content").size() > 0);
    }

    /** Logged out 关注 asks to log in and its retry opens login; logged in it lists the followed authors' works. */
    @Test
    public void followedFeed() {
        View w = TestApp.root(main());
        TestApp.tap(w, "main_btn_topic");
        press(w, "关注");
        // Logged out, the 关注 tab shows 请先登录 instead of a list, and pressing that text starts
        // LoginActivity.
        TestApp.waitFor(() -> shows(w, "请先登录"));
        press(w, "请先登录");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        // After login, user 1002 is followed at the back-end, and a new MainActivity is built so
        // the tab loads as the logged-in follower.
        TestApp.login("13900000041");
        api("POST", "v1/user/subscribe", "{\"uid\":\"1002\"}");
        View loggedIn = TestApp.root(main());
        TestApp.tap(loggedIn, "main_btn_topic");
        press(loggedIn, "关注");
        feedShows(loggedIn, "v1/articles/subscribe");
        // Every laid-out row in the followed feed must name the same author.
        for (String author : texts(list(loggedIn), "item_topic_hot_author")) {
            assertEquals("拾句人", author);
        }
    }

    /** A login, a publish and a pull on the Topic tab each reload the feeds from page 1. */
    @Test
    public void feedsReloadOnLoginPublishAndPull() {
        View w = TestApp.root(main());
        TestApp.tap(w, "main_btn_topic");
        press(w, "关注");
        TestApp.waitFor(() -> shows(w, "请先登录"));
        // Logging in while this MainActivity is still open must replace 请先登录 with the empty state
        // (this user follows nobody) without rebuilding the screen.
        TestApp.login("13900000051");
        TestApp.waitFor(() -> shows(w, "暂无数据"));
        assertTrue(!shows(w, "请先登录"));

        press(w, "最新");
        // Waiting for the 最新 rows first makes sure the later top-row check sees a reload and not
        // the first load.
        list(w);
        // PublishActivity is built directly with type 1 and topic 随想. Once it finishes, the open
        // feed must reload from page 1 with the new work at the top.
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class,
                new Intent().putExtra("type", 1).putExtra("topic", "随想")).setup().get();
        TestApp.type(TestApp.root(publish), "publish_edit_content", "发布以后列表从第一页重新加载");
        TestApp.tap(TestApp.root(publish), "publish_publish");
        TestApp.waitFor(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        TestApp.waitFor(() -> texts(list(w), "item_topic_hot_content").get(0).equals("发布以后列表从第一页重新加载"));

        // A work posted straight to the back-end, not through the app, must not appear on its own.
        // After 500 ms the top row is unchanged, and only the pull brings the new work up.
        api("POST", "v1/article", "{\"content\":\"下拉以后才看得见\",\"topic\":\"随想\",\"type\":\"THINK\"}");
        TestApp.run(500);
        assertEquals("发布以后列表从第一页重新加载", texts(list(w), "item_topic_hot_content").get(0));
        ((SmartRefreshLayout) TestApp.view(w, "topic_list_refreshLayout")).autoRefresh();
        TestApp.waitFor(() -> texts(list(w), "item_topic_hot_content").get(0).equals("下拉以后才看得见"));
    }

    /** The Discover tab lists the albums; a pull loads them anew; a row opens the album. */
    @Test
    public void albumsFeed() {
        View w = TestApp.root(main());
        TestApp.tap(w, "main_btn_discover");
        RecyclerView list = list(w);
        List<String> titles = records("v1/articles/album?page=1&pageSize=100", "albumTitle");
        assertEquals(titles.size(), list.getAdapter().getItemCount());
        List<String> shown = texts(list, "item_discover_title");
        // Only the laid-out rows are compared, against the same number of titles taken from the
        // top of the back-end's list.
        assertEquals(titles.subList(0, shown.size()), shown);
        // Counts onChanged calls, which notifyDataSetChanged triggers. This lets the test tell
        // that the pull refilled the list even though the titles stay the same.
        int[] shownAgain = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shownAgain[0]++;
            }
        });
        ((SmartRefreshLayout) TestApp.view(w, "content_list_refreshLayout")).autoRefresh();
        TestApp.waitFor(() -> shownAgain[0] > 0);
        assertEquals(titles.size(), list.getAdapter().getItemCount());
        TestApp.tap(list.getChildAt(0));
        // A row passes its record as the "article" extra to ArticleContentActivity, and that
        // record's album title must equal the first record's.
        assertEquals(titles.get(0), FeedJobsTest.<ArticleResponse.RecordsBean>opened(ArticleContentActivity.class, "article").getAlbumTitle());
    }

    /** Like and collect from a card and from a list row; counts and the back-end follow, a second tap undoes. */
    @Test
    public void likeAndCollectOnCardAndRow() {
        TestApp.login("13900000061");
        View w = TestApp.root(main());
        cards(w);
        List<String> contents = records("v1/articles/recommend", "content");
        // Finds the shown card's id by looking up its content among the recommend records. Content
        // that is not found gives index -1, and get then throws.
        String id = records("v1/articles/recommend", "id").get(contents.indexOf(TestApp.label(w, "shape_recommend_content")));
        // Each count is read from the back-end before its tap. The label must change at once,
        // while the back-end is polled until it catches up.
        int likes = TestApp.server().article(id).get("like").getAsInt();
        TestApp.tap(w, "shape_recommend_like");
        assertEquals(likes + 1, count(TestApp.label(w, "shape_recommend_like")));
        TestApp.waitFor(() -> TestApp.server().article(id).get("like").getAsInt() == likes + 1);
        int cardCollects = TestApp.server().article(id).get("collect").getAsInt();
        TestApp.tap(w, "shape_recommend_collection");
        assertEquals(cardCollects + 1, count(TestApp.label(w, "shape_recommend_collection")));
        TestApp.waitFor(() -> TestApp.server().article(id).get("collect").getAsInt() == cardCollects + 1);
        // A second tap on like and then on collect must bring both the labels and the back-end
        // counts back to their starting values.
        TestApp.tap(w, "shape_recommend_like");
        assertEquals(likes, count(TestApp.label(w, "shape_recommend_like")));
        TestApp.waitFor(() -> TestApp.server().article(id).get("like").getAsInt() == likes);
        TestApp.tap(w, "shape_recommend_collection");
        assertEquals(cardCollects, count(TestApp.label(w, "shape_recommend_collection")));
        TestApp.waitFor(() -> TestApp.server().article(id).get("collect").getAsInt() == cardCollects);

        TestApp.tap(w, "main_btn_topic");
        RecyclerView list = list(w);
        String rowId = records("v1/articles/newest", "id").get(0);
        int rowCollects = TestApp.server().article(rowId).get("collect").getAsInt();
        TestApp.tap(list.getChildAt(0).findViewById(R.id.item_topic_hot_collection));
        assertEquals(rowCollects + 1, count(TestApp.label(list.getChildAt(0), "item_topic_hot_collection")));
        TestApp.waitFor(() -> TestApp.server().article(rowId).get("collect").getAsInt() == rowCollects + 1);
        // Collecting a row also puts it among the user's v1/article/follow records.
        assertTrue(records("v1/article/follow?page=1&pageSize=100", "id").contains(rowId));
        int rowLikes = TestApp.server().article(rowId).get("like").getAsInt();
        TestApp.tap(list.getChildAt(0).findViewById(R.id.item_topic_hot_like));
        assertEquals(rowLikes + 1, count(TestApp.label(list.getChildAt(0), "item_topic_hot_like")));
        TestApp.waitFor(() -> TestApp.server().article(rowId).get("like").getAsInt() == rowLikes + 1);

        // a refused request flips the row back
        AppConfig.apiBaseUrl = TestApp.refusingServer();
        // Worked case with rowLikes 3: the unlike shows 3 at once, the refused call turns the
        // label back to 4, and the back-end keeps 4.
        TestApp.tap(list.getChildAt(0).findViewById(R.id.item_topic_hot_like));
        assertEquals(rowLikes, count(TestApp.label(list.getChildAt(0), "item_topic_hot_like")));
        TestApp.waitFor(() -> count(TestApp.label(list.getChildAt(0), "item_topic_hot_like")) == rowLikes + 1);
        // Requests go back to the back-end replacement before its count is compared.
        TestApp.server();
        assertEquals(rowLikes + 1, TestApp.server().article(rowId).get("like").getAsInt());
    }

    /** Another's work's "more" offers 举报此内容; the reason reaches the back-end. */
    @Test
    public void reportFromRow() {
        TestApp.login("13900000091");
        View w = TestApp.root(main());
        TestApp.tap(w, "main_btn_topic");
        RecyclerView list = list(w);
        // The more button on another user's work opens a sheet offering 分享作品 and 举报此内容. Choosing
        // report replaces the sheet with a CommentDialog for the reason.
        TestApp.tap(list.getChildAt(0).findViewById(R.id.item_topic_hot_more));
        View sheet = TestApp.root(TestApp.dialog());
        assertTrue(shows(sheet, "分享作品"));
        press(sheet, "举报此内容");
        assertTrue(TestApp.dialog() instanceof CommentDialog);
        View r = TestApp.root(TestApp.dialog());
        TestApp.type(r, "comment_detail_comment_content", "重复发布");
        // The report count is read before sending, so the new report is found at index before,
        // however many reports came before it.
        int before = TestApp.server().reports().size();
        TestApp.tap(r, "comment_detail_send");
        TestApp.waitFor(() -> "举报成功，请耐心等待调查结果".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(records("v1/articles/newest", "id").get(0), TestApp.server().reports().get(before).get("reportId").getAsString());
        assertEquals("重复发布", TestApp.server().reports().get(before).get("reportReason").getAsString());
    }

    /** My work's "more" offers 删除作品; after the confirm it is gone here and at the back-end. */
    @Test
    public void deleteOwnWork() {
        String uid = TestApp.login("13900000071");
        // The work is posted before MainActivity is built, so the own-works list loads with it as
        // the first row.
        api("POST", "v1/article", "{\"content\":\"这一句写错了要删掉\",\"topic\":\"随想\",\"type\":\"THINK\"}");
        View w = TestApp.root(main());
        TestApp.tap(w, "main_btn_personal");
        TestApp.tap(w, "personal_own_article");
        // Robolectric records started screens without launching them, so the recorded intent is
        // built into MyOwnArticleActivity by hand.
        Intent open = next();
        assertEquals(MyOwnArticleActivity.class.getName(), open.getComponent().getClassName());
        View mine = TestApp.root(Robolectric.buildActivity(MyOwnArticleActivity.class, open).setup().get());
        RecyclerView list = list(mine);
        assertEquals("这一句写错了要删掉", TestApp.label(list.getChildAt(0), "item_topic_hot_content"));
        TestApp.tap(list.getChildAt(0).findViewById(R.id.item_topic_hot_more));
        View sheet = TestApp.root(TestApp.dialog());
        assertTrue(shows(sheet, "分享作品") && shows(sheet, "删除作品"));
        press(sheet, "删除作品");
        View confirm = TestApp.root(TestApp.dialog());
        assertTrue(shows(confirm, "确定删除作品"));
        TestApp.tap(confirm, "choose_center_confirm");
        TestApp.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once 删除成功 shows, the back-end must hold no works for this uid, and the list must then
        // fall to its empty state.
        assertTrue(TestApp.server().articlesOf(uid).isEmpty());
        TestApp.waitFor(() -> shows(mine, "暂无数据"));
    }

    /** Logs the phone in and publishes a work of the sentence repeated past 150 characters, with a picture; returns its text. */
    private static String postLongWork(String phone, String sentence) {
        TestApp.login(phone);
        StringBuilder sb = new StringBuilder();
        // Appends whole sentences until the length reaches at least 150. A 12-character sentence
        // is repeated 13 times, giving 156 characters.
        while (sb.length() < 150) {
            sb.append(sentence);
        }
        String content = sb.toString();
        // The content goes into the JSON body unescaped, so the sentence must contain no quote or
        // backslash. The non-empty imageUri makes the 100-character cut apply.
        api("POST", "v1/article", "{\"content\":\"" + content + "\",\"topic\":\"随想\",\"type\":\"THINK\",\"imageUri\":\""
                + TestApp.server().baseUrl() + "none.png\"}");
        return content;
    }

    /** Taps the 全文 link at the end of the first row's cut text. */
    private static void tapFullText(RecyclerView list) {
        TextView row = list.getChildAt(0).findViewById(R.id.item_topic_hot_content);
        // The cut text is a Spanned whose first ClickableSpan is the 全文 link. Calling its onClick
        // directly acts as a tap on just those characters, and a text with no span throws here.
        Spanned cut = (Spanned) row.getText();
        cut.getSpans(0, cut.length(), ClickableSpan.class)[0].onClick(row);
        TestApp.run(300);
    }

    /** A long text with a picture is cut at 100 characters with 全文, which expands it; a long-press copies it. */
    @Test
    public void expandAndCopyRow() {
        String content = postLongWork("13900000081", "长句子需要展开才能读完。");
        View w = TestApp.root(main());
        TestApp.tap(w, "main_btn_topic");
        RecyclerView list = list(w);
        // Worked case: the 156-character text shows as its first 100 characters followed by "…全文".
        assertEquals(content.substring(0, 100) + "…全文", TestApp.label(list.getChildAt(0), "item_topic_hot_content"));
        tapFullText(list);
        assertEquals(content, TestApp.label(list.getChildAt(0), "item_topic_hot_content"));

        // A long-press opens a sheet with choose_from_album hidden. Its 复制 option must put the
        // full text on the clipboard.
        list.getChildAt(0).performLongClick();
        TestApp.run(100);
        View sheet = TestApp.root(TestApp.dialog());
        assertEquals(View.GONE, TestApp.dialog().findViewById(R.id.choose_from_album).getVisibility());
        press(sheet, "复制");
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(content, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** 全文 tapped just after a like (inside the tap guard, so no reload follows) opens the text in its own row. */
    @Test
    public void expandJustAfterALike() {
        String content = postLongWork("13900000101", "点过赞马上展开也要在这一行。");
        View w = TestApp.root(main());
        TestApp.tap(w, "main_btn_topic");
        RecyclerView list = list(w);
        // More than one row must be on screen, so an expansion landing in the wrong row would show
        // up as a duplicate text.
        assertTrue(list.getChildCount() > 1);
        TestApp.tap(list.getChildAt(0).findViewById(R.id.item_topic_hot_like));
        // Only 100 ms pass between the like and the 全文 tap.
        TestApp.run(100);
        tapFullText(list);
        assertEquals(content, TestApp.label(list.getChildAt(0), "item_topic_hot_content"));
        // The full text must appear in exactly one laid-out row, the first.
        assertEquals(1, Collections.frequency(texts(list, "item_topic_hot_content"), content));
    }
}
