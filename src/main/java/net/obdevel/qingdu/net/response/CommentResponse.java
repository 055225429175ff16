/*
 * Gson data class for one page of comments, or of the replies under one. Each RecordsBean is a
 * comment with its author, an optional replier, an inline list of replies and a separate reply
 * count. RepliesBean holds only the author and text for that inline list.
 */
package net.obdevel.qingdu.net.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of comments or replies.
 */
public class CommentResponse {

    private List<RecordsBean> records;
    /**
     * Unlike the other page classes, this key is pageSize in camel case, so a reply that sends
     * page_size leaves it 0.
     */
    private int pageSize;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public int getPageSize() {
        return pageSize;
    }

    public static class RecordsBean implements Serializable {

        private String id;
        private String content;
        private PersonalResponse author;
        /**
         * The user replied to; null when not a reply to someone.
         */
        private PersonalResponse replier;
        /**
         * The list and totalReplies arrive as separate values, and nothing here ties the list's
         * size to the count.
         */
        private List<RepliesBean> replies;
        private int totalReplies;
        private int like;
        /**
         * like and isLiking have setters, so a shown comment can be updated after a like or
         * unlike. The key is isLiking, as in the article record.
         */
        private boolean isLiking;
        private long createdTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public PersonalResponse getAuthor() {
            return author;
        }

        public PersonalResponse getReplier() {
            return replier;
        }

        public List<RepliesBean> getReplies() {
            return replies;
        }

        public int getTotalReplies() {
            return totalReplies;
        }

        public int getLike() {
            return like;
        }

        public void setLike(int like) {
            this.like = like;
        }

        public boolean isIsLiking() {
            return isLiking;
        }

        public void setIsLiking(boolean isLiking) {
            this.isLiking = isLiking;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        /**
         * A reply shown under a comment.
         */
        public static class RepliesBean implements Serializable {

            private PersonalResponse author;
            private String content;

            public PersonalResponse getAuthor() {
                return author;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
