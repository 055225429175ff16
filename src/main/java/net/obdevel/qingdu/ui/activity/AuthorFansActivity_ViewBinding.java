/*
 * Binds the six views of AuthorFansActivity by id in the constructor, throwing if any is missing
 * or of another class. unbind nulls those fields and then the stored target. The recycler, refresh
 * layout and header are found under the content_list ids, not author_fans ones, so the activity's
 * layout must contain those ids.
 */
package net.obdevel.qingdu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.stateswitch.StateLayout;

public class AuthorFansActivity_ViewBinding<T extends AuthorFansActivity> implements Unbinder {
  /**
   * Kept until unbind and null afterwards, which the guard in unbind relies on.
   */
  protected T target;

  @UiThread
  public AuthorFansActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.authorFansTitle = Utils.findRequiredViewAsType(source, R.id.author_fans_title, "field 'authorFansTitle'", TextView.class);
    target.authorFansToolbar = Utils.findRequiredViewAsType(source, R.id.author_fans_toolbar, "field 'authorFansToolbar'", Toolbar.class);
    target.authorFansRecycler = Utils.findRequiredViewAsType(source, R.id.content_list_recycler, "field 'authorFansRecycler'", RecyclerView.class);
    target.authorFansRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_list_refreshLayout, "field 'authorFansRefreshLayout'", SmartRefreshLayout.class);
    target.authorFansStateLayout = Utils.findRequiredViewAsType(source, R.id.author_fans_state_layout, "field 'authorFansStateLayout'", StateLayout.class);
    target.materialHeader = Utils.findRequiredViewAsType(source, R.id.content_list_header, "field 'materialHeader'", MaterialHeader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind instead of ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.authorFansTitle = null;
    target.authorFansToolbar = null;
    target.authorFansRecycler = null;
    target.authorFansRefreshLayout = null;
    target.authorFansStateLayout = null;
    target.materialHeader = null;

    // Cleared last so any later unbind reaches the guard.
    this.target = null;
  }
}
