/*
 * Fills the four view fields of ChoosePicDialog from a root view and clears them on unbind. A
 * missing id throws, with the quoted field name in the message. unbind works once, and a second
 * call throws IllegalStateException.
 */
package net.obdevel.qingdu.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;

public class ChoosePicDialog_ViewBinding<T extends ChoosePicDialog> implements Unbinder {
  protected T target;

  @UiThread
  public ChoosePicDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.chooseFromAlbum = Utils.findRequiredViewAsType(source, R.id.choose_from_album, "field 'chooseFromAlbum'", TextView.class);
    target.chooseFromCamera = Utils.findRequiredViewAsType(source, R.id.choose_from_camera, "field 'chooseFromCamera'", TextView.class);
    target.choosePicCancel = Utils.findRequiredViewAsType(source, R.id.choose_pic_cancel, "field 'choosePicCancel'", TextView.class);
    // The divider is fetched as a plain View, so only its presence is required, not its type.
    target.chooseFromDivide = Utils.findRequiredView(source, R.id.choose_from_divide, "field 'chooseFromDivide'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chooseFromAlbum = null;
    target.chooseFromCamera = null;
    target.choosePicCancel = null;
    target.chooseFromDivide = null;

    // Clearing target marks the binding as spent.
    this.target = null;
  }
}
