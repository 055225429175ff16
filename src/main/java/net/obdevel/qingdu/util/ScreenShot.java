/*
 * Draws a ScrollView into an RGB_565 bitmap as wide as the view and as tall as the summed heights
 * of its children.
 */
package net.obdevel.qingdu.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ScrollView;

public class ScreenShot {
     /** 
      * 生成ScrollView完整内容的截屏 
      *  
     * @param scrollView 
      *            要截屏的scrollview 
     * @return 
      *         返回生成的截屏的bitmap对象 
     */ 
   public static Bitmap captureScrollView(ScrollView scrollView) { 
       int h = 0; 
       Bitmap bitmap = null; 
       // 获取scrollview实际高度 
       for (int i = 0; i < scrollView.getChildCount(); i++) { 
           h += scrollView.getChildAt(i).getHeight(); 
           // RGB_565 has no alpha channel, so each child gets an opaque white background. The new
           // background stays on the live views after the call.
           scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff")); 
       } 
       // 创建对应大小的bitmap 
       bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565); 
       final Canvas canvas = new Canvas(bitmap); 
       scrollView.draw(canvas); 
       return bitmap; 
   } 
}
