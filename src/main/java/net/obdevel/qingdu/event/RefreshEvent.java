/*
 * Stateless event type; instances carry no data, so only the type itself tells receivers apart.
 */
package net.obdevel.qingdu.event;

public class RefreshEvent {
    public RefreshEvent() {
    }
}
