/*
 * Binds the title, content frame and toolbar of MyOwnArticleActivity from a source view by
 * resource id, and clears them on unbind. A lookup throws, naming the field, when the id is
 * missing or the view has another type. MyOwnArticleActivity.onCreate uses the toolbar and title
 * right after binding, so all three must resolve. A second unbind throws, because target is
 * already null.
 */
package net.obdevel.qingdu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;

public class MyOwnArticleActivity_ViewBinding<T extends MyOwnArticleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyOwnArticleActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ownArticleTitle = Utils.findRequiredViewAsType(source, R.id.own_article_title, "field 'ownArticleTitle'", TextView.class);
    target.ownArticleContent = Utils.findRequiredViewAsType(source, R.id.own_article_content, "field 'ownArticleContent'", FrameLayout.class);
    target.myArticleToolbar = Utils.findRequiredViewAsType(source, R.id.my_article_toolbar, "field 'myArticleToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ownArticleTitle = null;
    target.ownArticleContent = null;
    target.myArticleToolbar = null;

    this.target = null;
  }
}
