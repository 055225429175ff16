/*
 * An image view that clips its drawable to a mask whose bottom edge is a downward arc, and caches
 * the clipped result. onDraw renders the drawable into an off-screen bitmap at the view size. It
 * then draws the getBitmap mask over that bitmap in DST_IN mode and paints the result onto a saved
 * layer. Any invalidate(), including each size change, discards the cached image and recycles the
 * mask, so the next draw rebuilds both.
 */
package net.obdevel.qingdu.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;

import java.lang.ref.WeakReference;

import net.obdevel.qingdu.util.DensityUtil;
import net.obdevel.qingdu.util.YQLog;

/**
 * describe:底部为弧形的图片
 *
 */
public class BottomRoundImageView extends android.support.v7.widget.AppCompatImageView {

    /**
     * DST_IN keeps destination (image) pixels only where the source (mask) is opaque. A single
     * static instance serves every view.
     */
    private static final Xfermode sXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    protected Context mContext;
    private static final String TAG = "BottomRoundImageView";
    private Paint mPaint;
    /**
     * 圆角大小
     **/
    private int radius;
    /**
     * Cache of the clipped image. It is held weakly, so it can be reclaimed, and onDraw then
     * rebuilds it.
     */
    private WeakReference<Bitmap> mWeakBitmap;
    /**
     * Last size from onSizeChanged. It is 0 until the first layout, and the off-screen bitmap and
     * the mask are both created at this size.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * invalidate() recycles this mask but does not null it, so onDraw checks isRecycled() as well
     * as null before reusing it.
     */
    private Bitmap mMaskBitmap;

    public BottomRoundImageView(Context context) {
        super(context);
        sharedConstructor(context);
    }

    public BottomRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sharedConstructor(context);
    }

    public BottomRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        sharedConstructor(context);
    }

    /**
     * Shared by all three constructors; it sets up the anti-aliased paint that onDraw reuses.
     */
    private void sharedConstructor(Context ctx) {
        mContext = ctx;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        radius = DensityUtil.dpToPx(ctx, 0);

    }


    /**
     * Every invalidate, not only a resize, forces the next onDraw to re-render the drawable and
     * rebuild the mask.
     */
    @Override
    public void invalidate() {
        mWeakBitmap = null;
        if (mMaskBitmap != null) {
            mMaskBitmap.recycle();
        }
        super.invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // Drops the image and mask cached at the old size.
        invalidate();
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        // In edit mode the masking is skipped and the plain image is drawn.
        if (!isInEditMode()) {
            //利用图层混合原理，所以需要一个透明的图层
            int sc = canvas.saveLayer(0, 0, mWidth, mHeight, null, Canvas.ALL_SAVE_FLAG);
            try {
                // A null reference, a collected bitmap or a recycled one all lead to a rebuild.
                Bitmap bitmap = mWeakBitmap != null ? mWeakBitmap.get() : null;
                if (bitmap == null || bitmap.isRecycled()) {
                    Drawable drawable = getDrawable();
                    // With no drawable, nothing is drawn or cached, so the rebuild is tried again
                    // on the next frame.
                    if (drawable != null) {
                        //利用图形处理库 API 将 bitmap 裁剪处理
                        bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
                        Canvas bitmapCanvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, mWidth, mHeight);
                        drawable.draw(bitmapCanvas);
                        if (mMaskBitmap == null || mMaskBitmap.isRecycled()) {
                            //这是bitmap圆度曲线
                            mMaskBitmap = getBitmap();
                        }
                        //利用图形混合器进行混合bitmap
                        mPaint.reset();
                        //不对位图进行过滤
                        mPaint.setFilterBitmap(false);
                        // For this draw the mask is the source and the rendered image is the
                        // destination.
                        mPaint.setXfermode(sXfermode);
                        //两个图片重叠的显示区域，显示成第二个图片（mMaskBitmap）的样式和颜色
                        bitmapCanvas.drawBitmap(mMaskBitmap, 0, 0, mPaint);
                        // The bitmap is cached only after the mask is applied, so later frames
                        // reuse the clipped result without redrawing the drawable.
                        mWeakBitmap = new WeakReference<Bitmap>(bitmap);
                    }
                }
                if (bitmap != null) {
                    // Cleared so the finished bitmap is drawn over the layer normally instead of
                    // being masked again.
                    mPaint.setXfermode(null);
                    canvas.drawBitmap(bitmap, 0, 0, mPaint);
                }
            } catch (Exception ex) {
                // Failures are logged and the frame draws nothing; for example, createBitmap
                // throws while the width or height is still 0 before layout.
                System.gc();
                Log.e(TAG, String.format("Failed to draw, Id :: %s. Error occurred :: %s", getId(), ex.toString()));
            } finally {
                // Runs on every path, so the layer is composited and popped even after an
                // exception.
                canvas.restoreToCount(sc);
            }
        } else {
            super.onDraw(canvas);
        }

    }

    Path path;

    /**
     * Builds an opaque black mask. Each side runs straight down to six sevenths of the height, and
     * a quadratic curve joins them with its control point at the bottom centre. For 700 by 700,
     * the sides end at y 600 and the curve bottoms out at 0.25*600 + 0.5*700 + 0.25*600 = 650.
     * Pixels below the arc stay transparent and are cut from the image.
     */
    public Bitmap getBitmap(int width, int height) {
        YQLog.logError(height + "---------------");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        path = new Path();
        path.moveTo(0, 0);
        // This is integer arithmetic with the multiply done first, so a height of 100 gives 600 /
        // 7 = 85.
        path.lineTo(0, 6 * height / 7);
        path.quadTo(width / 2, height, width, 6 * height / 7);
        path.lineTo(width, 0);
        path.close();
        canvas.drawPath(path, paint);
        return bitmap;
    }

    /**
     * Returns a mask at the current view size; onDraw calls it only when no usable mask exists.
     */
    public Bitmap getBitmap() {
        return getBitmap(mWidth, mHeight);
    }
}
