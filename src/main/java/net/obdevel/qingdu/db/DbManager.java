/*
 * Keeps one instance per application context around a SQLiteOpenHelper that is built lazily over
 * "qingdu.db" with two tables. Saving a search removes any earlier entry with the same text, and
 * trimSearches keeps the newest ten. Saving an article replaces any row with that id and stamps
 * the current time, so re-reading an article moves it to the front; getArticlesPage pages by that
 * order and trimArticles keeps 100 rows. The save methods never trim, so callers run the trim
 * methods after saving. Every method goes through db(), which calls init first, so callers need
 * not call init themselves.
 */
package net.obdevel.qingdu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite store of the reading history (one row per article, newest read first) and the
 * search history. The database is opened on first use.
 */
public class DbManager {

    /**
     * How many entries trimSearches keeps.
     */
    private static final int MAX_SEARCHES = 10;
    /** HistoryActivity shows one page of 100, so no more are kept. */
    private static final int MAX_ARTICLES = 100;

    private static DbManager instance;
    private final Context context;
    private SQLiteOpenHelper helper;

    private DbManager(Context context) {
        // Keeps the application context so that the singleton does not hold a passed Activity,
        // falling back to the given context when it has none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * One instance per application (a new Application, as in each test run, gets its own).
     */
    public static synchronized DbManager getInstance(Context context) {
        // A different application context replaces the instance, and the new instance opens its
        // own helper.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DbManager(context);
        }
        return instance;
    }

    public synchronized void init() {
        if (helper == null) {
            // onCreate runs only when the database file is first created, so a changed CREATE
            // statement never reaches an existing file.
            helper = new SQLiteOpenHelper(context, "qingdu.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // With AUTOINCREMENT, ids are never reused, so sorting by "id DESC" breaks
                    // timestamp ties in insertion order.
                    db.execSQL("CREATE TABLE search (id INTEGER PRIMARY KEY AUTOINCREMENT, value TEXT, timestamp INTEGER)");
                    db.execSQL("CREATE TABLE article (article_id TEXT PRIMARY KEY, author_id TEXT, avatar TEXT,"
                            + " nickname TEXT, content TEXT, created_time INTEGER, image_uri TEXT, update_time INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    private SQLiteDatabase db() {
        init();
        // The helper opens or creates the file on the first call and returns the same open
        // database afterwards.
        return helper.getWritableDatabase();
    }

    public void saveSearch(DbRecord record) {
        SQLiteDatabase db = db();
        // Deleting first leaves each text in the table once. Saving "poetry" at time 5 after
        // saving it at time 1 leaves a single row with time 5.
        db.delete("search", "value = ?", new String[]{record.getValue()});
        ContentValues values = new ContentValues();
        values.put("value", record.getValue());
        values.put("timestamp", record.getTimestamp());
        // insert returns the new row id, or -1 when it fails, and that id is written back to the
        // record.
        record.setKey(db.insert("search", null, values));
    }

    public List<DbRecord> getRecentSearches() {
        List<DbRecord> list = new ArrayList<>();
        try (Cursor c = db().query("search", new String[]{"id", "value", "timestamp"}, null, null, null, null,
                "timestamp DESC, id DESC")) {
            while (c.moveToNext()) {
                list.add(new DbRecord(c.getLong(0), c.getString(1), c.getLong(2)));
            }
        }
        return list;
    }

    public void trimSearches() {
        // Uses the same order as getRecentSearches. With 12 rows the two oldest are deleted; with
        // ten or fewer, nothing is.
        db().execSQL("DELETE FROM search WHERE id NOT IN (SELECT id FROM search ORDER BY timestamp DESC, id DESC LIMIT ?)",
                new Object[]{MAX_SEARCHES});
    }

    public void deleteAllSearches() {
        db().delete("search", null, null);
    }

    public void insertArticle(ArticleBean bean) {
        ContentValues values = new ContentValues();
        values.put("article_id", bean.getArticleId());
        values.put("author_id", bean.getAuthorId());
        values.put("avatar", bean.getAvatar());
        values.put("nickname", bean.getNickname());
        values.put("content", bean.getContent());
        values.put("created_time", bean.getCreatedTime());
        values.put("image_uri", bean.getImageUri());
        // The time of saving decides the position in the history, not the bean's own updateTime.
        values.put("update_time", System.currentTimeMillis());
        // REPLACE deletes the old row and inserts a new one with a higher rowid, so a re-read
        // article also wins the rowid tie-break.
        db().insertWithOnConflict("article", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * pageNumber counts from 1; never returns null.
     */
    public List<ArticleBean> getArticlesPage(int pageNumber, int pageSize) {
        List<ArticleBean> list = new ArrayList<>();
        // Page 3 with size 20 binds LIMIT 20 OFFSET 40. The offset is computed as a long so that
        // large page numbers do not overflow int.
        try (Cursor c = db().rawQuery("SELECT article_id, author_id, avatar, nickname, content, created_time, image_uri"
                + " FROM article ORDER BY update_time DESC, rowid DESC LIMIT ? OFFSET ?",
                new String[]{String.valueOf(pageSize), String.valueOf((long) (pageNumber - 1) * pageSize)})) {
            while (c.moveToNext()) {
                ArticleBean bean = new ArticleBean();
                bean.setArticleId(c.getString(0));
                bean.setAuthorId(c.getString(1));
                bean.setAvatar(c.getString(2));
                bean.setNickname(c.getString(3));
                bean.setContent(c.getString(4));
                bean.setCreatedTime(c.getLong(5));
                bean.setImageUri(c.getString(6));
                list.add(bean);
            }
        }
        return list;
    }

    public void deleteArticle(String articleId) {
        // Deletes nothing when the id is not stored.
        db().delete("article", "article_id = ?", new String[]{articleId});
    }

    public void deleteAllArticles() {
        db().delete("article", null, null);
    }

    public void trimArticles() {
        // Keeps the 100 newest rows by the same order getArticlesPage uses and deletes the rest.
        db().execSQL("DELETE FROM article WHERE article_id NOT IN"
                + " (SELECT article_id FROM article ORDER BY update_time DESC, rowid DESC LIMIT ?)", new Object[]{MAX_ARTICLES});
    }
}
