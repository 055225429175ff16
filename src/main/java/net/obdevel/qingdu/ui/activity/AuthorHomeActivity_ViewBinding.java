/*
 * Binds each view field of an AuthorHomeActivity to its widget in a view hierarchy, then releases
 * those references, as a ButterKnife Unbinder. The constructor looks up every id under the source
 * view with Utils.findRequiredViewAsType and writes the result straight into the activity's
 * package-visible fields. That call throws rather than returning null when a required id is
 * absent. unbind nulls the same fields and then drops its own reference to the activity, so it
 * works once and a second call throws IllegalStateException. Construction must therefore come
 * before the activity reads any of these fields, and unbind only after construction.
 */
package net.obdevel.qingdu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.view.HistoryViewGroup;
import net.obdevel.qingdu.view.NiceImageView;

public class AuthorHomeActivity_ViewBinding<T extends AuthorHomeActivity> implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind sets it back to null and uses that to
     * detect a repeat call.
     */
    protected T target;

    /**
     * source must be a root containing every id listed below, because each lookup is required. The
     * quoted string names the field in the exception message when a lookup fails.
     */
    @UiThread
    public AuthorHomeActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each assignment casts to the given class, so the layout must declare a view of that
        // class or a subclass under the id, or binding fails here.
        target.authorHomeTabLayout = Utils.findRequiredViewAsType(source, R.id.author_home_tab_layout, "field 'authorHomeTabLayout'", XTabLayout.class);
        target.authorHomeTabViewPager = Utils.findRequiredViewAsType(source, R.id.author_home_tab_view_pager, "field 'authorHomeTabViewPager'", ViewPager.class);
        target.centerAppbarLayout = Utils.findRequiredViewAsType(source, R.id.center_appbar_layout, "field 'centerAppbarLayout'", AppBarLayout.class);
        target.authorHomeTolBar = Utils.findRequiredViewAsType(source, R.id.author_home_tol_bar, "field 'authorHomeTolBar'", Toolbar.class);
        target.authorHomeTitle = Utils.findRequiredViewAsType(source, R.id.author_home_title, "field 'authorHomeTitle'", TextView.class);
        target.authorHomeAttention = Utils.findRequiredViewAsType(source, R.id.author_home_attention, "field 'authorHomeAttention'", TextView.class);
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.personalHasBg = Utils.findRequiredViewAsType(source, R.id.personal_has_bg, "field 'personalHasBg'", ImageView.class);
        target.personalHasBgShape = Utils.findRequiredViewAsType(source, R.id.personal_has_bg_shape, "field 'personalHasBgShape'", ImageView.class);
        target.loginLogin = Utils.findRequiredViewAsType(source, R.id.login_login, "field 'loginLogin'", TextView.class);
        target.personalNotLogin = Utils.findRequiredViewAsType(source, R.id.personal_not_login, "field 'personalNotLogin'", LinearLayout.class);
        target.personalImgEdit = Utils.findRequiredViewAsType(source, R.id.personal_img_edit, "field 'personalImgEdit'", ImageView.class);
        // NiceImageView and, further down, HistoryViewGroup are project view classes, so the
        // layout must use exactly those types for these ids.
        target.personalImgAvar = Utils.findRequiredViewAsType(source, R.id.personal_img_avar, "field 'personalImgAvar'", NiceImageView.class);
        target.personalNickNameShow = Utils.findRequiredViewAsType(source, R.id.personal_nick_name_show, "field 'personalNickNameShow'", TextView.class);
        target.personalSignShow = Utils.findRequiredViewAsType(source, R.id.personal_sign_show, "field 'personalSignShow'", TextView.class);
        target.personalHasLogin = Utils.findRequiredViewAsType(source, R.id.personal_has_login, "field 'personalHasLogin'", RelativeLayout.class);
        target.personalFansNumShow = Utils.findRequiredViewAsType(source, R.id.personal_fans_num_show, "field 'personalFansNumShow'", TextView.class);
        target.personalFansNumTxt = Utils.findRequiredViewAsType(source, R.id.personal_fans_num_txt, "field 'personalFansNumTxt'", TextView.class);
        target.personalFansNum = Utils.findRequiredViewAsType(source, R.id.personal_fans_num, "field 'personalFansNum'", LinearLayout.class);
        target.personalFansNew = Utils.findRequiredViewAsType(source, R.id.personal_fans_new, "field 'personalFansNew'", TextView.class);
        target.personalAttentionNumShow = Utils.findRequiredViewAsType(source, R.id.personal_attention_num_show, "field 'personalAttentionNumShow'", TextView.class);
        target.personalAttentionNumTxt = Utils.findRequiredViewAsType(source, R.id.personal_attention_num_txt, "field 'personalAttentionNumTxt'", TextView.class);
        target.personalAttentionNew = Utils.findRequiredViewAsType(source, R.id.personal_attention_new, "field 'personalAttentionNew'", TextView.class);
        target.personalAttentionNum = Utils.findRequiredViewAsType(source, R.id.personal_attention_num, "field 'personalAttentionNum'", LinearLayout.class);
        target.personalLikeNumShow = Utils.findRequiredViewAsType(source, R.id.personal_like_num_show, "field 'personalLikeNumShow'", TextView.class);
        target.personalLikeNumTxt = Utils.findRequiredViewAsType(source, R.id.personal_like_num_txt, "field 'personalLikeNumTxt'", TextView.class);
        target.personalLikeNew = Utils.findRequiredViewAsType(source, R.id.personal_like_new, "field 'personalLikeNew'", TextView.class);
        target.personalLikeNum = Utils.findRequiredViewAsType(source, R.id.personal_like_num, "field 'personalLikeNum'", LinearLayout.class);
        target.personalContentNumShow = Utils.findRequiredViewAsType(source, R.id.personal_content_num_show, "field 'personalContentNumShow'", TextView.class);
        target.personalContentNumTxt = Utils.findRequiredViewAsType(source, R.id.personal_content_num_txt, "field 'personalContentNumTxt'", TextView.class);
        target.personalNumAll = Utils.findRequiredViewAsType(source, R.id.personal_num_all, "field 'personalNumAll'", LinearLayout.class);
        target.itemTopicHotBottom = Utils.findRequiredViewAsType(source, R.id.item_topic_hot_bottom, "field 'itemTopicHotBottom'", LinearLayout.class);
        // Last binding; after the constructor returns, every field listed here holds a non-null
        // view.
        target.personalMedal = Utils.findRequiredViewAsType(source, R.id.personal_medal, "field 'personalMedal'", HistoryViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the field once into a local, so the null check and all the clearing act on the
        // same reference.
        T target = this.target;
        // Reached on a second unbind, because the last step below clears this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling each field drops the activity's hold on its views after teardown, and any later
        // use of them fails with a NullPointerException instead of touching a stale view.
        target.authorHomeTabLayout = null;
        target.authorHomeTabViewPager = null;
        target.centerAppbarLayout = null;
        target.authorHomeTolBar = null;
        target.authorHomeTitle = null;
        target.authorHomeAttention = null;
        target.collapsingToolbar = null;
        target.personalHasBg = null;
        target.personalHasBgShape = null;
        target.loginLogin = null;
        target.personalNotLogin = null;
        target.personalImgEdit = null;
        target.personalImgAvar = null;
        target.personalNickNameShow = null;
        target.personalSignShow = null;
        target.personalHasLogin = null;
        target.personalFansNumShow = null;
        target.personalFansNumTxt = null;
        target.personalFansNum = null;
        target.personalFansNew = null;
        target.personalAttentionNumShow = null;
        target.personalAttentionNumTxt = null;
        target.personalAttentionNew = null;
        target.personalAttentionNum = null;
        target.personalLikeNumShow = null;
        target.personalLikeNumTxt = null;
        target.personalLikeNew = null;
        target.personalLikeNum = null;
        target.personalContentNumShow = null;
        target.personalContentNumTxt = null;
        target.personalNumAll = null;
        target.itemTopicHotBottom = null;
        target.personalMedal = null;

        // Cleared after the fields, so the guard above rejects any repeat call.
        this.target = null;
    }
}
