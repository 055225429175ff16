/*
 * Only a holder for the listener interface that StateLayout calls when its error view is tapped.
 */
package net.obdevel.qingdu.stateswitch;

/**
 * Listeners of StateLayout.
 */
public class StateLayoutListeners {

    /** Called when the user taps the error view; the caller shows ING and loads again. */
    public interface RetryListener {
        void onRetry();
    }
}
