/*
 * Draws text as vertical columns. Each glyph is centered on mTextPosX at baseline mTextPosy, one
 * row lower at each step, and a newline or a glyph that would pass the bottom margin starts the
 * next column; with LEFT alignment, columns move rightward. The first onMeasure derives the column
 * pitch and row height from the font in getTextInfo, then sizes the view to maxWidth by twenty
 * rows. setMaxWidth must come before layout, because maxWidth also caps how many columns are drawn
 * and is 0 until set. Text, color and size come from styled attributes, and a bitmap background is
 * cropped to that size and drawn under the text.
 */
package net.obdevel.qingdu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.util.YQLog;

/**
 * 竖排文字显示的View，文字按列排列，一列写满就换到下一列
 */
public class VerticalText extends AppCompatTextView {
    /**
     * Pen position for the next glyph: x moves by mLineWidth per column and y moves by mFontHeight
     * per character.
     */
    private int mTextPosX = 0;
    private int mTextPosy = 0;
    /**
     * View height in pixels, twenty rows of mFontHeight. It is 0 until the first onMeasure, and
     * that 0 is what triggers getTextInfo.
     */
    private int mTextHeight = 0;
    /**
     * Baseline-to-baseline step in pixels between glyphs in one column, set by getTextInfo.
     */
    private int mFontHeight = 0;
    /**
     * Text size in pixels. The constructor replaces it with the styled value, which defaults to
     * 100.
     */
    private float mFontSize = 24;
    private Paint mPnt;

    /**
     * Columns already left behind in the current draw; draw stops once this reaches maxWidth /
     * mLineWidth.
     */
    private int mRealLine = 0;
    /**
     * Column pitch in pixels. While it is 0, getTextInfo derives it from the font; a nonzero value
     * from setLineWidth is kept.
     */
    private int mLineWidth = 0;
    private int textLength = 0;
    private String text = "";
    /**
     * Color read at construction, default black. setTextColor changes the paint, not this field.
     */
    private int textColor = 0;
    /**
     * Width the view measures to, and the span the columns must fit in; it stays 0 until
     * setMaxWidth is called.
     */
    private int maxWidth = 0;
    private BitmapDrawable drawable;

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    private Context context;
    /**
     * Top and bottom inset, in pixels, of every column.
     */
    private int margin = 0;
    private Paint.Align textStartAlign = Paint.Align.LEFT;

    public VerticalText(Context context) {
        this(context, null);
        this.context = context;
    }

    public VerticalText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public VerticalText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // The background must be a BitmapDrawable or null; any other drawable type makes this cast
        // throw ClassCastException.
        drawable = (BitmapDrawable) getBackground();
        // Attributes are read by their position in TextViewBody: 0 is the text, 1 the color
        // (default black) and 2 the size (default 100 px).
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TextViewBody, defStyle, 0);
        text = a.getString(0);
        // A missing text attribute leaves text null and textLength 0, so draw visits no
        // characters.
        textLength = text == null ? 0 : text.length();
        textColor = a.getColor(1, Color.BLACK);
        mFontSize = a.getDimension(2, 100);

        a.recycle();

        mPnt = new Paint();
        // With CENTER alignment, the x passed to drawText is the horizontal center of the glyph,
        // so mTextPosX marks the column's center.
        mPnt.setTextAlign(Paint.Align.CENTER);
        mPnt.setAntiAlias(true);
        mPnt.setColor(textColor);
        mPnt.setTextSize(mFontSize);

    }

    /**
     * This method and the constructor set textLength, which bounds the draw loop. It does not
     * request a redraw.
     */
    public final void setText(String text) {
        this.text = text;
        textLength = text.length();
    }

    /**
     * Only the paint that draw uses changes; textColor keeps its value and no redraw is requested.
     */
    public final void setTextColor(int textColor) {
        mPnt.setColor(textColor);
    }

    /**
     * TextView's own constructor can call this before mPnt is created, which the null check
     * covers; afterwards the typeface applies from the next draw on.
     */
    public void setTypeface(Typeface tf) {
        if (mPnt == null) {
            return;
        }
        if (mPnt.getTypeface() != tf) {
            mPnt.setTypeface(tf);
        }
    }

    public void setLineWidth(int lineWidth) {
        mLineWidth = lineWidth;
    }

    /**
     * Reports maxWidth, the measured width, not the width the drawn columns take up.
     */
    public int getTextWidth() {
        return maxWidth;
    }


    public static final int LAYOUT_CHANGED = 0x01;
    /**
     * True at the top of a column until a non-space character is placed there.
     */
    private boolean isPlant = true;

    @Override
    protected void onDraw(Canvas canvas) {
        // TextView's drawing runs first, so whatever it paints lies under the background crop and
        // the vertical glyphs.
        super.onDraw(canvas);

        if (drawable != null) {
            // createBitmap throws if maxWidth or mTextHeight is zero or larger than the background
            // bitmap.
            Bitmap bb = Bitmap.createBitmap(drawable.getBitmap(), 0, 0, maxWidth, mTextHeight);
            Matrix matrix = new Matrix();
            // With an identity matrix the crop is drawn unscaled at the view's top-left corner.
            canvas.drawBitmap(bb, matrix, mPnt);
        }
        draw(canvas, text);
    }

    private void draw(Canvas canvas, String text) {
        // mRealLine counts finished columns and restarts at 0 on every draw.
        mRealLine = 0;//起码也有一列
        // The pen is reset, so every draw restarts at the top of the first column.
        mTextPosy = margin;
        YQLog.logError(mRealLine + "-----------------" + maxWidth + "----" + mLineWidth);
        // The paint is center-aligned, so the first column's center is half a column in.
        mTextPosX = mLineWidth / 2;
        for (int i = 0; i < textLength; i++) {
            char chars = text.charAt(i);
            // Skips a newline right after a column break and skips whitespace at the top of a
            // column, so neither leaves a gap.
            if ((chars == '\n' && isPlant) || (Character.isSpace(chars) && mTextPosy == margin)) {//忽略换行符和换行空格
                continue;
            }
            if (chars == '\n') {//遇到了换行
                isPlant = true;
                // LEFT fills columns rightward; any other alignment fills them leftward.
                if (textStartAlign == Paint.Align.LEFT) {
                    mTextPosX += mLineWidth;
                } else {
                    mTextPosX -= mLineWidth;
                }
                mRealLine++;
                mTextPosy = margin;
            } else {//这个是我们要显示的文字了

                // A space in the middle of a column takes up a row like any other glyph but does
                // not count as content for isPlant.
                if (!Character.isSpace(chars)) {
                    isPlant = false;
                }
                // For example, with margin 0, mFontHeight 19 and mTextHeight 380, baselines fall
                // at 19, 38, … 361. The next step to 380 exceeds 361, so each column holds 19
                // glyphs.
                mTextPosy += mFontHeight;
                // When the next glyph would pass the bottom margin, the text moves to a new column
                // instead.
                if (mTextPosy > mTextHeight - margin - mFontHeight) {
                    if (textStartAlign == Paint.Align.LEFT) {
                        mTextPosX += mLineWidth;//继续换到下一列
                    } else {
                        mTextPosX -= mLineWidth;
                    }
                    // Decrementing i makes the loop retry the same character at the top of the new
                    // column.
                    i--;

                    mTextPosy = margin;
                    isPlant = true;
                    mRealLine++;
                } else {
                    YQLog.logError(mRealLine + "-------" + maxWidth / mLineWidth);
                    // Stops once the columns that fit are used up. For example, maxWidth 300 and
                    // mLineWidth 50 allow columns 0 to 5.
                    if (mRealLine >= (maxWidth / mLineWidth)) {
                        return;
                    }
                    // Each character is drawn on its own, centered on the column at baseline
                    // mTextPosy.
                    canvas.drawText(String.valueOf(chars), mTextPosX, mTextPosy, mPnt);
                    continue;
                }
            }
        }
    }

    /**
     * 根据字体大小计算列宽和字高等参数
     */
    private void getTextInfo() {
        // The measurements below depend on the paint's size, so the size is set again from
        // mFontSize first.
        mPnt.setTextSize(mFontSize);
        //得到宽

        //文本的字体宽
        if (mLineWidth == 0) {
            float[] widths = new float[1];
            // The width of one CJK character is the basis for the column pitch.
            mPnt.getTextWidths("正", widths);
            // For example, a glyph width of 20 gives ceil(20*1.1+2)=24, then 24*1.4=33.6,
            // truncated to 33.
            mLineWidth = (int) (Math.ceil((widths[0] * 1.1) + 2) * 1.4);
        }
        //得到列的高度
        Paint.FontMetrics fm = mPnt.getFontMetrics();
        // For example, descent - top = 30 gives 30*0.65=19.5, truncated to 19. The view is then 20
        // rows tall (380).
        mFontHeight = (int) (Math.ceil(fm.descent - fm.top) * 0.65);
        mTextHeight = mFontHeight * 20;
        YQLog.logError(mFontHeight + "-----mFontHeight----" + mLineWidth);
        mRealLine = 0;
        YQLog.logError(maxWidth + "----------maxWidth");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        YQLog.logError("----------onMeasure");
        // Metrics are computed only once. A later font size change does not recompute them.
        if (mTextHeight == 0) {
            YQLog.logError("----------onMeasure" + "---------------");
            getTextInfo();
        }
        // The measure specs are ignored; the size is always maxWidth by 20 rows.
        setMeasuredDimension(maxWidth, mTextHeight);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        YQLog.logError(h + "---" + oldh + "----------onSizeChanged" + w + "---" + oldw);

    }
}
