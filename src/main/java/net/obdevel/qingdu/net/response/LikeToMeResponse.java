/*
 * Gson data class using the shared records and page_size layout. Each read-only RecordsBean names
 * the liker, the liked item's id and text, and a time.
 */
package net.obdevel.qingdu.net.response;

import java.util.List;

/**
 * One page of likes given to my articles and comments.
 */
public class LikeToMeResponse {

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
         * "article" or "comment": what was liked.
         */
        private String type;
        /**
         * Whether id is an article or a comment id depends on type, so check type first.
         */
        private String id;
        private PersonalResponse liker;
        private String content;
        private long createdTime;

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public PersonalResponse getLiker() {
            return liker;
        }

        public String getContent() {
            return content;
        }

        public long getCreatedTime() {
            return createdTime;
        }
    }
}
