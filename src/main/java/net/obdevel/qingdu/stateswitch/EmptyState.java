/*
 * Only a holder for the listener interface that StateLayout calls when its empty view is tapped.
 */
package net.obdevel.qingdu.stateswitch;

/**
 * The empty state of StateLayout.
 */
public class EmptyState {

    /** Called when the user taps the empty view; the caller shows ING and loads again. */
    public interface EmptyRetryListener {
        void onRetry();
    }
}
