/*
 * Exercises MainActivity's personal tab and the screens it opens (works, collections, likes,
 * comments to me, history, settings, agreements, feedback and rating) under Robolectric against
 * the back-end replacement. Robolectric only records started intents, so open() and fromPersonal()
 * read the next recorded intent, check its target class and build that activity from it.
 * personal() drops intents already started while the tab opens, so the next intent read belongs to
 * the tap under test. Data from other users is made through as(), which logs a phone in over the
 * API and sends one request with that phone's token.
 */
package net.obdevel.qingdu.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.TestApp;
import net.obdevel.qingdu.db.DbManager;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.ui.activity.AuthorFansActivity;
import net.obdevel.qingdu.ui.activity.CommentContentActivity;
import net.obdevel.qingdu.ui.activity.HistoryActivity;
import net.obdevel.qingdu.ui.activity.LoginActivity;
import net.obdevel.qingdu.ui.activity.MainActivity;
import net.obdevel.qingdu.ui.activity.MyOwnArticleActivity;
import net.obdevel.qingdu.ui.activity.OwnCommentActivity;
import net.obdevel.qingdu.ui.activity.RuleActivity;
import net.obdevel.qingdu.ui.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The personal centre, from MainActivity's personal tab. */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * next() returns null once nothing is left, which ends the loop with the queue empty.
     */
    private static void clearStarted() {
        while (next() != null) {
            // drop what earlier steps started
        }
    }

    /**
     * Builds the recorded intent into the expected activity, because Robolectric does not launch
     * started screens. With no intent recorded, getComponent is called on null and throws.
     */
    private static <T extends Activity> T open(Class<T> expected) {
        Intent intent = next();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** MainActivity on its personal tab. */
    private static ActivityController<MainActivity> personal() {
        // Each call builds a new MainActivity, taps the personal tab and gives it 300 ms to
        // settle. It then drops every intent started so far.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.tap(TestApp.root(c.get()), "main_btn_personal");
        TestApp.run(300);
        clearStarted();
        return c;
    }

    private static String shown(View root, String idName) {
        return ((TextView) TestApp.view(root, idName)).getText().toString();
    }

    /** Another device: logs the phone in at the back-end replacement and sends one call as that user. */
    private static JsonObject as(String phone, String method, String route, String json) {
        // Requests an SMS code, reads that code back from the back-end replacement and logs in
        // with it to get the phone's token. Every call logs in again.
        TestApp.call(null, "POST", "v1/sms", "{\"telephone\":\"" + phone + "\"}");
        String token = TestApp.call(null, "POST", "v1/login/telephone", "{\"telephone\":\"" + phone + "\",\"verifyCode\":\""
                + TestApp.server().smsCode(phone) + "\"}").get("data").getAsString();
        return TestApp.call(token, method, route, json);
    }

    /** The first row of the list the window shows. */
    private static View row(View root) {
        // Takes the first laid-out child, which is null while the list has no rows.
        return ((ViewGroup) TestApp.view(root, "content_list_recycler")).getChildAt(0);
    }

    /** Taps a row of the personal tab, scrolled to by findViewById as a user scrolls to it. */
    private static void tapRow(MainActivity main, String idName) {
        // Resolves the id name at run time. getIdentifier returns 0 for an unknown name, and
        // findViewById then gives null.
        TestApp.tap(main.findViewById(main.getResources().getIdentifier(idName, "id", main.getPackageName())));
    }

    /** Opens the personal tab and taps idName there; returns the screen it opened. */
    private static <T extends Activity> T fromPersonal(String idName, Class<T> expected) {
        tapRow(personal().get(), idName);
        return open(expected);
    }

    private static String seedArticle(int n) {
        // n is appended to a fixed prefix, so seedArticle(10) is one character longer than
        // seedArticle(9). The tests rely on the back-end replacement already holding works with
        // these ids.
        return "a000000000000000000000000000000" + n;
    }

    /** Logged out the panel and "*" counts; logged in the header, counts and "+N", reset on opening fans. */
    @Test
    public void personalPage() {
        ActivityController<MainActivity> c = personal();
        View w = TestApp.root(c.get());
        // Logged out, the fans count reads "*" and no "+N" badge is present.
        assertEquals("*", shown(w, "personal_fans_num_show"));
        assertTrue(TestApp.views(w, "personal_fans_new").isEmpty());
        TestApp.tap(w, "login_login");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        String me = TestApp.login("13900001301");
        // A second phone follows this user, so a freshly built personal tab must show 1 fan and a
        // "+1" badge.
        as("13900001302", "POST", "v1/user/subscribe", "{\"uid\":\"" + me + "\"}");
        c = personal();
        View v = TestApp.root(c.get());
        TestApp.waitFor(() -> TestApp.views(v, "personal_fans_new").size() == 1);
        assertEquals("读者1301", shown(v, "personal_nick_name_show"));
        assertEquals("1", shown(v, "personal_fans_num_show"));
        assertEquals("+1", shown(v, "personal_fans_new"));
        assertTrue(TestApp.views(v, "personal_not_login").isEmpty());
        TestApp.tap(v, "personal_fans_num");
        assertEquals(AuthorFansActivity.class.getName(), next().getComponent().getClassName());
        TestApp.run(500);
        // Pausing and resuming makes the tab refresh. After the fans screen has been opened, the
        // badge must be gone.
        c.pause().resume();
        TestApp.waitFor(() -> TestApp.views(v, "personal_fans_new").isEmpty());
    }

    /** 我的作品 lists what the user published. */
    @Test
    public void myWorks() {
        TestApp.login("13900001311");
        // as() logs in the same phone as the app, so the work belongs to the logged-in user.
        as("13900001311", "POST", "v1/article", "{\"content\":\"J2 我写的一句\"}");
        MyOwnArticleActivity a = fromPersonal("personal_own_article", MyOwnArticleActivity.class);
        assertEquals("我的作品", shown(TestApp.root(a), "own_article_title"));
        TestApp.waitFor(() -> TestApp.text(a).contains("J2 我写的一句"));
    }

    /** 我的收藏 lists what the user collected. */
    @Test
    public void myCollection() {
        TestApp.login("13900001321");
        // Collecting seed article 3 must list its text and must not list 学而时习之.
        as("13900001321", "POST", "v1/article/subscribe", "{\"id\":\"" + seedArticle(3) + "\"}");
        MyOwnArticleActivity a = fromPersonal("personal_own_collect", MyOwnArticleActivity.class);
        assertEquals("我的收藏", shown(TestApp.root(a), "own_article_title"));
        TestApp.waitFor(() -> TestApp.text(a).contains("把一本书读慢一点"));
        assertFalse(TestApp.text(a).contains("学而时习之"));
    }

    /** 我赞过的 lists what the user liked; the second tab is 我的评论. */
    @Test
    public void myLikes() {
        TestApp.login("13900001331");
        as("13900001331", "POST", "v1/article/like", "{\"id\":\"" + seedArticle(6) + "\"}");
        OwnCommentActivity a = fromPersonal("personal_own_like", OwnCommentActivity.class);
        TestApp.waitFor(() -> TestApp.text(a).contains("知之为知之"));
        // The tab strip text must read 我赞过的 followed by 我的评论 on the next line.
        assertTrue(TestApp.text(a).contains("我赞过的\n我的评论"));
    }

    /** 获赞 lists who liked and who commented, a row opens the article, the "+N" on likes is reset. */
    @Test
    public void likesAndCommentsToMe() {
        String me = TestApp.login("13900001341");
        as("13900001341", "POST", "v1/article", "{\"content\":\"J5 我的作品\"}");
        // The just-posted work is read from the back-end as this user's first work.
        String id = TestApp.server().articlesOf(me).get(0).get("id").getAsString();
        as("13900001342", "POST", "v1/article/like", "{\"id\":\"" + id + "\"}");
        as("13900001342", "POST", "v1/article/comment", "{\"articleId\":\"" + id + "\",\"content\":\"写得好\"}");
        ActivityController<MainActivity> c = personal();
        View w = TestApp.root(c.get());
        TestApp.waitFor(() -> TestApp.views(w, "personal_like_new").size() == 1);
        TestApp.tap(w, "personal_like_num");
        OwnCommentActivity a = open(OwnCommentActivity.class);
        // names past five characters are cut
        TestApp.waitFor(() -> TestApp.text(a).contains("读者134...\n赞了你的作品"));
        // A like row opens CommentContentActivity with the liked article passed as the serialized
        // "article" extra.
        TestApp.tap(row(TestApp.root(a)));
        Intent article = next();
        assertEquals(CommentContentActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(id, ((ArticleResponse.RecordsBean) article.getSerializableExtra("article")).getId());
        ((ViewPager) TestApp.view(TestApp.root(a), "own_view_pager")).setCurrentItem(1);
        // The pager's second page lists the comments made on this user's works.
        TestApp.waitFor(() -> TestApp.text(a).contains("写得好"));
        c.pause().resume();
        TestApp.waitFor(() -> TestApp.views(w, "personal_like_new").isEmpty());
    }

    /** After a pull on 评论我的 fails, pulling up shows each comment once. */
    @Test
    public void commentsToMePullUpAfterAFailedPull() {
        String me = TestApp.login("13900001343");
        as("13900001343", "POST", "v1/article", "{\"content\":\"J5 多人评论\"}");
        String id = TestApp.server().articlesOf(me).get(0).get("id").getAsString();
        // 101 comments from another phone make the list long enough to page.
        for (int i = 1; i <= 101; i++) {
            as("13900001344", "POST", "v1/article/comment", "{\"articleId\":\"" + id + "\",\"content\":\"J5 第" + i + "条\"}");
        }
        TestApp.tap(TestApp.root(personal().get()), "personal_like_num");
        OwnCommentActivity a = open(OwnCommentActivity.class);
        ((ViewPager) TestApp.view(TestApp.root(a), "own_view_pager")).setCurrentItem(1);
        // The pager can hold several lists, so the one whose text includes J5 第101条 is taken as
        // the comments list.
        RecyclerView list = TestApp.waitFor(() -> {
            for (View v : TestApp.views(TestApp.root(a), "content_list_recycler")) {
                if (TestApp.text(v).contains("J5 第101条")) {
                    return (RecyclerView) v;
                }
            }
            return null;
        });
        TestApp.pullFailsThenPullUp(list);
    }

    /** The history lists what was read; a row opens or deletes its entry; clear empties it. */
    @Test
    public void readingHistory() {
        TestApp.login("13900001351");
        // reading two articles writes the entries
        for (int n = 1; n <= 2; n++) {
            // Opening CommentContentActivity with only an id set is enough to write a history
            // entry. The wait then polls the database until n entries exist.
            ArticleResponse.RecordsBean bean = new ArticleResponse.RecordsBean();
            bean.setId(seedArticle(n));
            Bundle extras = new Bundle();
            extras.putSerializable("article", bean);
            Robolectric.buildActivity(CommentContentActivity.class, new Intent().putExtras(extras)).setup();
            // count copies n because the lambda can only capture an effectively final value.
            int count = n;
            TestApp.waitFor(() -> DbManager.getInstance(RuntimeEnvironment.getApplication())
                    .getArticlesPage(1, 100).size() == count);
        }
        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        View w = TestApp.root(h);
        assertTrue(TestApp.text(h).contains("关关雎鸠"));
        // A row opens a choice dialog: choose_from_album starts CommentContentActivity, and
        // choose_from_camera removes the entry (删除足迹).
        TestApp.tap(row(w));
        TestApp.tap(TestApp.root(TestApp.dialog()), "choose_from_album");
        assertEquals(CommentContentActivity.class.getName(), next().getComponent().getClassName());
        TestApp.tap(row(w));
        assertTrue(TestApp.text(TestApp.dialog()).contains("删除足迹"));
        TestApp.tap(TestApp.root(TestApp.dialog()), "choose_from_camera");
        // Removing the entry takes 关关雎鸠 off the screen and leaves one entry in the database.
        assertFalse(TestApp.text(h).contains("关关雎鸠"));
        assertEquals(1, DbManager.getInstance(h).getArticlesPage(1, 100).size());
        // Clearing asks for confirmation first; after the confirm, both the database and the
        // screen must be empty.
        TestApp.tap(w, "author_fans_clear");
        assertTrue(TestApp.text(TestApp.dialog()).contains("确定清空历史记录？"));
        TestApp.tap(TestApp.root(TestApp.dialog()), "choose_center_confirm");
        assertEquals(0, DbManager.getInstance(h).getArticlesPage(1, 100).size());
        assertTrue(TestApp.text(h).contains("暂无数据"));
    }

    /** Settings show the cache size; confirming the clear empties the cache. */
    @Test
    public void clearCache() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cache.bin");
        // 4096 bytes in the cache directory make the size shown non-zero when the settings screen
        // computes it.
        Files.write(cached.toPath(), new byte[4096]);
        SettingActivity s = fromPersonal("personal_setting", SettingActivity.class);
        View w = TestApp.root(s);
        assertFalse("0KB".equals(shown(w, "setting_clear_cache")));
        TestApp.tap(w, "setting_clear_cache");
        assertTrue(TestApp.text(TestApp.dialog()).contains("确定清除缓存"));
        TestApp.tap(TestApp.root(TestApp.dialog()), "choose_center_confirm");
        // After the confirm, the label must read 0KB, a toast must confirm, and the file must be
        // deleted.
        assertEquals("0KB", shown(w, "setting_clear_cache"));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
    }

    /** The agreement links of the settings and of the login screen load their pages. */
    @Test
    public void agreements() {
        View w = TestApp.root(Robolectric.buildActivity(SettingActivity.class).setup().get());
        // Each entry holds the id to tap, the expected title and the URL the WebView must have
        // loaded last.
        String[][] pages = {{"setting_service_protocol", "用户协议", "http://app.example/user-protocol"},
                {"setting_private_protocol", "隐私协议", "http://app.example/privacy-protocol"}};
        for (String[] p : pages) {
            TestApp.tap(w, p[0]);
            View rule = TestApp.root(open(RuleActivity.class));
            assertEquals(p[1], shown(rule, "choose_rule_title"));
            assertEquals(p[2], shadowOf((WebView) rule.findViewById(R.id.choose_rule_content_webview)).getLastLoadedUrl());
        }
        // The login screen's rule link must open the same RuleActivity, titled 用户协议.
        TestApp.tap(TestApp.root(Robolectric.buildActivity(LoginActivity.class).setup().get()), "login_rule");
        assertEquals("用户协议", shown(TestApp.root(open(RuleActivity.class)), "choose_rule_title"));
    }

    /** Feedback: QQ without the app, copying the address, cancel. */
    @Test
    public void feedback() {
        // as on a device: an intent no installed app handles throws
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Each tap on the feedback row opens a sheet. choose_from_album tries QQ,
        // choose_from_camera copies the address, and choose_pic_cancel must close it with no
        // dialog left.
        MainActivity main = personal().get();
        tapRow(main, "personal_reback");
        TestApp.tap(TestApp.root(TestApp.dialog()), "choose_from_album");
        assertEquals("未安装手机QQ或安装的版本不支持", ShadowToast.getTextOfLatestToast());
        tapRow(main, "personal_reback");
        TestApp.tap(TestApp.root(TestApp.dialog()), "choose_from_camera");
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("feedback@app.example", cm.getPrimaryClip().getItemAt(0).getText().toString());
        tapRow(main, "personal_reback");
        TestApp.tap(TestApp.root(TestApp.dialog()), "choose_pic_cancel");
        assertNull(TestApp.dialog());
    }

    /** Rating with no app market installed. */
    @Test
    public void rateWithoutMarket() {
        // With no market installed, tapping the rating row shows a toast and starts no screen.
        tapRow(personal().get(), "personal_five_star");
        assertEquals("您的手机没有安装应用市场哦", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }
}
