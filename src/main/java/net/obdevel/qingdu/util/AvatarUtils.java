/*
 * Builds a round placeholder avatar from the user name saved in MMKV, falling back to the app name
 * when none is stored. drawInitialAvatar paints the name's first character in white on an
 * accent-coloured circle, and the bitmap is wrapped as a drawable for the app's resources.
 */
package net.obdevel.qingdu.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.mmkv.MMKV;

import net.obdevel.qingdu.R;

public class AvatarUtils {
    public static BitmapDrawable createDefaultAvatar(Context context) {
        String userName = MMKV.defaultMMKV().decodeString("user_name",context.getResources().getString(R.string.app_name));
        Bitmap bitmap = drawInitialAvatar(context, 100,userName);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Throws on an empty name, because substring(0, 1) needs at least one char; only the first
     * UTF-16 unit is drawn.
     */
    public static Bitmap drawInitialAvatar(Context context, int size, String name) {
        String initial = name.substring(0, 1);
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // 绘制圆形背景
        RectF rectF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG); // 设置抗锯齿效果
        paint.setColor( context.getResources().getColor(R.color.colorAccent));
        canvas.drawOval(rectF, paint);

        // 绘制文字
        paint.setColor( context.getResources().getColor(R.color.white));
        paint.setStrokeWidth(3);
        paint.setTextSize(canvas.getWidth() / 2);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Centers the text box vertically, since font-metric top and bottom are offsets from the
        // baseline: with size 100, fm.top -53 and fm.bottom 14, baseline = (0 + 100 + 53 - 14) / 2
        // = 69.5.
        float baseline = (rectF.bottom + rectF.top - fontMetrics.bottom - fontMetrics.top) / 2;
        canvas.drawText(initial, rectF.centerX(), baseline, paint);

        return output;
    }
}
