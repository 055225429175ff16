/*
 * Built once and then read-only; what a type other than 0 means is left to the subscribers.
 */
package net.obdevel.qingdu.event;

/**
 * Asks the article lists to reload. Type 0 (the default) also refreshes the recommendations.
 */
public class RefreshAttentionEvent {

    private int type;

    public RefreshAttentionEvent() {
    }

    public RefreshAttentionEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
