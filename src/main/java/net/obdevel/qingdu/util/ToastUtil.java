/*
 * Shows short toasts either at the screen centre or at the default position. A null context makes
 * both methods do nothing.
 */
package net.obdevel.qingdu.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
  public static void showCenterToast(Context context, String content) {
      // Only the centred variant also skips content that is exactly the empty string.
      if (context != null && !"".equals(content)) {
        Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
      }
  }

  /**
   * 显示文本
   */
  public static void showToast(Context context, String content) {
    if (context != null) {
      Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }
  }
}
