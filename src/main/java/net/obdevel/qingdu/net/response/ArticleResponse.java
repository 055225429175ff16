/*
 * Gson data classes for one page of the article feed. ArticleResponse holds the page's records and
 * page_size, and each RecordsBean is one article. A record reuses PersonalResponse for its author
 * and TopicResponse for its topic. Field names are the JSON keys, so renaming a field changes what
 * Gson reads.
 */
package net.obdevel.qingdu.net.response;

import java.io.Serializable;
import java.util.List;

import net.obdevel.qingdu.net.request.ArticleRequest;

/**
 * One page of articles.
 */
public class ArticleResponse {

    /**
     * Null when the reply has no records key, since nothing initialises it.
     */
    private List<RecordsBean> records;
    /**
     * Named with an underscore to match the JSON key; Gson fills it even though there is no
     * setter.
     */
    private int page_size;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public int getPage_size() {
        return page_size;
    }

    /**
     * Serializable, like the PersonalResponse and TopicResponse it holds, so a record can be put
     * in an Intent or Bundle extra.
     */
    public static class RecordsBean implements Serializable {

        private String id;
        private String content;
        private String imageUri;
        private String source;
        private PersonalResponse author;
        private long createdTime;
        /**
         * like, collect and isLiking have setters, so a record already shown can be updated in
         * place; comment and reply have none.
         */
        private int like;
        private int collect;
        private int comment;
        private int reply;
        /**
         * The JSON key is isLiking; Gson reads fields, so the getter name isIsLiking has no effect
         * on parsing.
         */
        private boolean isLiking;
        private boolean isSubscribing;
        private TopicResponse topic;
        /**
         * Tags reuse the request-side ArticleRequest.TagsBean, so the reply's tags are parsed into
         * that type.
         */
        private List<ArticleRequest.TagsBean> tags;
        private String background;
        /**
         * The album fields have no setters and stay null when the reply leaves them out.
         */
        private String albumCover;
        private String albumTitle;
        private String albumDescription;
        private String albumContent;
        /**
         * Client-side expand flag (1 = expanded), not sent by the server.
         */
        private int state;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImageUri() {
            return imageUri;
        }

        public void setImageUri(String imageUri) {
            this.imageUri = imageUri;
        }

        public String getSource() {
            return source;
        }

        public PersonalResponse getAuthor() {
            return author;
        }

        public void setAuthor(PersonalResponse author) {
            this.author = author;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(long createdTime) {
            this.createdTime = createdTime;
        }

        public int getLike() {
            return like;
        }

        public void setLike(int like) {
            this.like = like;
        }

        public int getCollect() {
            return collect;
        }

        public void setCollect(int collect) {
            this.collect = collect;
        }

        public int getComment() {
            return comment;
        }

        public int getReply() {
            return reply;
        }

        public boolean isIsLiking() {
            return isLiking;
        }

        public void setIsLiking(boolean isLiking) {
            this.isLiking = isLiking;
        }

        public boolean isIsSubscribing() {
            return isSubscribing;
        }

        public void setIsSubscribing(boolean isSubscribing) {
            this.isSubscribing = isSubscribing;
        }

        public TopicResponse getTopic() {
            return topic;
        }

        public List<ArticleRequest.TagsBean> getTags() {
            return tags;
        }

        public String getBackground() {
            return background;
        }

        public String getAlbumCover() {
            return albumCover;
        }

        public String getAlbumTitle() {
            return albumTitle;
        }

        public String getAlbumDescription() {
            return albumDescription;
        }

        public String getAlbumContent() {
            return albumContent;
        }

        public int getState() {
            return state;
        }

        /**
         * Every parsed record starts at 0, not expanded; only this setter changes it.
         */
        public void setState(int state) {
            this.state = state;
        }
    }
}
