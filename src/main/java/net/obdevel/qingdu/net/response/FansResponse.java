/*
 * Gson data class for one page of users, with every record a PersonalResponse, under the keys
 * records and page_size.
 */
package net.obdevel.qingdu.net.response;

import java.util.List;

/**
 * One page of users (fans, follows, user search).
 */
public class FansResponse {

    private List<PersonalResponse> records;
    private int page_size;

    public List<PersonalResponse> getRecords() {
        return records;
    }

    public int getPage_size() {
        return page_size;
    }
}
