/*
 * Gson data class with the same records and page_size layout as the other page classes. Each
 * RecordsBean links an id, its author, two texts and a time. Every field is read-only and filled
 * by Gson reflection.
 */
package net.obdevel.qingdu.net.response;

import java.util.List;

/**
 * One page of comments made on my articles and comments.
 */
public class CommentMeResponse {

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
         * "article" or "comment": what was commented on.
         */
        private String type;
        /**
         * What id refers to depends on type, so check type before opening id as an article.
         */
        private String id;
        private PersonalResponse author;
        private String toContent;
        private String srcContent;
        private long createdTime;

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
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
    }
}
