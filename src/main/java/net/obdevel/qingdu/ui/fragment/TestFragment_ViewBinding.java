/*
 * Binds the commentContentRecycler field of a TestFragment to the RecyclerView with id
 * comment_content_recycler and clears it on unbind. The lookup throws if that view is missing or
 * of another class, and a second unbind throws because the target is already null.
 */
package net.obdevel.qingdu.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;

public class TestFragment_ViewBinding<T extends TestFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TestFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.commentContentRecycler = Utils.findRequiredViewAsType(source, R.id.comment_content_recycler, "field 'commentContentRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentContentRecycler = null;

    this.target = null;
  }
}
