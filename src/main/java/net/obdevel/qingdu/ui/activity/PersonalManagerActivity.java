/*
 * Shows and edits the signed-in user's profile: avatar, background image, nickname, signature,
 * gender, birthday, phone and QQ/WeChat/Weibo links, plus account log-off and logout. The activity
 * first renders the PersonalResponse passed in the intent, then asks PersonalManagerPresenter to
 * load fresh data by the stored userId. The presenter's callbacks either re-render through
 * bindPersonalInfo or stop the progress dialog and show a toast. An image change runs as a chain:
 * onViewClick records pickTarget, onActivityResult crops the picked or captured photo and stores
 * imagePath, loadSentence fetches upload credentials, getSentenceSuccess puts the file to OSS, and
 * modifyInfo saves the resulting URL. Social links go through the UMeng SDK first and only then to
 * the presenter.
 */
package net.obdevel.qingdu.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.jaeger.library.StatusBarUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.soundcloud.android.crop.Crop;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.YQApplication;
import net.obdevel.qingdu.net.OssHelper;
import net.obdevel.qingdu.ui.presenter2.PersonalManagerPresenter;
import net.obdevel.qingdu.util.CommonUtils;
import net.obdevel.qingdu.util.DateUtil;
import net.obdevel.qingdu.util.FileUtil;
import net.obdevel.qingdu.util.TextUtil;
import net.obdevel.qingdu.util.ToastUtil;
import net.obdevel.qingdu.util.YQLog;
import net.obdevel.qingdu.event.RefreshEvent;
import net.obdevel.qingdu.login.LoginAssistant;
import net.obdevel.qingdu.login.SingleClick;
import net.obdevel.qingdu.net.response.NewInfoResponse;
import net.obdevel.qingdu.net.response.PersonalResponse;
import net.obdevel.qingdu.net.response.SentenceResponse;
import net.obdevel.qingdu.ui.BaseActivity;
import net.obdevel.qingdu.ui.viewImpl.PersonalManagerView;
import net.obdevel.qingdu.view.ChooseCenterDialog;
import net.obdevel.qingdu.view.CustomProgressDialog;
import net.obdevel.qingdu.view.NiceImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PersonalManagerView so the presenter attached in onCreate can report load, modify,
 * bind, credential and logout results back to this screen.
 */
public class PersonalManagerActivity extends BaseActivity implements PersonalManagerView {


    @BindView(R.id.personal_manager_head)
    NiceImageView personalManagerHead;
    @BindView(R.id.personal_img_pic_right)
    ImageView personalImgPicRight;
    @BindView(R.id.personal_manager_bg)
    ImageView personalManagerBg;
    @BindView(R.id.personal_img_bg_right)
    ImageView personalImgBgRight;
    @BindView(R.id.personal_manager_nick_name)
    TextView personalManagerNickName;
    @BindView(R.id.personal_manager_gender)
    TextView personalManagerGender;
    @BindView(R.id.personal_manager_birthday)
    TextView personalManagerBirthday;
    @BindView(R.id.personal_manager_phone)
    TextView personalManagerPhone;
    @BindView(R.id.personal_manager_qq)
    TextView personalManagerQq;
    @BindView(R.id.personal_manager_bind_weChat)
    TextView personalManagerBindWeChat;
    @BindView(R.id.personal_manager_weibo)
    TextView personalManagerWeibo;
    @BindView(R.id.personal_manager_toolbar)
    Toolbar personalManagerToolbar;
    @BindView(R.id.personal_manager_title)
    TextView personalManagerTitle;
    @BindView(R.id.personal_manager_sign)
    TextView personalManagerSign;
    @BindView(R.id.personal_manager_bind_qq_relative)
    RelativeLayout personalManagerBindQqRelative;
    @BindView(R.id.personal_manager_bind_weChat_relative)
    RelativeLayout personalManagerBindWeChatRelative;
    @BindView(R.id.personal_manager_bind_view1)
    View personalManagerBindView1;
    @BindView(R.id.personal_manager_bind_view2)
    View personalManagerBindView2;

    //裁剪的类型，为0的时候裁剪头像，为1的时候裁剪背景大图
    private int pickTarget = 0;
    /**
     * Request codes for EditPersonalInfoActivity. onActivityResult matches them in the same switch
     * as CommonUtils.REQUEST_PICK_IMAGE, REQUEST_CAPTURE_IMAGE and Crop.REQUEST_CROP, so their
     * values must differ from those constants.
     */
    private final int requestNickName = 1001;
    private final int requestSign = 1002;
    private OptionsPickerView genderPicker;
    private TimePickerView birthdayPicker;
    /**
     * Order matters: the gender picker reports an index, and index 0 ("男") is saved as "Male"
     * while index 1 is saved as "Female".
     */
    private List<String> genderOptions = new ArrayList<>();
    /**
     * Local path of the last cropped image. It is set on Crop.REQUEST_CROP, read by
     * getSentenceSuccess as the upload source, and its file is deleted after a successful upload.
     */
    String imagePath = "";
    private PersonalManagerPresenter presenter;
    /**
     * Profile currently on screen. onCreate replaces this initial value, bindSuccess flips its
     * bind flags locally, and success(PersonalResponse) replaces it wholesale.
     */
    private PersonalResponse personalInfo = new PersonalResponse();

    //当删除账号或退出时弹框dialog
    private ChooseCenterDialog chooseDialog;
    /**
     * Handle of the OSS upload started in getSentenceSuccess, kept so that onDestroy can cancel
     * it.
     */
    OSSAsyncTask uploadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_manager_layout);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        personalManagerTitle.setTypeface(font);
        // Registration lets refreshInfo receive RefreshEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        genderOptions.add("男");
        genderOptions.add("女");
        presenter = new PersonalManagerPresenter();
        presenter.attachView(this);
        // A missing or null "user" (the bind screens open this one with no extras) falls back to an
        // empty response, so the screen can still bind.
        personalInfo = (PersonalResponse) getIntent().getSerializableExtra("user");
        if (personalInfo == null)
            personalInfo = new PersonalResponse();

        personalManagerToolbar.setNavigationOnClickListener(view -> {
            finish();
        });

        // Both flags read false when the key was never written, which keeps the rows visible. A
        // true value hides the row together with its divider: view2 for QQ, view1 for WeChat. The
        // Weibo row is never hidden here.
        boolean showQQ = MMKV.defaultMMKV().decodeBool("show_qq");
        boolean showWechat = MMKV.defaultMMKV().decodeBool("show_we_chat");
        if (showQQ) {
            personalManagerBindQqRelative.setVisibility(View.GONE);
            personalManagerBindView2.setVisibility(View.GONE);
        } else {
            personalManagerBindQqRelative.setVisibility(View.VISIBLE);
            personalManagerBindView2.setVisibility(View.VISIBLE);
        }

        if (showWechat) {
            personalManagerBindWeChatRelative.setVisibility(View.GONE);
            personalManagerBindView1.setVisibility(View.GONE);
        } else {
            personalManagerBindWeChatRelative.setVisibility(View.VISIBLE);
            personalManagerBindView1.setVisibility(View.VISIBLE);
        }

        // Render the intent's copy at once, then fetch fresh data; the presenter's
        // success(PersonalResponse) replaces personalInfo and renders again.
        bindPersonalInfo();
        presenter.loadPersonal(this, MMKV.defaultMMKV().decodeString("userId"));
    }

    /**
     * Pushes every field of personalInfo into the views. It can be called repeatedly, because each
     * call overwrites text, drawables, colors and backgrounds rather than adding to them.
     */
    private void bindPersonalInfo() {
        if (personalInfo != null) {
            personalManagerNickName.setText(personalInfo.getNickname());
            RequestOptions headOptions = new RequestOptions().error(R.drawable.shape_circle_head).placeholder(R.drawable.shape_circle_head);
            Glide.with(this).load(personalInfo.getAvatar()).apply(headOptions).into(personalManagerHead);
            Glide.with(this).load(personalInfo.getBackground()).into(personalManagerBg);
            personalManagerSign.setText(personalInfo.getSignature());
            // Only gender 1 shows "女"; 0 or any other value shows "男".
            if (personalInfo.getGender() == 1) {
                personalManagerGender.setText("女");
            } else
                personalManagerGender.setText("男");
            // A birthday of 0 millis counts as unset. For example, 0 shows "未设置", while any other
            // value is formatted with DateUtil.DEFAULT_PATTERN.
            if (personalInfo.getBirthday() == 0) {
                personalManagerBirthday.setText("未设置");
            } else {
                String birthday = DateUtil.formatMillis(personalInfo.getBirthday(), DateUtil.DEFAULT_PATTERN);
                personalManagerBirthday.setText(birthday);
            }
            // An empty or null phone shows "未绑定"; otherwise the number goes through
            // TextUtil.maskMiddle before display.
            String phone = personalInfo.getTelephone();
            if (TextUtils.isEmpty(phone)) {
                personalManagerPhone.setText("未绑定");
            } else {
                personalManagerPhone.setText(TextUtil.maskMiddle(phone));
            }
            // Each of the three platform rows drives four things from one bind flag: the label
            // ("已绑定" or "绑定"), a leading add icon shown only when unbound, the text color and the
            // background shape.
            personalManagerQq.setText(personalInfo.isIsBindQQ() ? "已绑定" : "绑定");
            personalManagerQq.setCompoundDrawablesWithIntrinsicBounds(personalInfo.isIsBindQQ() ? null : getResources().getDrawable(R.drawable.add), null, null, null);
            personalManagerBindWeChat.setText(personalInfo.isIsBindWechat() ? "已绑定" : "绑定");
            personalManagerBindWeChat.setCompoundDrawablesWithIntrinsicBounds(personalInfo.isIsBindWechat() ? null : getResources().getDrawable(R.drawable.add), null, null, null);
            personalManagerWeibo.setText(personalInfo.isIsBindWeibo() ? "已绑定" : "绑定");
            personalManagerWeibo.setCompoundDrawablesWithIntrinsicBounds(personalInfo.isIsBindWeibo() ? null : getResources().getDrawable(R.drawable.add), null, null, null);
            personalManagerQq.setTextColor(personalInfo.isIsBindQQ() ? getResources().getColor(R.color.bind_color) : getResources().getColor(R.color.unbind_color));
            personalManagerBindWeChat.setTextColor(personalInfo.isIsBindWechat() ? getResources().getColor(R.color.bind_color) : getResources().getColor(R.color.unbind_color));
            personalManagerWeibo.setTextColor(personalInfo.isIsBindWeibo() ? getResources().getColor(R.color.bind_color) : getResources().getColor(R.color.unbind_color));
            personalManagerQq.setBackground(personalInfo.isIsBindQQ() ? getResources().getDrawable(R.drawable.shape_bind_bg) : getResources().getDrawable(R.drawable.shape_unbind_bg));
            personalManagerBindWeChat.setBackground(personalInfo.isIsBindWechat() ? getResources().getDrawable(R.drawable.shape_bind_bg) : getResources().getDrawable(R.drawable.shape_unbind_bg));
            personalManagerWeibo.setBackground(personalInfo.isIsBindWeibo() ? getResources().getDrawable(R.drawable.shape_bind_bg) : getResources().getDrawable(R.drawable.shape_unbind_bg));
        }
    }

    @SingleClick
    public void onViewClick(View view) {
        // One handler serves all clickable rows, dispatched on view id. The shared intent is only
        // used by the branches that start another screen.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.personal_manager_head_relative:
                // pickTarget must be set before the chooser opens. The picked image comes back
                // later in onActivityResult, which crops and uploads it as an avatar or a
                // background according to this value.
                pickTarget = 0;
                CommonUtils.showChoosePicDialog(this, null);
                break;
            case R.id.personal_manager_bg_relative:
                pickTarget = 1;
                CommonUtils.showChoosePicDialog(this, null);
                break;
            case R.id.personal_manager_nick_name:
                intent.setClass(getApplicationContext(), EditPersonalInfoActivity.class);
                intent.putExtra("type", 0);
                // The current on-screen text is passed as the starting value; the edited value
                // returns as the "content" extra under requestNickName.
                intent.putExtra("content", personalManagerNickName.getText().toString().trim());
                startActivityForResult(intent, requestNickName);
                break;
            case R.id.personal_manager_gender:
                // The picker is rebuilt on every tap, and the null check covers a build that did
                // not produce one.
                showGenderPicker();
                if (genderPicker != null)
                    genderPicker.show(view);
                break;
            case R.id.personal_manager_birthday:
                // Passing the clicked view to show() makes it the view handed back to
                // onTimeSelect, which writes the formatted date into it.
                showBirthdayPicker();
                if (birthdayPicker != null)
                    birthdayPicker.show(view);
                break;
            case R.id.personal_manager_phone:
                intent.setClass(getApplicationContext(), BindPhoneActivity.class);
                // BindPhoneActivity gets type 1 plus the current number when a phone is bound, and
                // type 0 with no number otherwise.
                if (!TextUtils.isEmpty(personalInfo.getTelephone())) {
                    intent.putExtra("type", 1);
                    intent.putExtra("phone", personalInfo.getTelephone());
                } else
                    intent.putExtra("type", 0);

                startActivity(intent);
                break;
            case R.id.setting_log_off:
                showLogOffDialog();
                break;
            case R.id.setting_login_out:
                showLoginOutDialog();
                break;
            case R.id.personal_manager_qq:
                // The current flag picks the direction: a bound platform is unbound, and an
                // unbound one goes through authorization and binding. WeChat and Weibo below
                // follow the same pattern.
                if (personalInfo.isIsBindQQ())
                    unbindPlatform(SHARE_MEDIA.QQ);
                else
                    bindPlatform(SHARE_MEDIA.QQ);
                break;
            case R.id.personal_manager_bind_weChat:
                if (personalInfo.isIsBindWechat()) {
                    unbindPlatform(SHARE_MEDIA.WEIXIN);
                } else {
                    bindPlatform(SHARE_MEDIA.WEIXIN);
                }
                break;
            case R.id.personal_manager_weibo:
                if (personalInfo.isIsBindWeibo())
                    unbindPlatform(SHARE_MEDIA.SINA);
                else
                    bindPlatform(SHARE_MEDIA.SINA);
                break;
            case R.id.personal_manager_sign:
                intent.setClass(getApplicationContext(), EditPersonalInfoActivity.class);
                // Same editor as the nickname with type 1; the result returns under requestSign.
                intent.putExtra("type", 1);
                intent.putExtra("content", personalManagerSign.getText().toString().trim());
                startActivityForResult(intent, requestSign);
                break;
        }
    }

    /**
     * Asks for confirmation before presenter.deleteAccount. chooseDialog is shared with
     * showLoginOutDialog; each call replaces it with a new dialog, and the listener dismisses
     * whichever dialog the field holds.
     */
    public void showLogOffDialog() {
        chooseDialog = new ChooseCenterDialog(this);
        chooseDialog.setOnClickBottomListener(new ChooseCenterDialog.OnClickBottomListener() {
            @Override
            public void onChooseConfirmClick() {
                presenter.deleteAccount(getApplicationContext());
                chooseDialog.dismiss();
            }

            @Override
            public void onChooseCancelClick() {
                chooseDialog.dismiss();
            }
        });
        chooseDialog.show();
        chooseDialog.setTitle("确定注销账户？");
    }

    /**
     * Same confirmation flow as showLogOffDialog, but confirming calls presenter.logout. The
     * presenter's loginOutSuccess then clears login state and finishes this screen.
     */
    public void showLoginOutDialog() {
        chooseDialog = new ChooseCenterDialog(this);
        chooseDialog.setOnClickBottomListener(new ChooseCenterDialog.OnClickBottomListener() {
            @Override
            public void onChooseConfirmClick() {
                presenter.logout(getApplicationContext());
                chooseDialog.dismiss();
            }

            @Override
            public void onChooseCancelClick() {
                chooseDialog.dismiss();
            }
        });
        chooseDialog.show();
        chooseDialog.setTitle("确定退出登录？");
    }

    /**
     * Revokes the UMeng authorization for the platform first, and only when that completes tells
     * the server to unbind. Errors and cancellation only show a toast, so the server link is left
     * as it was.
     */
    private void unbindPlatform(SHARE_MEDIA platform) {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(getApplicationContext()).setShareConfig(config);
        UMShareAPI.get(PersonalManagerActivity.this).deleteOauth(PersonalManagerActivity.this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                // Maps the SDK platform to the server's type string. bindSuccess switches on the
                // same three strings; any other platform would send an empty type.
                String type = "";
                if (share_media == SHARE_MEDIA.QQ)
                    type = "QQ";
                else if (share_media == SHARE_MEDIA.WEIXIN)
                    type = "WECHAT";
                else if (share_media == SHARE_MEDIA.SINA)
                    type = "WEIBO";
                presenter.unbindThirdParty(getApplicationContext(), type);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                ToastUtil.showCenterToast(getApplicationContext(), "解绑失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                ToastUtil.showCenterToast(getApplicationContext(), "取消解绑");
            }
        });
    }

    /**
     * Runs the platform's authorization through getPlatformInfo, with authorization required by
     * isNeedAuthOnGetUserInfo(true). It then forwards the uid, name, iconurl and accessToken from
     * the returned map to presenter.bindThirdAccount.
     */
    private void bindPlatform(SHARE_MEDIA platform) {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(getApplicationContext()).setShareConfig(config);
        UMShareAPI.get(PersonalManagerActivity.this).getPlatformInfo(PersonalManagerActivity.this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                // Map.get returns null for an absent key, and such a null is passed to the
                // presenter unchanged.
                String openId = map.get("uid");
                String nickName = map.get("name");
                String avatarUrl = map.get("iconurl");
                String accessToken = map.get("accessToken");
                String type = "";
                if (share_media == SHARE_MEDIA.QQ)
                    type = "QQ";
                else if (share_media == SHARE_MEDIA.WEIXIN)
                    type = "WECHAT";
                else if (share_media == SHARE_MEDIA.SINA)
                    type = "WEIBO";
                presenter.bindThirdAccount(getApplicationContext(), accessToken, openId, nickName, avatarUrl, type);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                ToastUtil.showCenterToast(getApplicationContext(), "绑定失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                ToastUtil.showCenterToast(getApplicationContext(), "取消登录");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Reverses the EventBus registration and presenter attachment done in onCreate, then
        // cancels any upload still running.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.detachView();
        if (uploadTask != null)
            uploadTask.cancel();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent result) {
        // Every result is forwarded to UMShareAPI first, because the bind and unbind authorization
        // flows return through this method. After that only RESULT_OK is handled, so a cancelled
        // pick, crop or edit leaves the screen unchanged.
        super.onActivityResult(requestCode, resultCode, result);
        UMShareAPI.get(PersonalManagerActivity.this).onActivityResult(requestCode, resultCode, result);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 从相册选取的图片
                case CommonUtils.REQUEST_PICK_IMAGE:
                    // The gallery Uri is cropped into a fresh temp file, and the crop result then
                    // arrives here again under Crop.REQUEST_CROP.
                    Uri uri = result.getData();
                    File tempFile = FileUtil.getTempFile();
                    Uri imageUri = Uri.fromFile(tempFile);
                    // Avatars are cropped square. Backgrounds call asSquare but then withAspect,
                    // which replaces that ratio: on a 1080x1920 screen the crop ratio is 1080:640
                    // and the output is at most 1080x640 pixels.
                    if (pickTarget == 0)
                        Crop.of(uri, imageUri).asSquare().start(this);
                    else
                        Crop.of(uri, imageUri).asSquare().withAspect(YQApplication.screenWidth, YQApplication.screenHeight / 3).withMaxSize(YQApplication.screenWidth, YQApplication.screenHeight / 3).start(this);
                    break;

                // 拍照得到的图片
                case CommonUtils.REQUEST_CAPTURE_IMAGE:
                    // The camera path crops the photo at CommonUtils.photoUri, using the same
                    // ratios as the gallery path.
                    Uri cropUri = Uri.fromFile(FileUtil.getTempFile());
                    if (pickTarget == 0)
                        Crop.of(CommonUtils.photoUri, cropUri).asSquare().start(this);
                    else
                        Crop.of(CommonUtils.photoUri, cropUri).asSquare().withAspect(YQApplication.screenWidth, YQApplication.screenHeight / 3).withMaxSize(YQApplication.screenWidth, YQApplication.screenHeight / 3).start(this);
                    break;
                case requestNickName:
                    // Only the label is updated here; personalInfo keeps its old nickname, and the
                    // same holds for the signature below.
                    personalManagerNickName.setText(result.getStringExtra("content"));
                    break;
                case requestSign:
                    personalManagerSign.setText(result.getStringExtra("content"));
                    break;
                case Crop.REQUEST_CROP:
                    // The crop output is resolved to a file path and kept in imagePath for the
                    // upload that getSentenceSuccess starts.
                    imagePath = FileUtil.getFilePath(getApplicationContext(), Crop.getOutput(result));
                    RequestOptions options = new RequestOptions();
                    // Caching is switched off so that Glide decodes the freshly cropped file
                    // instead of reusing an image cached for the same path.
                    options.skipMemoryCache(true);
                    options.diskCacheStrategy(DiskCacheStrategy.NONE);
                    // The progress dialog stays up through the credential request and the upload.
                    // modifySuccess, modifyFail or the upload's onFailure closes it.
                    CustomProgressDialog.startSmallProgressDialog(this);
                    if (pickTarget == 0) {
                        options.circleCrop();
                        Glide.with(this).load(imagePath).apply(options).into(personalManagerHead);
                        // Requests upload credentials for the avatar; the presenter answers
                        // through getSentenceSuccess, which uploads imagePath.
                        presenter.loadSentence(this, "USER", "avatar");
                    } else {
                        Glide.with(this).load(imagePath).apply(options).into(personalManagerBg);
                        presenter.loadSentence(this, "USER", "background");
                    }

                    break;
            }
        }
    }

    /**
     * Builds a new options picker on each call. On confirm it shows the chosen label and saves
     * "Male" for "男" and "Female" for anything else; for example, index 1 gives the label "女" and
     * sends "Female" under the field "gender".
     */
    private void showGenderPicker() {
        genderPicker = new OptionsPickerBuilder(PersonalManagerActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View view) {
                String content = genderOptions.get(options1);
                personalManagerGender.setText(content);
                String gender = "男".equals(content) ? "Male" : "Female";
                presenter.modifyInfo(getApplicationContext(), gender, "gender");

            }
        }).setCancelColor(getResources().getColor(R.color.color_blue_get_code_normal))
                .setSubmitColor(getResources().getColor(R.color.color_blue_get_code))
                .setTitleSize(18).setTitleText("性别")
                .setContentTextSize(16).isDialog(true).build();
        genderPicker.setPicker(genderOptions);
        Dialog dialog = genderPicker.getDialog();
        if (dialog != null) {
            // A full-width container pinned to the bottom with no side margins, plus a slide
            // animation on the dialog window, makes the dialog-mode picker open from the bottom of
            // the screen.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            genderPicker.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    private void showBirthdayPicker() {
        // Builds a dialog time picker limited to date columns. The boolean array enables the first
        // three of year, month, day, hour, minute and second, so the hour, minute and second
        // labels are never shown.
        birthdayPicker = new TimePickerBuilder(PersonalManagerActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                ((TextView) view).setText(formatDate(date));
                // The chosen date is shown as yyyy-MM-dd on the clicked view and sent as a string
                // of milliseconds; for example, a date at 86400000 ms is sent as "86400000".
                long timestamp = date.getTime();
                presenter.modifyInfo(getApplicationContext(), timestamp + "", "birthday");
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                // Scrolling through dates only writes a log line; nothing is saved until the user
                // confirms.
                Log.i("pvTime", "onTimeSelectChanged");
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(getResources().getColor(R.color.color_blue_get_code_normal))
                .setSubmitColor(getResources().getColor(R.color.color_blue_get_code))
                .setTitleSize(18).setContentTextSize(20).setLabel("年", "月", "日", "时", "分", "秒")
                .isDialog(true).build();
        Dialog dialog = birthdayPicker.getDialog();
        if (dialog != null) {

            // Same bottom-anchored, full-width layout and slide animation as the gender picker.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            birthdayPicker.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }

        }
    }

    private String formatDate(Date date) {
        // A new SimpleDateFormat is made on each call and formats in the device's default time
        // zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Required by PersonalManagerView; this screen takes no action on it.
     */
    @Override
    public void success(NewInfoResponse info) {

    }

    @Override
    public void fail(String message) {

    }

    /**
     * Every modifyInfo call reports here or in modifyFail, whether it came from gender, birthday
     * or an image upload. Nickname and signature edits do not pass through here.
     */
    @Override
    public void modifySuccess(String message) {
        CustomProgressDialog.stopSmallProgressDialog();
        ToastUtil.showCenterToast(getApplicationContext(), "修改成功");
    }

    @Override
    public void modifyFail(String message) {
        CustomProgressDialog.stopSmallProgressDialog();
        ToastUtil.showCenterToast(getApplicationContext(), message);
    }

    @Override
    public void success(String message) {

    }

    /**
     * Called after both binding and unbinding, so it toggles the flag for the type instead of
     * setting it. The result matches the server only when the flag was in sync before the request;
     * for example, QQ false becomes true after a bind. The screen is then redrawn.
     */
    @Override
    public void bindSuccess(String type) {
        switch (type) {
            case "QQ":
                personalInfo.setBindQQ(!personalInfo.isIsBindQQ());
                break;
            case "WECHAT":
                personalInfo.setBindWechat(!personalInfo.isIsBindWechat());
                break;
            case "WEIBO":
                personalInfo.setBindWeibo(!personalInfo.isIsBindWeibo());
                break;
        }
        bindPersonalInfo();
    }

    @Override
    public void bindFail(String message) {
        ToastUtil.showCenterToast(getApplicationContext(), message);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void getSentenceSuccess(SentenceResponse response) {
        // The object key joins the response's uri, its type_url, a dash, the current millis and
        // ".jpg". For example, uri "a/" with type_url "avatar" at 12345 ms gives
        // "a/avatar-12345.jpg".
        String objectKey = response.getUri() + response.getType_url() + "-" + System.currentTimeMillis() + ".jpg";
        ExecutorService pool = Executors.newFixedThreadPool(2);
        // The client is built on a pool thread, but future.get() below blocks until it is ready,
        // so the asynchronous put only starts after the client exists.
        Future<OSS> future = pool.submit(() -> createOssClient(response));
        // shutdown() right after submit still lets the submitted task run, and the pool's threads
        // end once it finishes.
        pool.shutdown();
        OSS oss = null;
        try {
            oss = future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        //存储空间的名字，对应文件的名字，还有文件在本地的路径
        PutObjectRequest put = new PutObjectRequest(response.getBucket(), objectKey, imagePath);

        // On success the URL built by OssHelper.buildUrl is saved under the response's type_url
        // field, and the local crop file is deleted. The progress dialog is closed later by
        // modifySuccess or modifyFail.
        uploadTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                YQLog.logError("picture" + OssHelper.buildUrl(response.getEndpoint(), response.getBucket(), objectKey));
                presenter.modifyInfo(getApplicationContext(), OssHelper.buildUrl(response.getEndpoint(), response.getBucket(), objectKey), response.getType_url());

                File file = new File(imagePath);
                if (file.exists())
                    file.delete();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Failure closes the dialog here because no modifyInfo call follows to do it.
                CustomProgressDialog.stopSmallProgressDialog();
                // 请求异常。
                if (clientException != null) {
                    // 本地异常如网络异常等。
                    clientException.printStackTrace();

                }
                if (serviceException != null) {
                    // 服务异常。
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                ToastUtil.showCenterToast(getApplicationContext(), "修改失败");
            }

        });
    }

    /**
     * Builds an OSS client from the credential fields of the response: security token, endpoint,
     * access key id and access key secret.
     */
    public OSS createOssClient(SentenceResponse response) {
        return OssHelper.createClient(this, response.getSecurity_token(), response.getEndpoint(), response.getAccess_key_id(), response.getAccess_key_secret());
    }

    @Override
    public void getSentenceFail(String message) {

    }

    @Override
    public void loginOutSuccess(String message) {
        // Clears local login status, then returns RESULT_OK to the caller and closes. The log line
        // records what remains under "user_info" afterwards.
        LoginAssistant.getInstance().getILoginFilter().clearLoginStatus(getApplicationContext());
        YQLog.logError(MMKV.defaultMMKV().decodeString("user_info") + "----");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void loginOutFail(String message) {

    }

    @Override
    public void success(PersonalResponse response) {
        // Replaces the profile with the server's copy, which overwrites any local flag toggles
        // made by bindSuccess.
        this.personalInfo = response;
        bindPersonalInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInfo(RefreshEvent event) {
        presenter.loadPersonal(getApplicationContext(), MMKV.defaultMMKV().decodeString("userId"));
    }

    @Override
    public void onResume() {
        // Analytics page timing: this onPageStart pairs with the onPageEnd in onPause under the
        // same page name.
        MobclickAgent.onPageStart("personal_manager");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing that onResume started under "personal_manager".
        MobclickAgent.onPageEnd("personal_manager");
    }

}
