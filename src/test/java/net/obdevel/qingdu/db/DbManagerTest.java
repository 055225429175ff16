/*
 * Exercises DbManager on the sandbox's database: articles stored as reading history are kept once
 * per article id and listed newest first in 1-based pages, and search records are cut to the ten
 * most recent. Each test takes the instance from getInstance and ends by deleting everything it
 * stored, checking each delete on the way.
 */
package net.obdevel.qingdu.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Reading and search history are stored, listed newest first and deleted through DbManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbManagerTest {

    private static ArticleBean article(String id, String content) {
        ArticleBean bean = new ArticleBean();
        bean.setArticleId(id);
        bean.setAuthorId("u1");
        bean.setNickname("reader");
        bean.setContent(content);
        bean.setCreatedTime(1700000000000L);
        return bean;
    }

    @Test
    public void readingHistory() throws Exception {
        DbManager db = DbManager.getInstance(RuntimeEnvironment.getApplication());
        db.insertArticle(article("a1", "first"));
        // Every bean has the same createdTime, so these 5 ms gaps are what keep the inserts apart
        // in time for the newest-first order.
        Thread.sleep(5);
        db.insertArticle(article("a2", "it's \"quoted\""));
        Thread.sleep(5);
        // Inserting a1 again replaces its row: two rows remain, and a1 comes first with the new
        // content.
        db.insertArticle(article("a1", "first again"));

        List<ArticleBean> page = db.getArticlesPage(1, 100);
        assertEquals(2, page.size());
        assertEquals("a1", page.get(0).getArticleId());
        assertEquals("first again", page.get(0).getContent());
        // Apostrophes and double quotes come back unchanged.
        assertEquals("it's \"quoted\"", page.get(1).getContent());
        // Pages count from 1: page 2 with size 1 holds the second row, while page 2 with size 100
        // starts past the end and is empty.
        assertEquals(1, db.getArticlesPage(2, 1).size());
        assertEquals(0, db.getArticlesPage(2, 100).size());

        db.deleteArticle("a1");
        assertEquals("a2", db.getArticlesPage(1, 100).get(0).getArticleId());
        db.deleteAllArticles();
        assertTrue(db.getArticlesPage(1, 100).isEmpty());
    }

    @Test
    public void searchHistory() {
        DbManager db = DbManager.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 12; i++) {
            // Times run from 1000 to 1011; the null id leaves the id for the store to assign.
            db.saveSearch(new DbRecord(null, "word" + i, 1000 + i));
        }
        // word3 is saved again with the latest time. The result lists word3 once at the top, then
        // word11, and ten entries after trimSearches, so saving an existing value moves it rather
        // than adding a duplicate.
        db.saveSearch(new DbRecord(null, "word3", 2000));
        db.trimSearches();
        List<DbRecord> recent = db.getRecentSearches();
        assertEquals(10, recent.size());
        assertEquals("word3", recent.get(0).getValue());
        assertEquals("word11", recent.get(1).getValue());

        db.deleteAllSearches();
        assertTrue(db.getRecentSearches().isEmpty());
    }
}
