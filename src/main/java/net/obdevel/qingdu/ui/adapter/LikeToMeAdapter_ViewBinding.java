/*
 * Connects the five view fields of a LikeToMeAdapter to the views under a row's root by id and
 * expected type, and clears them on unbind. unbind nulls each field before dropping the target,
 * after which another unbind throws IllegalStateException.
 */
package net.obdevel.qingdu.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.view.NiceImageView;

public class LikeToMeAdapter_ViewBinding<T extends LikeToMeAdapter> implements Unbinder {
  protected T target;

  @UiThread
  public LikeToMeAdapter_ViewBinding(T target, View source) {
    this.target = target;

    target.itemLikeToMeTime = Utils.findRequiredViewAsType(source, R.id.item_like_to_me_time, "field 'itemLikeToMeTime'", TextView.class);
    // The avatar must be a NiceImageView; a view of another type under this id fails the lookup
    // with an exception naming the field.
    target.itemLikeToMePic = Utils.findRequiredViewAsType(source, R.id.item_like_to_me_pic, "field 'itemLikeToMePic'", NiceImageView.class);
    target.itemLikeToMeName = Utils.findRequiredViewAsType(source, R.id.item_like_to_me_name, "field 'itemLikeToMeName'", TextView.class);
    target.itemLikeToMeContent = Utils.findRequiredViewAsType(source, R.id.item_like_to_me_content, "field 'itemLikeToMeContent'", TextView.class);
    target.itemLikeToMeArticle = Utils.findRequiredViewAsType(source, R.id.item_like_to_me_article, "field 'itemLikeToMeArticle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.itemLikeToMeTime = null;
    target.itemLikeToMePic = null;
    target.itemLikeToMeName = null;
    target.itemLikeToMeContent = null;
    target.itemLikeToMeArticle = null;

    this.target = null;
  }
}
