/*
 * Gson data class of three counters; each is 0 when its key is missing from the reply.
 */
package net.obdevel.qingdu.net.response;

/**
 * New fans, follows and likes since the last look.
 */
public class NewInfoResponse {

    private int fans;
    private int follows;
    private int likes;

    public int getFans() {
        return fans;
    }

    public int getFollows() {
        return follows;
    }

    public int getLikes() {
        return likes;
    }
}
