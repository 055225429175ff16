/*
 * Gson data class for a topic. It is Serializable, so it can be put in a Bundle and nested in
 * Serializable article records. Every field is a JSON key read as-is.
 */
package net.obdevel.qingdu.net.response;

import java.io.Serializable;

/**
 * A topic.
 */
public class TopicResponse implements Serializable {

    private String id;
    private String title;
    private String titleEn;
    private String description;
    private String coverUri;
    private String verticalCoverUri;
    /**
     * Followers count.
     */
    private int collect;
    private int comment;
    private int like;
    /**
     * The JSON key is isSubscribing; the getter's doubled prefix does not change it.
     */
    private boolean isSubscribing;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getDescription() {
        return description;
    }

    public String getCoverUri() {
        return coverUri;
    }

    public String getVerticalCoverUri() {
        return verticalCoverUri;
    }

    public int getCollect() {
        return collect;
    }

    /**
     * collect and isSubscribing are the only fields with setters, so a shown topic's follower
     * count and follow state can be changed in place.
     */
    public void setCollect(int collect) {
        this.collect = collect;
    }

    public int getComment() {
        return comment;
    }

    public int getLike() {
        return like;
    }

    public boolean isIsSubscribing() {
        return isSubscribing;
    }

    public void setIsSubscribing(boolean isSubscribing) {
        this.isSubscribing = isSubscribing;
    }
}
