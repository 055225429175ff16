/*
 * Clips normal ImageView drawing to a circle or a rounded rectangle chosen by XML attributes. The
 * attributes are read once in the constructor. onDraw rebuilds the clip path from the current size
 * on every draw and lets the superclass draw inside it.
 */
package net.obdevel.qingdu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import net.obdevel.qingdu.R;

/**
 * ImageView for avatars and covers, drawn as a circle (app:is_circle) or with rounded corners
 * (app:corner_radius); with neither it draws as a plain ImageView.
 */
public class NiceImageView extends AppCompatImageView {

    /**
     * Takes priority over cornerRadius when both are set.
     */
    private final boolean isCircle;
    private final float cornerRadius;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NiceImageView, defStyleAttr, 0);
        isCircle = a.getBoolean(R.styleable.NiceImageView_is_circle, false);
        // getDimension returns pixels, so 8dp in XML becomes 24 px at density 3.
        cornerRadius = a.getDimension(R.styleable.NiceImageView_corner_radius, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a shape, the path building and the canvas save are skipped entirely.
        if (!isCircle && cornerRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        if (isCircle) {
            // The radius is half the shorter side, so a 200 by 120 view gets a circle of radius 60
            // centred at (100, 60), and the sides outside it are cut.
            clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // Saving before clipPath and restoring after keeps the clip from affecting anything drawn
        // later on the same canvas.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
