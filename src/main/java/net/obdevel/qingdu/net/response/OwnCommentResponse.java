/*
 * Gson data class with the shared records and page_size layout. Each read-only RecordsBean carries
 * two ids, one for the commented item and one for my comment. It also holds both texts, an author,
 * a time and a like count.
 */
package net.obdevel.qingdu.net.response;

import java.util.List;

/**
 * One page of my own comments.
 */
public class OwnCommentResponse {

    private List<RecordsBean> records;
    private int page_size;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public int getPage_size() {
        return page_size;
    }

    public static class RecordsBean {

        /**
         * "article", "album" or "comment": what was commented on.
         */
        private String type;
        /**
         * Id of the commented article, album or comment.
         */
        private String id;
        /**
         * Id of my comment.
         */
        private String toId;
        private PersonalResponse author;
        private String toContent;
        private String srcContent;
        private long createdTime;
        /**
         * The only record class among these pages with a like count, and it has no setter.
         */
        private int like;

        /**
         * Check type before using id, since id may name an article, an album or a comment.
         */
        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public String getToId() {
            return toId;
        }

        public PersonalResponse getAuthor() {
            return author;
        }

        public String getToContent() {
            return toContent;
        }

        public String getSrcContent() {
            return srcContent;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public int getLike() {
            return like;
        }
    }
}
