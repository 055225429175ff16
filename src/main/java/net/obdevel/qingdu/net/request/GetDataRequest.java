/*
 * One reusable body for lookups by id, user, topic and page; it has setters only and does no
 * checks.
 */
package net.obdevel.qingdu.net.request;

/**
 * Generic id body; unset fields (page and pageSize too, being boxed) are left out.
 */
public class GetDataRequest {

    private String id;
    private String uid;
    private String loginUid;
    private String topicId;
    private String type;
    private Integer page;
    private Integer pageSize;

    public void setId(String id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setLoginUid(String loginUid) {
        this.loginUid = loginUid;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Boxes the value into the Integer field, so once this is called, even page 0 is sent.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
