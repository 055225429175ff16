/*
 * Gson data class for one page of topics, each a full TopicResponse, under the keys records and
 * page_size.
 */
package net.obdevel.qingdu.net.response;

import java.util.List;

/**
 * One page of topics.
 */
public class TopicListResponse {

    private List<TopicResponse> records;
    private int page_size;

    public List<TopicResponse> getRecords() {
        return records;
    }

    public int getPage_size() {
        return page_size;
    }
}
