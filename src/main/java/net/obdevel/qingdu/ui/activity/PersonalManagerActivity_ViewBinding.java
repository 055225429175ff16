/*
 * Connects eighteen views of a personal-details layout to a PersonalManagerActivity's fields, and
 * later releases them. The constructor must run on the UI thread, and source must be a view tree
 * that contains every listed id. Each Butter Knife lookup fails at once if an id is absent or the
 * view has the wrong class, so a layout change surfaces at bind time rather than as a later null.
 * unbind nulls exactly the same set of fields, then clears target, so one instance serves a single
 * bind and unbind cycle.
 */
package net.obdevel.qingdu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.view.NiceImageView;

public class PersonalManagerActivity_ViewBinding<T extends PersonalManagerActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PersonalManagerActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field description is used only to build the error message when a lookup
        // fails.
        target.personalManagerTitle = Utils.findRequiredViewAsType(source, R.id.personal_manager_title, "field 'personalManagerTitle'", TextView.class);
        target.personalManagerToolbar = Utils.findRequiredViewAsType(source, R.id.personal_manager_toolbar, "field 'personalManagerToolbar'", Toolbar.class);
        target.personalManagerNickName = Utils.findRequiredViewAsType(source, R.id.personal_manager_nick_name, "field 'personalManagerNickName'", TextView.class);
        // The found view is cast to the project's NiceImageView, so the layout entry must use that
        // class or a subclass of it.
        target.personalManagerHead = Utils.findRequiredViewAsType(source, R.id.personal_manager_head, "field 'personalManagerHead'", NiceImageView.class);
        target.personalImgPicRight = Utils.findRequiredViewAsType(source, R.id.personal_img_pic_right, "field 'personalImgPicRight'", ImageView.class);
        target.personalImgBgRight = Utils.findRequiredViewAsType(source, R.id.personal_img_bg_right, "field 'personalImgBgRight'", ImageView.class);
        target.personalManagerBg = Utils.findRequiredViewAsType(source, R.id.personal_manager_bg, "field 'personalManagerBg'", ImageView.class);
        target.personalManagerSign = Utils.findRequiredViewAsType(source, R.id.personal_manager_sign, "field 'personalManagerSign'", TextView.class);
        target.personalManagerGender = Utils.findRequiredViewAsType(source, R.id.personal_manager_gender, "field 'personalManagerGender'", TextView.class);
        target.personalManagerBirthday = Utils.findRequiredViewAsType(source, R.id.personal_manager_birthday, "field 'personalManagerBirthday'", TextView.class);
        target.personalManagerPhone = Utils.findRequiredViewAsType(source, R.id.personal_manager_phone, "field 'personalManagerPhone'", TextView.class);
        target.personalManagerBindWeChat = Utils.findRequiredViewAsType(source, R.id.personal_manager_bind_weChat, "field 'personalManagerBindWeChat'", TextView.class);
        target.personalManagerQq = Utils.findRequiredViewAsType(source, R.id.personal_manager_qq, "field 'personalManagerQq'", TextView.class);
        target.personalManagerWeibo = Utils.findRequiredViewAsType(source, R.id.personal_manager_weibo, "field 'personalManagerWeibo'", TextView.class);
        target.personalManagerBindWeChatRelative = Utils.findRequiredViewAsType(source, R.id.personal_manager_bind_weChat_relative, "field 'personalManagerBindWeChatRelative'", RelativeLayout.class);
        // These two use the untyped lookup, so the fields receive a plain View and no class check
        // is made.
        target.personalManagerBindView1 = Utils.findRequiredView(source, R.id.personal_manager_bind_view1, "field 'personalManagerBindView1'");
        target.personalManagerBindView2 = Utils.findRequiredView(source, R.id.personal_manager_bind_view2, "field 'personalManagerBindView2'");
        target.personalManagerBindQqRelative = Utils.findRequiredViewAsType(source, R.id.personal_manager_bind_qq_relative, "field 'personalManagerBindQqRelative'", RelativeLayout.class);
    }

    /**
     * A subclass that overrides unbind must call this version, or these fields would stay set.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target shows the bindings were already cleared, so the throw stops a second
        // unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this block, any activity code reading these fields sees null, so the fields must
        // not be used after unbind.
        target.personalManagerTitle = null;
        target.personalManagerToolbar = null;
        target.personalManagerNickName = null;
        target.personalManagerHead = null;
        target.personalImgPicRight = null;
        target.personalImgBgRight = null;
        target.personalManagerBg = null;
        target.personalManagerSign = null;
        target.personalManagerGender = null;
        target.personalManagerBirthday = null;
        target.personalManagerPhone = null;
        target.personalManagerBindWeChat = null;
        target.personalManagerQq = null;
        target.personalManagerWeibo = null;
        target.personalManagerBindWeChatRelative = null;
        target.personalManagerBindView1 = null;
        target.personalManagerBindView2 = null;
        target.personalManagerBindQqRelative = null;

        // Clearing the reference means this binder no longer holds the activity, and it also arms
        // the double-unbind check above.
        this.target = null;
    }
}
