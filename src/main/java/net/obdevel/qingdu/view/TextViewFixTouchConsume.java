/*
 * Routes each touch by what lies under the finger. If the movement method is
 * LocalLinkMovementMethod and spanAt finds a clickable span at the touch point, the movement
 * method takes the event and runs the span on release. Otherwise the view handles the touch only
 * when it has a click listener, and returning false leaves the touch to the parent. The caller
 * must install the movement method, for example with LocalLinkMovementMethod.getInstance(), for
 * spans to be routed here.
 */
package net.obdevel.qingdu.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * TextView whose clickable spans (author name, reply count, "全文") react to taps while any other
 * tap goes on as usual: to the view's own click listener if it has one, else to the row under it.
 * A plain LinkMovementMethod would make the view swallow every touch.
 */
public class TextViewFixTouchConsume extends AppCompatTextView {

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence text = getText();
        // Checking spanAt first means a touch beside the spans never reaches the movement method,
        // so it cannot be consumed there.
        if (getMovementMethod() instanceof LocalLinkMovementMethod && text instanceof Spannable
                && LocalLinkMovementMethod.spanAt(this, (Spannable) text, event) != null) {
            return getMovementMethod().onTouchEvent(this, (Spannable) text, event);
        }
        // Without a click listener, super is never called and false is returned, so the row
        // underneath receives the touch. With a listener, TextView's normal click handling runs.
        return hasOnClickListeners() && super.onTouchEvent(event);
    }

    /**
     * Runs the clickable span under a tap and reports the touch as handled only when there is one.
     */
    public static class LocalLinkMovementMethod extends LinkMovementMethod {

        /**
         * One shared instance serves every view; it keeps no per-view state, since the widget and
         * buffer come with each call.
         */
        private static LocalLinkMovementMethod instance;

        public static LocalLinkMovementMethod getInstance() {
            if (instance == null) {
                instance = new LocalLinkMovementMethod();
            }
            return instance;
        }

        /**
         * Maps the touch to a character offset. Padding is removed from the event's coordinates
         * and scroll is added, the line is found by y, and the offset by x. Returns null before
         * the first layout, or when x lies past either end of the line's text, so a tap on the
         * blank part of a short line does not hit a span that ends that line.
         */
        static ClickableSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
            Layout layout = widget.getLayout();
            if (layout == null) {
                return null;
            }
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = layout.getLineForVertical(y);
            if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
                return null;
            }
            int offset = layout.getOffsetForHorizontal(line, x);
            // When several spans cover the offset, the first one returned is used.
            ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
            return spans.length > 0 ? spans[0] : null;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            // Moves and cancels return false without running anything.
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return false;
            }
            ClickableSpan span = spanAt(widget, buffer, event);
            if (span == null) {
                return false;
            }
            // The span runs only on release. Returning true for the down as well is what keeps the
            // matching up event coming to this view.
            if (action == MotionEvent.ACTION_UP) {
                span.onClick(widget);
            }
            return true;
        }
    }
}
