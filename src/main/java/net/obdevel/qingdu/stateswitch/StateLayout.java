/*
 * A FrameLayout that switches between its inflated children and three views it builds itself: a
 * progress bar and two text views. init snapshots the children as content and then adds the state
 * views. showState then sets visibility on all of them, so only the chosen group shows. Tap
 * listeners are read at tap time, so they can be set before or after inflation.
 */
package net.obdevel.qingdu.stateswitch;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one state at a time over its XML children: the children themselves (CONTENT), or a
 * loading, empty or error view of its own. Tapping the error view calls the retry listener, tapping
 * the empty view the empty-retry listener.
 */
public class StateLayout extends FrameLayout {

    public enum ViewState {
        CONTENT, EMPTY, ERROR, ING
    }

    private static final String EMPTY_TEXT = "暂无数据";
    private static final String ERROR_TEXT = "加载失败，点击重试";

    /**
     * Filled once by init; children added later are not in it and stay visible in every state.
     */
    private final List<View> contentViews = new ArrayList<>();
    private ProgressBar loadingView;
    private TextView emptyView;
    private TextView errorView;
    private StateLayoutListeners.RetryListener retryListener;
    private EmptyState.EmptyRetryListener emptyRetryListener;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    /** Takes the children present now as the content and adds the state views after them. */
    private void init() {
        // Runs before the state views are added, so the loop sees only the children present at
        // this point.
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
        loadingView = new ProgressBar(getContext());
        // Added after the content, so the state views draw on top, centred.
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyView = stateText();
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emptyRetryListener != null) {
                    emptyRetryListener.onRetry();
                }
            }
        });
        errorView = stateText();
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
        // Starts on CONTENT, so the children show until a caller picks another state.
        showState(ViewState.CONTENT);
    }

    private TextView stateText() {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.GRAY);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 24dp in pixels; on a density-3.0 screen, 24 * 3.0 = 72 px on each side.
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return text;
    }

    /** Shows the state with its default text. */
    public void showState(ViewState state) {
        // Every state but ERROR gets the empty text; for CONTENT and ING it is passed on but never
        // shown.
        showState(state, state == ViewState.ERROR ? ERROR_TEXT : EMPTY_TEXT);
    }

    /** Shows the state; text is what the empty or error view says. */
    public void showState(ViewState state, String text) {
        // loadingView doubles as the init flag, so init runs at most once. A layout built in code
        // takes the children it has at its first showState as content.
        if (loadingView == null) {
            // built in code rather than inflated
            init();
        }
        for (View v : contentViews) {
            v.setVisibility(state == ViewState.CONTENT ? VISIBLE : GONE);
        }
        loadingView.setVisibility(state == ViewState.ING ? VISIBLE : GONE);
        emptyView.setVisibility(state == ViewState.EMPTY ? VISIBLE : GONE);
        errorView.setVisibility(state == ViewState.ERROR ? VISIBLE : GONE);
        // Only the visible text view gets new text; the other keeps what it last showed.
        if (state == ViewState.EMPTY) {
            emptyView.setText(text);
        } else if (state == ViewState.ERROR) {
            errorView.setText(text);
        }
    }

    public void setErrorStateRetryListener(StateLayoutListeners.RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public void setEmptyStateRetryListener(EmptyState.EmptyRetryListener emptyRetryListener) {
        this.emptyRetryListener = emptyRetryListener;
    }
}
