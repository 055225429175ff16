/*
 * Binds the views of the personal-page layout to fields of a PersonalFragment and sends their
 * clicks to the fragment. The constructor looks up each view by resource id under the given root,
 * casts it to the field's declared type and stores it on the target. Fourteen of those views also
 * get a debounced click listener that calls onViewClick or onViewClickOther, and they are kept in
 * this object's own fields so that unbind can later detach the listeners. Calls must come in
 * order: construct once after the layout is inflated, then call unbind exactly once, because a
 * second call throws.
 */
package net.obdevel.qingdu.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.view.BottomRoundImageView;
import net.obdevel.qingdu.view.HistoryViewGroup;
import net.obdevel.qingdu.view.NiceImageView;

/**
 * T lets the binder also serve subclasses of PersonalFragment; every target field it writes must
 * be visible from this package, because it is assigned directly and not through setters.
 */
public class PersonalFragment_ViewBinding<T extends PersonalFragment> implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; a null here marks that the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * Holds the login view only so unbind can remove its click listener; each of the fourteen view
   * fields below follows the same pattern.
   */
  private View viewLoginLogin;

  private View viewPersonalImgEdit;

  private View viewPersonalFansNum;

  private View viewPersonalFansNew;

  private View viewPersonalLikeNum;

  private View viewPersonalOwnArticle;

  private View viewPersonalOwnCollect;

  private View viewPersonalOwnLike;

  private View viewPersonalOwnAttention;

  private View viewPersonalHistory;

  private View viewPersonalFiveStar;

  private View viewPersonalReback;

  private View viewPersonalSetting;

  private View viewPersonalAttentionNum;

  /**
   * Expects source to be the inflated root that holds every id below. A missing id, or a view of a
   * different class, makes the lookup throw IllegalStateException, with the description string in
   * the message, so a layout change that drops or retypes one of these views fails here instead of
   * later. Because lookups run top to bottom, the first failure stops construction and leaves the
   * later fields unset.
   */
  @UiThread
  public PersonalFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view: it is fetched once, cast into the target
    // field, stored for unbind and given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.login_login, "field 'loginLogin' and method 'onViewClick'");
    target.loginLogin = Utils.castView(view, R.id.login_login, "field 'loginLogin'", TextView.class);
    viewLoginLogin = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again, so a
    // fast double tap reaches the handler only once. The anonymous class captures target, which is
    // why unbind has to remove the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Eleven of the clickable views share this handler, so the fragment must tell them apart
        // by the view passed in, for example by its id.
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_img_edit, "field 'personalImgEdit' and method 'onViewClick'");
    target.personalImgEdit = Utils.castView(view, R.id.personal_img_edit, "field 'personalImgEdit'", ImageView.class);
    viewPersonalImgEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The avatar is bound without a listener, so this binder adds no tap handling for it.
    target.personalImgAvar = Utils.findRequiredViewAsType(source, R.id.personal_img_avar, "field 'personalImgAvar'", NiceImageView.class);
    view = Utils.findRequiredView(source, R.id.personal_fans_num, "field 'personalFansNum' and method 'onViewClick'");
    target.personalFansNum = Utils.castView(view, R.id.personal_fans_num, "field 'personalFansNum'", LinearLayout.class);
    viewPersonalFansNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_fans_new, "field 'personalFansNew' and method 'onViewClick'");
    target.personalFansNew = Utils.castView(view, R.id.personal_fans_new, "field 'personalFansNew'", TextView.class);
    viewPersonalFansNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_like_num, "field 'personalLikeNum' and method 'onViewClick'");
    target.personalLikeNum = Utils.castView(view, R.id.personal_like_num, "field 'personalLikeNum'", LinearLayout.class);
    viewPersonalLikeNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // From here on, findRequiredViewAsType does the lookup and the cast in one step for views that
    // are only stored as fields and get no click handling.
    target.personalLikeNew = Utils.findRequiredViewAsType(source, R.id.personal_like_new, "field 'personalLikeNew'", TextView.class);
    target.personalNumAll = Utils.findRequiredViewAsType(source, R.id.personal_num_all, "field 'personalNumAll'", LinearLayout.class);
    target.itemTopicHotBottom = Utils.findRequiredViewAsType(source, R.id.item_topic_hot_bottom, "field 'itemTopicHotBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.personal_own_article, "field 'personalOwnArticle' and method 'onViewClick'");
    target.personalOwnArticle = Utils.castView(view, R.id.personal_own_article, "field 'personalOwnArticle'", TextView.class);
    viewPersonalOwnArticle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_own_collect, "field 'personalOwnCollect' and method 'onViewClick'");
    target.personalOwnCollect = Utils.castView(view, R.id.personal_own_collect, "field 'personalOwnCollect'", TextView.class);
    viewPersonalOwnCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_own_like, "field 'personalOwnLike' and method 'onViewClick'");
    target.personalOwnLike = Utils.castView(view, R.id.personal_own_like, "field 'personalOwnLike'", TextView.class);
    viewPersonalOwnLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_own_attention, "field 'personalOwnAttention' and method 'onViewClick'");
    target.personalOwnAttention = Utils.castView(view, R.id.personal_own_attention, "field 'personalOwnAttention'", TextView.class);
    viewPersonalOwnAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Both the not-logged-in and the logged-in containers are bound; choosing which one is visible
    // is left to the fragment.
    target.personalNotLogin = Utils.findRequiredViewAsType(source, R.id.personal_not_login, "field 'personalNotLogin'", LinearLayout.class);
    target.personalHasLogin = Utils.findRequiredViewAsType(source, R.id.personal_has_login, "field 'personalHasLogin'", RelativeLayout.class);
    target.personalNickNameShow = Utils.findRequiredViewAsType(source, R.id.personal_nick_name_show, "field 'personalNickNameShow'", TextView.class);
    target.personalSignShow = Utils.findRequiredViewAsType(source, R.id.personal_sign_show, "field 'personalSignShow'", TextView.class);
    target.personalHasBgShape = Utils.findRequiredViewAsType(source, R.id.personal_has_bg_shape, "field 'personalHasBgShape'", BottomRoundImageView.class);
    target.personalHasBg = Utils.findRequiredViewAsType(source, R.id.personal_has_bg, "field 'personalHasBg'", BottomRoundImageView.class);
    target.personalFansNumShow = Utils.findRequiredViewAsType(source, R.id.personal_fans_num_show, "field 'personalFansNumShow'", TextView.class);
    target.personalFansNumTxt = Utils.findRequiredViewAsType(source, R.id.personal_fans_num_txt, "field 'personalFansNumTxt'", TextView.class);
    target.personalLikeNumShow = Utils.findRequiredViewAsType(source, R.id.personal_like_num_show, "field 'personalLikeNumShow'", TextView.class);
    target.personalLikeNumTxt = Utils.findRequiredViewAsType(source, R.id.personal_like_num_txt, "field 'personalLikeNumTxt'", TextView.class);
    target.personalContentNumShow = Utils.findRequiredViewAsType(source, R.id.personal_content_num_show, "field 'personalContentNumShow'", TextView.class);
    target.personalContentNumTxt = Utils.findRequiredViewAsType(source, R.id.personal_content_num_txt, "field 'personalContentNumTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_history, "field 'personalHistory' and method 'onViewClick'");
    target.personalHistory = Utils.castView(view, R.id.personal_history, "field 'personalHistory'", TextView.class);
    viewPersonalHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // personalFiveStar, personalReback and personalSetting go to onViewClickOther instead of
    // onViewClick, which splits the fragment's click handling across two methods.
    view = Utils.findRequiredView(source, R.id.personal_five_star, "field 'personalFiveStar' and method 'onViewClickOther'");
    target.personalFiveStar = Utils.castView(view, R.id.personal_five_star, "field 'personalFiveStar'", TextView.class);
    viewPersonalFiveStar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickOther(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_reback, "field 'personalReback' and method 'onViewClickOther'");
    target.personalReback = Utils.castView(view, R.id.personal_reback, "field 'personalReback'", TextView.class);
    viewPersonalReback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickOther(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_setting, "field 'personalSetting' and method 'onViewClickOther'");
    target.personalSetting = Utils.castView(view, R.id.personal_setting, "field 'personalSetting'", TextView.class);
    viewPersonalSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickOther(v);
      }
    });
    target.personalAttentionNumShow = Utils.findRequiredViewAsType(source, R.id.personal_attention_num_show, "field 'personalAttentionNumShow'", TextView.class);
    target.personalAttentionNumTxt = Utils.findRequiredViewAsType(source, R.id.personal_attention_num_txt, "field 'personalAttentionNumTxt'", TextView.class);
    target.personalAttentionNew = Utils.findRequiredViewAsType(source, R.id.personal_attention_new, "field 'personalAttentionNew'", TextView.class);
    // The attention count container gets a listener, while the show, text and new labels bound
    // just above are plain fields.
    view = Utils.findRequiredView(source, R.id.personal_attention_num, "field 'personalAttentionNum' and method 'onViewClick'");
    target.personalAttentionNum = Utils.castView(view, R.id.personal_attention_num, "field 'personalAttentionNum'", LinearLayout.class);
    viewPersonalAttentionNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.contentPersonalRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_personal_refreshLayout, "field 'contentPersonalRefreshLayout'", SmartRefreshLayout.class);
    // The field materialHeader is filled from the id content_personal_header, so renaming either
    // side means updating this line.
    target.materialHeader = Utils.findRequiredViewAsType(source, R.id.content_personal_header, "field 'materialHeader'", MaterialHeader.class);
    target.titlePersonalNotLogin = Utils.findRequiredViewAsType(source, R.id.title_personal_not_login, "field 'titlePersonalNotLogin'", TextView.class);
    // HistoryViewGroup is a custom view class; the cast fails if the layout declares a different
    // class for personal_medal.
    target.personalMedal = Utils.findRequiredViewAsType(source, R.id.personal_medal, "field 'personalMedal'", HistoryViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so that the null check and all the clearing below use the same
    // reference.
    T target = this.target;
    // Makes unbind a one-shot call: the last line sets target to null, so any later call stops
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields lets the views be freed once the view hierarchy is gone, even
    // if the fragment object itself is kept.
    target.loginLogin = null;
    target.personalImgEdit = null;
    target.personalImgAvar = null;
    target.personalFansNum = null;
    target.personalFansNew = null;
    target.personalLikeNum = null;
    target.personalLikeNew = null;
    target.personalNumAll = null;
    target.itemTopicHotBottom = null;
    target.personalOwnArticle = null;
    target.personalOwnCollect = null;
    target.personalOwnLike = null;
    target.personalOwnAttention = null;
    target.personalNotLogin = null;
    target.personalHasLogin = null;
    target.personalNickNameShow = null;
    target.personalSignShow = null;
    target.personalHasBgShape = null;
    target.personalHasBg = null;
    target.personalFansNumShow = null;
    target.personalFansNumTxt = null;
    target.personalLikeNumShow = null;
    target.personalLikeNumTxt = null;
    target.personalContentNumShow = null;
    target.personalContentNumTxt = null;
    target.personalHistory = null;
    target.personalFiveStar = null;
    target.personalReback = null;
    target.personalSetting = null;
    target.personalAttentionNumShow = null;
    target.personalAttentionNumTxt = null;
    target.personalAttentionNew = null;
    target.personalAttentionNum = null;
    target.contentPersonalRefreshLayout = null;
    target.materialHeader = null;
    target.titlePersonalNotLogin = null;
    target.personalMedal = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // captured target. The stored view fields exist for this step, and each is nulled right after
    // its listener is cleared.
    viewLoginLogin.setOnClickListener(null);
    viewLoginLogin = null;
    viewPersonalImgEdit.setOnClickListener(null);
    viewPersonalImgEdit = null;
    viewPersonalFansNum.setOnClickListener(null);
    viewPersonalFansNum = null;
    viewPersonalFansNew.setOnClickListener(null);
    viewPersonalFansNew = null;
    viewPersonalLikeNum.setOnClickListener(null);
    viewPersonalLikeNum = null;
    viewPersonalOwnArticle.setOnClickListener(null);
    viewPersonalOwnArticle = null;
    viewPersonalOwnCollect.setOnClickListener(null);
    viewPersonalOwnCollect = null;
    viewPersonalOwnLike.setOnClickListener(null);
    viewPersonalOwnLike = null;
    viewPersonalOwnAttention.setOnClickListener(null);
    viewPersonalOwnAttention = null;
    viewPersonalHistory.setOnClickListener(null);
    viewPersonalHistory = null;
    viewPersonalFiveStar.setOnClickListener(null);
    viewPersonalFiveStar = null;
    viewPersonalReback.setOnClickListener(null);
    viewPersonalReback = null;
    viewPersonalSetting.setOnClickListener(null);
    viewPersonalSetting = null;
    viewPersonalAttentionNum.setOnClickListener(null);
    viewPersonalAttentionNum = null;

    this.target = null;
  }
}
