/*
 * A plain bean that DbManager fills and reads. Only articleId through imageUri are stored (seven
 * columns), and DbManager writes update_time from the clock rather than from this object. So
 * source, collect, comment, reply, liking, subscribing, topicId and updateTime are not saved, and
 * beans from getArticlesPage have them unset (null, 0 or false). Those fields have setters only
 * and are never read back here.
 */
package net.obdevel.qingdu.db;

/**
 * Row of the local reading history: a flat copy of an article with its author.
 */
public class ArticleBean {

    /**
     * The table's primary key: saving the same id again replaces the old row, and the article
     * moves to the front of the history.
     */
    private String articleId;
    private String authorId;
    private String avatar;
    private String nickname;
    private String content;
    /**
     * Stored as INTEGER and read with getLong, so a missing value comes back as 0.
     */
    private long createdTime;
    private String imageUri;
    private String source;
    private int collect;
    private int comment;
    private int reply;
    private boolean liking;
    private boolean subscribing;
    private String topicId;
    /**
     * When it was last read (epoch millis).
     */
    private long updateTime;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    /**
     * Not stored by DbManager; it lives only on this object.
     */
    public void setSource(String source) {
        this.source = source;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    public void setLiking(boolean liking) {
        this.liking = liking;
    }

    public void setSubscribing(boolean subscribing) {
        this.subscribing = subscribing;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    /**
     * DbManager ignores this value and stamps the time of saving instead.
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
