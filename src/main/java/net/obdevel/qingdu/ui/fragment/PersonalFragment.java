/*
 * Shows the signed-in user's profile tab, or a guest placeholder, and routes taps to the related
 * screens. PersonalInfoPresenter is attached in onCreateView and detached in onDestroyView. Its
 * loadPersonal and loadNewInfo requests answer through the success overloads and fail. The profile
 * JSON cached under "user_info" in MMKV is drawn at once on creation and replaced by each fresh
 * server result. Loads are started from onResume, from onHiddenChanged when the tab is shown, from
 * pull-to-refresh and from refresh(). Analytics page start and end calls are split across
 * onResume, onPause and onHiddenChanged, so each visible stretch of the tab is bracketed.
 */
package net.obdevel.qingdu.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.jaeger.library.StatusBarUtil;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.YQApplication;
import net.obdevel.qingdu.util.CommonUtils;
import net.obdevel.qingdu.util.TextUtil;
import net.obdevel.qingdu.util.ToastUtil;
import net.obdevel.qingdu.util.YQLog;
import net.obdevel.qingdu.login.LoginFilter;
import net.obdevel.qingdu.login.SingleClick;
import net.obdevel.qingdu.net.response.NewInfoResponse;
import net.obdevel.qingdu.net.response.PersonalResponse;
import net.obdevel.qingdu.ui.BaseFragment;
import net.obdevel.qingdu.ui.activity.AttentionTopicActivity;
import net.obdevel.qingdu.ui.activity.AuthorFansActivity;
import net.obdevel.qingdu.ui.activity.HistoryActivity;
import net.obdevel.qingdu.ui.activity.LoginActivity;
import net.obdevel.qingdu.ui.activity.MyOwnArticleActivity;
import net.obdevel.qingdu.ui.activity.OwnCommentActivity;
import net.obdevel.qingdu.ui.activity.PersonalManagerActivity;
import net.obdevel.qingdu.ui.activity.SettingActivity;
import net.obdevel.qingdu.ui.presenter2.PersonalInfoPresenter;
import net.obdevel.qingdu.ui.viewImpl.PersonalInfoView;
import net.obdevel.qingdu.view.BottomRoundImageView;
import net.obdevel.qingdu.view.HistoryViewGroup;
import net.obdevel.qingdu.view.NiceImageView;
import net.obdevel.qingdu.view.ReBackDialog;

/**
 * Acts as the PersonalInfoView for the presenter, so presenter results land in the success and
 * fail overrides near the end of the class.
 */
public class PersonalFragment extends BaseFragment implements PersonalInfoView {
    @BindView(R.id.title_personal_not_login)
    TextView titlePersonalNotLogin;
    @BindView(R.id.login_login)
    TextView loginLogin;
    @BindView(R.id.item_topic_hot_bottom)
    LinearLayout itemTopicHotBottom;
    @BindView(R.id.personal_not_login)
    LinearLayout personalNotLogin;
    @BindView(R.id.personal_img_avar)
    NiceImageView personalImgAvar;
    @BindView(R.id.personal_nick_name_show)
    TextView personalNickNameShow;
    @BindView(R.id.personal_sign_show)
    TextView personalSignShow;
    @BindView(R.id.personal_num_all)
    LinearLayout personalNumAll;
    @BindView(R.id.personal_img_edit)
    ImageView personalImgEdit;
    @BindView(R.id.personal_attention_new)
    TextView personalAttentionNew;
    @BindView(R.id.personal_attention_num_show)
    TextView personalAttentionNumShow;
    @BindView(R.id.personal_attention_num_txt)
    TextView personalAttentionNumTxt;
    @BindView(R.id.personal_attention_num)
    LinearLayout personalAttentionNum;
    @BindView(R.id.personal_fans_new)
    TextView personalFansNew;
    @BindView(R.id.personal_fans_num_show)
    TextView personalFansNumShow;
    @BindView(R.id.personal_fans_num_txt)
    TextView personalFansNumTxt;
    @BindView(R.id.personal_fans_num)
    LinearLayout personalFansNum;
    @BindView(R.id.personal_like_new)
    TextView personalLikeNew;
    @BindView(R.id.personal_like_num_show)
    TextView personalLikeNumShow;
    @BindView(R.id.personal_like_num_txt)
    TextView personalLikeNumTxt;
    @BindView(R.id.personal_like_num)
    LinearLayout personalLikeNum;
    @BindView(R.id.personal_content_num_show)
    TextView personalContentNumShow;
    @BindView(R.id.personal_content_num_txt)
    TextView personalContentNumTxt;
    @BindView(R.id.personal_has_bg)
    BottomRoundImageView personalHasBg;
    @BindView(R.id.personal_has_bg_shape)
    BottomRoundImageView personalHasBgShape;
    @BindView(R.id.personal_has_login)
    RelativeLayout personalHasLogin;
    @BindView(R.id.personal_own_article)
    TextView personalOwnArticle;
    @BindView(R.id.personal_own_like)
    TextView personalOwnLike;
    @BindView(R.id.personal_own_attention)
    TextView personalOwnAttention;
    @BindView(R.id.personal_own_collect)
    TextView personalOwnCollect;
    @BindView(R.id.personal_history)
    TextView personalHistory;
    @BindView(R.id.personal_reback)
    TextView personalReback;
    @BindView(R.id.personal_five_star)
    TextView personalFiveStar;
    @BindView(R.id.personal_setting)
    TextView personalSetting;
    @BindView(R.id.personal_medal)
    HistoryViewGroup personalMedal;
    @BindView(R.id.content_personal_header)
    MaterialHeader materialHeader;
    @BindView(R.id.content_personal_refreshLayout)
    SmartRefreshLayout contentPersonalRefreshLayout;
    /**
     * Holds the ButterKnife binding made in onCreateView; it is released in onDestroyView, and the
     * bound fields must not be touched after that.
     */
    Unbinder unbinder;
    /**
     * Created and attached anew in every onCreateView, and detached in onDestroyView.
     */
    private PersonalInfoPresenter presenter;
    /**
     * Last known profile, from the MMKV cache or from success(PersonalResponse); it stays null
     * until one of those sets it, and the edit-profile tap passes it on as a serializable extra.
     */
    private PersonalResponse userInfo;
    //反馈弹窗
    private ReBackDialog reBackDialog;

    /**
     * Only this code is matched in onActivityResult; settingRequestCode is passed when
     * SettingActivity starts, but no result is read for it.
     */
    private final int loginRequestCode = 1;
    private final int settingRequestCode = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        // The refresh header takes an array of spinner colours; here it gets a single colour.
        materialHeader.setColorSchemeColors(new int[]{getResources().getColor(R.color.normal_hot_topic)});

        presenter = new PersonalInfoPresenter();
        presenter.attachView(this);


        // Draws the cached profile straight away, so a signed-in user sees data before the network
        // answers.
        if (YQApplication.isLogin) { //当用户登录时
            // Gson returns null for a null cache string, and updateUserInfo would then throw; the
            // catch also covers bad JSON. In both cases userInfo becomes an empty response and the
            // views stay as inflated.
            try {
                userInfo = new Gson().fromJson(MMKV.defaultMMKV().decodeString("user_info"), PersonalResponse.class);
                updateUserInfo();
            } catch (Exception e) {
                userInfo = new PersonalResponse();
            }
        }
        // Pull-to-refresh reloads both the new-activity counts and the profile. The spinner is
        // stopped only in success(PersonalResponse) or fail, so it follows the profile request.
        contentPersonalRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadNewInfo(activity);
                presenter.loadPersonal(activity, MMKV.defaultMMKV().decodeString("userId"));
            }
        });
        return view;
    }

    /**
     * The tab is switched by hide and show rather than being recreated, so coming back into view
     * while signed in must trigger a reload here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden && YQApplication.isLogin) {
            presenter.loadNewInfo(activity);
            presenter.loadPersonal(activity, MMKV.defaultMMKV().decodeString("userId"));
        }
        super.onHiddenChanged(hidden);
        YQLog.logError("mainPersonal" + hidden);

        // Pairs with onResume and onPause, which log the page only while it is not hidden, so each
        // start is matched by one end.
        if (hidden) {
            MobclickAgent.onPageEnd("mainPersonal");
        } else {
            MobclickAgent.onPageStart("mainPersonal");
        }
    }

    /**
     * The signed-in branch only makes the profile layout visible and starts the loads; the header
     * colours and text are applied later, by updateUserInfo in success(PersonalResponse).
     */
    @Override
    public void onResume() {
        if (YQApplication.isLogin) {
            personalHasBg.setVisibility(View.VISIBLE);
            personalNotLogin.setVisibility(View.GONE);
            personalHasLogin.setVisibility(View.VISIBLE);
            titlePersonalNotLogin.setTypeface(font);
            presenter.loadPersonal(activity, MMKV.defaultMMKV().decodeString("userId"));
            presenter.loadNewInfo(activity);
        } else {
            // The guest state reuses the no-background header style, hides both background layers
            // and shows "*" for every count.
            applyHeaderStyle(false);
            personalHasLogin.setVisibility(View.GONE);
            personalNotLogin.setVisibility(View.VISIBLE);
            personalHasBgShape.setVisibility(View.GONE);
            personalHasBg.setVisibility(View.GONE);
            personalAttentionNumShow.setText("*");
            personalFansNumShow.setText("*");
            personalLikeNumShow.setText("*");
            personalContentNumShow.setText("*");

            // New-activity badges from an earlier session are hidden, so no stale "+n" stays
            // visible while signed out.
            personalFansNew.setVisibility(View.GONE);
            personalAttentionNew.setVisibility(View.GONE);
            personalLikeNew.setVisibility(View.GONE);

        }
        super.onResume();
        YQLog.logError("onResume = mainPersonal");
        if (!isHidden()) {
            MobclickAgent.onPageStart("mainPersonal");
        }

    }

    @Override
    public void onDestroyView() {
        // Undoes the two setup steps of onCreateView, unbinding the views and then detaching the
        // presenter.
        super.onDestroyView();
        unbinder.unbind();
        presenter.detachView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the login screen is handled; any other request code or result
        // leaves the views unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == loginRequestCode) {
                // Fills the header from the login screen's "nick_name" and "head_img" extras right
                // away, before a full profile is loaded.
                personalNotLogin.setVisibility(View.GONE);
                personalHasLogin.setVisibility(View.VISIBLE);
                String nickName = data.getStringExtra("nick_name");
                String headImg = data.getStringExtra("head_img");
                personalNickNameShow.setText(nickName);
                RequestOptions options =
                        new RequestOptions().error(R.drawable.shape_circle_head).placeholder(R.drawable.shape_circle_head);
                Glide.with(activity).load(headImg).apply(options).into(personalImgAvar);
            }
        }
    }

    /**
     * Unlike onViewClick, these three actions carry no LoginFilter annotation, so they run the
     * same way whether or not the user is signed in.
     */
    @SingleClick
    @OnClick({R.id.personal_setting, R.id.personal_reback, R.id.personal_five_star})
    public void onViewClickOther(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.personal_five_star:// 5星好评
                // Hands off to CommonUtils.openAppMarket; no result comes back to this fragment.
                CommonUtils.openAppMarket(activity);
                break;
            case R.id.personal_reback: // 反馈
                showReBackDialog();
                break;
            case R.id.personal_setting://设置
                intent.setClass(activity, SettingActivity.class);
                // Started for a result with settingRequestCode, although onActivityResult acts
                // only on the login code.
                startActivityForResult(intent, settingRequestCode);
                break;
        }
    }

    /**
     * Every profile action that needs an account goes through this handler, which is marked with
     * LoginFilter and loginDefine 0.
     */
    @SingleClick
    @LoginFilter(loginDefine = 0)
    @OnClick({R.id.personal_own_article, R.id.personal_own_like, R.id.personal_own_attention,
            R.id.personal_own_collect, R.id.login_login, R.id.personal_img_edit,
            R.id.personal_fans_new,
            R.id.personal_attention_num, R.id.personal_fans_num, R.id.personal_like_num,
            R.id.personal_history})
    public void onViewClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.login_login:
                intent.setClass(activity, LoginActivity.class);
                // Started for a result so that onActivityResult can fill in the header from the
                // returned extras.
                startActivityForResult(intent, loginRequestCode);
                break;
            case R.id.personal_own_article://我的作品
                MobclickAgent.onEvent(activity, "personal_page", "作品");
                intent.setClass(activity, MyOwnArticleActivity.class);
                // MyOwnArticleActivity serves two lists, chosen by "type": 0 here for the user's
                // works and 1 in the collection case below, each with the stored userId.
                intent.putExtra("type", 0);
                intent.putExtra("userId", MMKV.defaultMMKV().decodeString("userId"));
                startActivity(intent);
                break;
            case R.id.personal_history:
                intent.setClass(activity, HistoryActivity.class);
                startActivity(intent);
                break;

            case R.id.personal_own_collect://我的收藏
                MobclickAgent.onEvent(activity, "personal_page", "收藏");
                intent.setClass(activity, MyOwnArticleActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("userId", MMKV.defaultMMKV().decodeString("userId"));
                startActivity(intent);
                break;
            case R.id.personal_own_attention://我关注的
                MobclickAgent.onEvent(activity, "personal_page", "我关注的话题");
                intent.setClass(activity, AttentionTopicActivity.class);
                // This screen receives the user id under the key "uid", not "userId".
                intent.putExtra("uid", MMKV.defaultMMKV().decodeString("userId"));
                startActivity(intent);
                break;
            case R.id.personal_own_like://我赞过的
                MobclickAgent.onEvent(activity, "personal_page", "我赞过的");
                // OwnCommentActivity is also keyed by "type": 0 here for items the user liked, and
                // 1 in the likes-received case further down, which passes no user id.
                intent.setClass(activity, OwnCommentActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("userId", MMKV.defaultMMKV().decodeString("userId"));
                startActivity(intent);
                break;
            case R.id.personal_img_edit://编辑资料
                intent.setClass(activity, PersonalManagerActivity.class);
                // Hands the whole current userInfo to the edit screen as a Serializable extra,
                // rather than an id.
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", userInfo);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.personal_fans_new://粉丝
                MobclickAgent.onEvent(activity, "personal_page", "粉丝");
                intent.setClass(activity, AuthorFansActivity.class);
                // Opens AuthorFansActivity with fans_type 1 and no user id. The count taps below
                // use fans_type 2 with a uid for follows, and "type" 0 with a uid for fans.
                intent.putExtra("fans_type", 1);
                startActivity(intent);
                break;
            case R.id.personal_attention_num:// 关注的人
                MobclickAgent.onEvent(activity, "personal_page", "关注的人");
                intent.setClass(activity, AuthorFansActivity.class);
                intent.putExtra("fans_type", 2);
                intent.putExtra("uid", MMKV.defaultMMKV().decodeString("userId"));
                startActivity(intent);
                // After a count tap opens its list, updateRemark is sent with that category
                // ("FOLLOW", "FANS" or "LIKE"). The matching "+n" badge in
                // success(NewInfoResponse) is tied to the same three categories.
                presenter.updateRemark(activity, "FOLLOW");
                break;
            case R.id.personal_fans_num://我的粉丝
                MobclickAgent.onEvent(activity, "personal_page", "我的粉丝");
                intent.setClass(activity, AuthorFansActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("uid", MMKV.defaultMMKV().decodeString("userId"));
                startActivity(intent);
                presenter.updateRemark(activity, "FANS");
                break;
            case R.id.personal_like_num:// 获赞
                MobclickAgent.onEvent(activity, "personal_page", "获赞");
                intent.setClass(activity, OwnCommentActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                presenter.updateRemark(activity, "LIKE");
                break;
        }
    }


    /**
     * Handles the result of loadPersonal, from pull-to-refresh, onResume or onHiddenChanged.
     */
    @Override
    public void success(PersonalResponse userResponse) {
        // 停止刷新
        contentPersonalRefreshLayout.finishRefresh();

        // The JSON written here is what onCreateView decodes on the next creation, so the cache
        // and this class must keep the same PersonalResponse shape.
        MMKV.defaultMMKV().encode("user_info", new Gson().toJson(userResponse));
        MMKV.defaultMMKV().encode("user_name", userResponse.getNickname());
        // A successful profile load also marks the application as signed in, and later onResume
        // and onHiddenChanged calls test that flag.
        YQApplication.isLogin = true;
        userInfo = userResponse;
        updateUserInfo();
    }


    /**
     * Draws userInfo into the signed-in layout and assumes userInfo is not null. The header colour
     * scheme is chosen by whether a background URL is present, so an empty background gives the
     * dark-on-light style.
     */
    private void updateUserInfo() {
        applyHeaderStyle(!TextUtils.isEmpty(userInfo.getBackground()));
        personalNotLogin.setVisibility(View.GONE);
        personalHasLogin.setVisibility(View.VISIBLE);
        // A missing signature is shown as an empty string rather than left unset.
        personalSignShow.setText(TextUtils.isEmpty(userInfo.getSignature()) ? "" : userInfo.getSignature());
        personalNickNameShow.setText(userInfo.getNickname() + "");
        personalNickNameShow.setTypeface(font);
        // All four counters are passed through TextUtil.formatCount with true, while the "+n"
        // badges in success(NewInfoResponse) use false.
        personalFansNumShow.setText(TextUtil.formatCount(userInfo.getFans(), true) + "");
        personalLikeNumShow.setText(TextUtil.formatCount(userInfo.getLikes(), true) + "");
        personalContentNumShow.setText(TextUtil.formatCount(userInfo.getWords(), true) + "");
        personalAttentionNumShow.setText(TextUtil.formatCount(userInfo.getFollows(), true) + "");
        personalFansNumShow.setTypeface(font);
        personalLikeNumShow.setTypeface(font);
        personalContentNumShow.setTypeface(font);
        personalAttentionNumShow.setTypeface(font);

        // The round placeholder is shown while the avatar loads and again if loading fails.
        RequestOptions options =
                new RequestOptions().error(R.drawable.shape_circle_head).placeholder(R.drawable.shape_circle_head);
        Glide.with(activity).load(userInfo.getAvatar()).apply(options).into(personalImgAvar);

        RequestOptions optionsMe =
                new RequestOptions().error(R.drawable.me_bg).placeholder(R.drawable.me_bg);
        Glide.with(activity).load(userInfo.getBackground()).apply(optionsMe).into(personalHasBg);
        CommonUtils.showMedalBadges(activity, personalMedal, userInfo.getBadges(), 20);
    }

    // 有背景图时头部文字用白色，否则用默认配色
    private void applyHeaderStyle(boolean hasBackground) {
        if (hasBackground) {
            StatusBarUtil.setDarkMode(activity);
            // setAlpha works on the overlay's drawable, so the dimming is applied each time a
            // background is present.
            personalHasBgShape.getDrawable().setAlpha(120);
            personalHasBgShape.setVisibility(View.VISIBLE);
            personalAttentionNumShow.setTextColor(getResources().getColor(R.color.white));
            personalAttentionNumTxt.setTextColor(getResources().getColor(R.color.white));
            personalNickNameShow.setTextColor(getResources().getColor(R.color.white));
            personalSignShow.setTextColor(getResources().getColor(R.color.white));
            personalFansNumShow.setTextColor(getResources().getColor(R.color.white));
            personalFansNumTxt.setTextColor(getResources().getColor(R.color.white));
            personalLikeNumShow.setTextColor(getResources().getColor(R.color.white));
            personalLikeNumTxt.setTextColor(getResources().getColor(R.color.white));
            personalContentNumShow.setTextColor(getResources().getColor(R.color.white));
            personalContentNumTxt.setTextColor(getResources().getColor(R.color.white));
            personalImgEdit.setImageDrawable(getResources().getDrawable(R.drawable.me_edit_white));
        } else {
            // The false branch hides the overlay instead of resetting its alpha, and sets names
            // and numbers in the topic colour with grey labels.
            StatusBarUtil.setLightMode(activity);
            personalHasBgShape.setVisibility(View.GONE);
            personalNickNameShow.setTextColor(getResources().getColor(R.color.normal_hot_topic));
            personalSignShow.setTextColor(getResources().getColor(R.color.color_small_gray));
            personalFansNumShow.setTextColor(getResources().getColor(R.color.normal_hot_topic));
            personalFansNumTxt.setTextColor(getResources().getColor(R.color.color_small_gray));
            personalLikeNumShow.setTextColor(getResources().getColor(R.color.normal_hot_topic));
            personalLikeNumTxt.setTextColor(getResources().getColor(R.color.color_small_gray));
            personalContentNumShow.setTextColor(getResources().getColor(R.color.normal_hot_topic));
            personalContentNumTxt.setTextColor(getResources().getColor(R.color.color_small_gray));
            personalAttentionNumShow.setTextColor(getResources().getColor(R.color.normal_hot_topic));
            personalAttentionNumTxt.setTextColor(getResources().getColor(R.color.color_small_gray));
            personalImgEdit.setImageDrawable(getResources().getDrawable(R.drawable.me_edit));
        }
    }


    /**
     * Handles loadNewInfo. Each of the three badges is shown only for a count above zero; for
     * example, fans = 3 shows "+" followed by formatCount(3, false), and fans = 0 hides the badge.
     */
    @Override
    public void success(NewInfoResponse response) {
        if (response.getFans() > 0) {
            personalFansNew.setVisibility(View.VISIBLE);
            personalFansNew.setTypeface(YQApplication.numberFont);
            personalFansNew.setText("+" + TextUtil.formatCount(response.getFans(), false));
        } else {
            personalFansNew.setVisibility(View.GONE);
        }
        if (response.getFollows() > 0) {
            personalAttentionNew.setVisibility(View.VISIBLE);
            personalAttentionNew.setTypeface(YQApplication.numberFont);
            personalAttentionNew.setText("+" + TextUtil.formatCount(response.getFollows(), false));
        } else {
            personalAttentionNew.setVisibility(View.GONE);
        }
        if (response.getLikes() > 0) {
            personalLikeNew.setVisibility(View.VISIBLE);
            personalLikeNew.setTypeface(YQApplication.numberFont);
            personalLikeNew.setText("+" + TextUtil.formatCount(response.getLikes(), false));
        } else {
            personalLikeNew.setVisibility(View.GONE);
        }
    }

    /**
     * Only stops the pull-to-refresh spinner; the views keep whatever they showed before, and
     * errMsg is not used.
     */
    @Override
    public void fail(String errMsg) {
        contentPersonalRefreshLayout.finishRefresh();
    }

    @Override
    public void success(String result) {

    }

    /**
     * A new dialog is built on each call and kept in the field so its button callbacks can dismiss
     * it. Each of the three buttons ends by dismissing it.
     */
    private void showReBackDialog() {
        reBackDialog = new ReBackDialog(activity);
        reBackDialog.setOnClickBottomListener(new ReBackDialog.OnClickBottomListener() {
            @Override
            public void onCopyQQClick() {
                Intent intent = new Intent();
                // Starts a view intent for this fixed URI. If no installed app can handle it,
                // startActivity throws, the catch shows a centred toast, and the dialog is
                // dismissed either way.
                intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi" +
                        "-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DYOUR_QQ_GROUP_KEY"));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.showCenterToast(activity, "未安装手机QQ或安装的版本不支持");
                }
                reBackDialog.dismiss();
            }

            @Override
            public void onChooseCancelClick() {
                reBackDialog.dismiss();
            }

            @Override
            public void onCopyMailClick() {
                // Copies the fixed feedback contact to the clipboard, then confirms with a toast.
                CommonUtils.copyToClipboard(activity, "feedback@app.example");
                ToastUtil.showCenterToast(activity, "复制成功");
                reBackDialog.dismiss();
            }
        });
        reBackDialog.show();
    }

    /**
     * autoRefresh plays the header animation and calls the listener set in onCreateView. The
     * isRefreshing check keeps a second pair of requests from starting while one refresh is
     * running.
     */
    @Override
    public void refresh() {
        if (!contentPersonalRefreshLayout.isRefreshing()) {
            contentPersonalRefreshLayout.autoRefresh();
        }
    }

    /**
     * Ends the analytics page only when the tab is visible, matching the isHidden check in
     * onResume. A hidden tab has already ended its page in onHiddenChanged.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            YQLog.logError("onPause = mainPersonal");
            MobclickAgent.onPageEnd("mainPersonal");
        }
    }
}
