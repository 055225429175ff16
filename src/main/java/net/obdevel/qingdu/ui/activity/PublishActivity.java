/*
 * Screen for writing and publishing a post made of text, a source, a topic, up to four coloured
 * labels and an optional cropped picture. Clicks reach their handlers through chains of static
 * guard methods: the publish button passes a network check, then a login check, then a
 * repeat-click check before handlePublish, while the other buttons pass only the repeat-click
 * check before handleToolbarClick. Without a picture the text goes straight to
 * PublishPresenter.publishArticle; with one, the presenter first fetches upload credentials,
 * getSentenceSuccess uploads the image to OSS, and the article is published with the uploaded
 * image's URL. The presenter answers through the PublishView callbacks, which close the progress
 * dialog and then either reset and close the screen or keep the form for a retry.
 */
package net.obdevel.qingdu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.jaeger.library.StatusBarUtil;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.soundcloud.android.crop.Crop;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.YQApplication;
import net.obdevel.qingdu.util.CommonUtils;
import net.obdevel.qingdu.util.FileUtil;
import net.obdevel.qingdu.util.ClickThrottle;
import net.obdevel.qingdu.util.ToastUtil;
import net.obdevel.qingdu.util.YQLog;
import net.obdevel.qingdu.event.RefreshAttentionEvent;
import net.obdevel.qingdu.login.ILoginFilter;
import net.obdevel.qingdu.login.INetFilter;
import net.obdevel.qingdu.login.LoginAssistant;
import net.obdevel.qingdu.login.LoginFilter;
import net.obdevel.qingdu.login.LoginFilterAspect;
import net.obdevel.qingdu.login.NetFilter;
import net.obdevel.qingdu.login.NetFilterAspect;
import net.obdevel.qingdu.login.SingleClick;
import net.obdevel.qingdu.login.SingleClickAspect;
import net.obdevel.qingdu.net.OssHelper;
import net.obdevel.qingdu.net.request.ArticleRequest;
import net.obdevel.qingdu.net.response.SentenceResponse;
import net.obdevel.qingdu.ui.BaseActivity;
import net.obdevel.qingdu.ui.presenter2.PublishPresenter;
import net.obdevel.qingdu.ui.viewImpl.PublishView;
import net.obdevel.qingdu.view.ClearEditText;
import net.obdevel.qingdu.view.CustomProgressDialog;
import net.obdevel.qingdu.view.HistoryViewGroup;
import net.obdevel.qingdu.view.LabelDialog;
import net.obdevel.qingdu.view.NiceImageView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MemberSignature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class PublishActivity extends BaseActivity implements PublishView {

    /**
     * Attached to this view in onCreate and detached in onDestroy, so presenter callbacks are
     * meant to arrive only while the activity is alive.
     */
    PublishPresenter publishPresenter;

    /**
     * Local path of the cropped picture; null or empty means the post is published without an
     * image and no upload credentials are requested.
     */
    String imagePath;

    /**
     * Filled with the trimmed editor text only when publish is clicked, then read again by the
     * upload success callback.
     */
    String content;

    /**
     * Trimmed source text captured at publish time; it is only required when type is 0, the mode
     * in which the source field is shown.
     */
    String source;

    /**
     * Set from the launch intent or from the topic picker result; publishing is refused while it
     * is empty.
     */
    String topic;

    /**
     * Request code used both to start the topic picker and to recognise its result in
     * onActivityResult.
     */
    private final int requestTopic = 1001;
    @BindView(R.id.publish_cancel)
    TextView publishCancel;
    @BindView(R.id.publish_publish)
    TextView publishPublish;
    @BindView(R.id.publish_action_bar)
    RelativeLayout publishActionBar;
    @BindView(R.id.publish_edit_content)
    EditText publishEditContent;
    @BindView(R.id.publish_edit_publish_source)
    LinearLayout publishEditPublishSource;
    @BindView(R.id.publish_edit_publish)
    ClearEditText publishEditPublish;
    @BindView(R.id.publish_topic_content)
    TextView publishTopicContent;
    @BindView(R.id.publish_img_show)
    NiceImageView publishImgShow;
    @BindView(R.id.publish_bottom)
    LinearLayout publishBottom;
    @BindView(R.id.publish_insert_pic)
    RelativeLayout publishInsertPic;
    @BindView(R.id.publish_insert_topic)
    RelativeLayout publishInsertTopic;
    @BindView(R.id.publish_txt_num_available)
    TextView publishTxtNumAvailable;
    @BindView(R.id.publish_add_label)
    RelativeLayout publishAddLabel;

    /**
     * Kept so onDestroy can cancel an upload still in flight.
     */
    OSSAsyncTask ossTask;

    @BindView(R.id.publish_label)
    HistoryViewGroup publishLabel;

    /**
     * Shared by showLabels, the label dialog callback and both publish paths; the same list object
     * is sent with the article, and resetForm clears it.
     */
    List<ArticleRequest.TagsBean> tags = new ArrayList<>();

    private int type = 0;// 0 摘录 EXCERPT，其他为 THINK

    @BindView(R.id.publish_img_del)
    ImageView publishImgDel;
    @BindView(R.id.publish_img_has_choose)
    RelativeLayout publishImgHasChoose;
    /**
     * Replaced with a new dialog on every add-label click.
     */
    LabelDialog labelDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set and ButterKnife bound before any bound view is touched below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_publish);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        // A missing extra gives 0, so the screen defaults to the EXCERPT mode with the source row
        // visible.
        type = getIntent().getIntExtra("type", 0);
        topic = getIntent().getStringExtra("topic");
        // A topic passed at launch is shown at once, prefixed with "#", so a caller can preselect
        // it and skip the picker.
        if (!TextUtils.isEmpty(topic)) {
            publishTopicContent.setVisibility(View.VISIBLE);
            publishTopicContent.setText("#" + topic);
        }
        publishTopicContent.setTypeface(font);
        if (type == 0) {
            publishEditPublishSource.setVisibility(View.VISIBLE);
        } else {
            publishEditPublishSource.setVisibility(View.GONE);
        }
        publishPresenter = new PublishPresenter();
        publishPresenter.attachView(this);
        // The insert-picture button is shown only when the stored flag is true; MMKV returns false
        // for a missing key, so it stays hidden by default.
        if (MMKV.defaultMMKV().decodeBool("is_show_pic")) {
            publishInsertPic.setVisibility(View.VISIBLE);
        } else {
            publishInsertPic.setVisibility(View.GONE);
        }
    }


    @SingleClick
    @OnClick({R.id.publish_cancel, R.id.publish_publish, R.id.publish_insert_pic, R.id.publish_insert_topic, R.id.publish_img_del, R.id.publish_add_label})
    public void onViewClick(View view) {
        // Builds a join point for this call from the static part set up in initJoinPoints, so the
        // guard can read the method's SingleClick annotation through its signature.
        JoinPoint point = Factory.makeJP(onViewClickJoinPoint, this, this, view);
        // publish_publish is also bound here, but handleToolbarClick has no case for it, so that
        // click does nothing on this path; publishing runs through onViewClickLogin.
        checkSingleClickForToolbar(this, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @LoginFilter(loginDefine = 0)
    @NetFilter
    @SingleClick
    @OnClick({R.id.publish_publish})
    public void onViewClickLogin(View view) {
        JoinPoint point = Factory.makeJP(onViewClickLoginJoinPoint, this, this, view);
        // Starts the chain net check, then login check, then repeat-click check, then
        // handlePublish; each step runs the next only if its condition holds.
        guardNetFilter(this, view, point, NetFilterAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        publishPresenter.detachView();
        if (ossTask != null) {
            // Cancelling stops the upload callback from publishing after the screen is gone.
            ossTask.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Focus and the visible soft keyboard are requested for every result, including cancelled
        // ones, so the user returns to the editor.
        publishEditContent.requestFocus();
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CommonUtils.REQUEST_PICK_IMAGE:
                    // The gallery image is cropped into a fresh temp file rather than in place,
                    // and the crop result comes back as Crop.REQUEST_CROP.
                    Uri cropUriFromAlbum = Uri.fromFile(FileUtil.getTempFile());

                    // Aspect and maximum size are screen width by a third of screen height; on a
                    // 1080x1920 screen that is 1080 by 640.
                    Crop.of(data.getData(), cropUriFromAlbum)
                            .asSquare()
                            .withAspect(YQApplication.screenWidth, YQApplication.screenHeight / 3)
                            .withMaxSize(YQApplication.screenWidth, YQApplication.screenHeight / 3)
                            .start(this);
                    break;
                case CommonUtils.REQUEST_CAPTURE_IMAGE:

                    Uri cropUri = Uri.fromFile(FileUtil.getTempFile());
                    // The camera result carries no useful data, so the crop source is the Uri
                    // CommonUtils stored before launching the camera.
                    Crop.of(CommonUtils.photoUri, cropUri)
                            .asSquare()
                            .withAspect(YQApplication.screenWidth, YQApplication.screenHeight / 3)
                            .withMaxSize(YQApplication.screenWidth, YQApplication.screenHeight / 3)
                            .start(this);
                    break;
                case Crop.REQUEST_CROP:
                    // 裁剪完成
                    publishImgHasChoose.setVisibility(View.VISIBLE);
                    // Turns the crop output Uri into a file path, which is what PutObjectRequest
                    // later uploads.
                    imagePath = FileUtil.getFilePath(this, Crop.getOutput(data));
                    // Both caches are skipped so Glide decodes the file as it is now instead of
                    // reusing a cached image for the same path.
                    RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                    Glide.with(this).load(imagePath).apply(options).into(publishImgShow);
                    break;
                case requestTopic:
                    publishTopicContent.setVisibility(View.VISIBLE);
                    // The topic picker's result overrides any topic passed in at launch.
                    topic = data.getStringExtra("topic");
                    publishTopicContent.setText("#" + topic);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Clears every input and all publish state so nothing leaks into a later post; called on
     * cancel and after a successful publish.
     */
    private void resetForm() {
        publishEditContent.setText("");
        publishEditPublish.setText("");
        publishTopicContent.setText("");
        CommonUtils.photoPath = "";
        // 实现图片的移除
        publishImgDel.performClick();
        publishTopicContent.setText("");
        publishImgHasChoose.setVisibility(View.GONE);
        content = "";
        source = "";
        topic = "";
        imagePath = "";
        publishTopicContent.setVisibility(View.GONE);
        tags.clear();
        // Labels are cleared in both the list and the view group, since showLabels is the only
        // place they are otherwise kept in step.
        publishLabel.removeAllViews();
    }

    @Override
    public void publishSuccess(String message) {
        // The form is reset before finishing, which also clears CommonUtils.photoPath for other
        // screens.
        resetForm();
        CustomProgressDialog.stopSmallProgressDialog();
        ToastUtil.showCenterToast(this, "发布成功");
        // Posts a RefreshAttentionEvent with value 1 on the default EventBus so any subscribers
        // can reload their lists after the new post.
        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshAttentionEvent(1));
        finish();
    }

    @Override
    public void publishFail(String message) {
        // The form is left untouched so the user can tap publish again.
        ToastUtil.showCenterToast(this, "发布失败，请重试");
        CustomProgressDialog.stopSmallProgressDialog();
    }

    @Override
    public void getSentenceSuccess(SentenceResponse response) {
        // The object key joins the response's uri and type_url, a dash, the current time in
        // milliseconds and ".jpg"; uri "a/", type_url "b" and time 123 give "a/b-123.jpg".
        String pictureKey = response.getUri() + response.getType_url() + "-" + System.currentTimeMillis() + ".jpg";

        OSS oss = null;
        // The client is built on a pool thread and future.get waits for it, so this method returns
        // only after the client exists or creation failed.
        Callable<OSS> callable = () -> {
            return createOssClient(response);
        };

        ExecutorService pool = Executors.newFixedThreadPool(2);
        Future<OSS> future = pool.submit(callable);
        try {
            oss = future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // shutdown lets the pool thread end once the single task is done; no further tasks are
        // submitted.
        pool.shutdown();
        // No client, no upload: the publish fails as a failed credentials request does.
        if (oss == null) {
            getSentenceFail(null);
            return;
        }
        PutObjectRequest put = new PutObjectRequest(response.getBucket(), pictureKey, imagePath);
        // The upload is asynchronous; its result comes back through the callback, and the returned
        // task is stored for cancellation in onDestroy.
        ossTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Maps the type field the same way handlePublish does: 0 gives EXCERPT, anything
                // else THINK.
                String sourceType = "EXCERPT";
                if (type != 0) {
                    sourceType = "THINK";
                }
                // The article carries the public URL built from endpoint, bucket and the same key
                // used for the upload, so it points at the object just stored.
                publishPresenter.publishArticle(PublishActivity.this, content, OssHelper.buildUrl(response.getEndpoint(), response.getBucket(), pictureKey), source, topic, tags, sourceType);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Upload failure gives the same toast as a publish failure and closes the progress
                // dialog; the form stays filled for a retry.
                ToastUtil.showCenterToast(PublishActivity.this, "发布失败，请重试");
                CustomProgressDialog.stopSmallProgressDialog();
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    @Override
    public void getSentenceFail(String s) {
        ToastUtil.showCenterToast(this, "发布失败，请重试");
        CustomProgressDialog.stopSmallProgressDialog();
    }

    public OSS createOssClient(SentenceResponse response) {
        // Builds the client from the temporary credentials in the response: security token,
        // endpoint, access key id and access key secret.
        return OssHelper.createClient
                (PublishActivity.this, response.getSecurity_token(),
                        response.getEndpoint(),
                        response.getAccess_key_id(), response.getAccess_key_secret());
    }


    @Override
    public void finish() {
        // The exit animation is applied after super.finish, the order Android needs for
        // overridePendingTransition to affect the closing transition; cancel and publish success
        // both close through here.
        super.finish();
        overridePendingTransition(R.anim.slide_out_bottom, R.anim.slide_out_top);
    }


    private void showLabels(List<ArticleRequest.TagsBean> labels) {
        // Rebuilds the whole label row from the list each time, so view order and list order
        // always match.
        publishLabel.removeAllViews();
        if (labels == null) {
            return;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(this.getApplicationContext());
        int number = labels.size();
        for (int i = 0; i < number; i++) {
            // Each view captures its position in the list at build time; since every removal
            // rebuilds the row, captured indices stay current.
            int index = i;

            View menuItemView = layoutInflater.inflate(R.layout.item_lebel_list, null);
            TextView textViewContent = menuItemView.findViewById(R.id.item_label_content);
            AppCompatImageView labelIcon = menuItemView.findViewById(R.id.item_label_img);
            textViewContent.setText(labels.get(i).getName());
            // The tag's own colour string becomes the text colour, and the same string picks one
            // of four label icons.
            textViewContent.setTextColor(Color.parseColor(labels.get(i).getColor()));
            if (!TextUtils.isEmpty(labels.get(i).getColor())) {
                String color = labels.get(i).getColor();
                String logoName = "";
                // Only the four listed colours have their own icons; any other colour falls back
                // to ic_label0.
                switch (color) {
                    case "#3A8A80":
                        logoName = "ic_label0";
                        break;
                    case "#8A663A":
                        logoName = "ic_label1";
                        break;
                    case "#8A3A3A":
                        logoName = "ic_label2";
                        break;
                    case "#3A5C8A":
                        logoName = "ic_label3";
                        break;
                    default:
                        logoName = "ic_label0";
                        break;
                }
                // Resolves the drawable by name at run time, so the chosen logoName must exist as
                // a drawable resource.
                int resID = getResources().getIdentifier(logoName, "drawable", getPackageName());
                labelIcon.setImageDrawable(getResources().getDrawable(resID));
            }

            publishLabel.addView(menuItemView);
            // Tapping a label's text removes it from the same list and redraws, which also drops
            // it from the tags sent with the article.
            textViewContent.setOnClickListener((View v) -> {
                    labels.remove(index);
                    showLabels(labels);
            });
        }
    }

    @Override
    public void onResume() {
        // Page start and end are recorded in onResume and onPause so analytics can pair them into
        // time spent on this screen.
        MobclickAgent.onPageStart("publish");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("publish");
    }

    /**
     * Static descriptions of the two click methods, filled once by initJoinPoints and used by the
     * click handlers to build join points.
     */
    private static JoinPoint.StaticPart onViewClickJoinPoint;

    private static JoinPoint.StaticPart onViewClickLoginJoinPoint;

    static {
        // Runs at class load, so both static parts exist before any click handler needs them.
        initJoinPoints();
    }

    // 登录检查通过后，继续进行防重复点击检查
    private static final void proceedAfterLogin(PublishActivity publishActivity, View view, JoinPoint joinPoint) {
        // Last step of the publish chain: the repeat-click check, which then calls handlePublish.
        checkSingleClickForPublish(publishActivity, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 网络检查通过后，继续进行登录检查
    private static final void proceedAfterNet(PublishActivity publishActivity, View view, JoinPoint joinPoint) {
        // Second step of the publish chain, handing over to the login check.
        guardLoginFilter(publishActivity, view, joinPoint, LoginFilterAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void initJoinPoints() {
        // Each static part names method execution of one public void method taking a View, giving
        // the guards a signature through which the click method and its annotations are found.
        Factory factory = new Factory("PublishActivity.java", PublishActivity.class);
        onViewClickLoginJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewClickLogin", "net.obdevel.qingdu.ui.activity.PublishActivity", "android.view.View", "view", "", "void"), 192);
        onViewClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewClick", "net.obdevel.qingdu.ui.activity.PublishActivity", "android.view.View", "view", "", "void"), 232);
    }

    // 无网络时交给 INetFilter 处理，否则继续
    private static final void guardNetFilter(PublishActivity publishActivity, View view, JoinPoint joinPoint, NetFilterAspect netFilterAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Missing filter setup raises a RuntimeException, so LoginAssistant must be given an
        // INetFilter before this screen is clicked.
        INetFilter netFilter = LoginAssistant.getInstance().getINetFilter();
        if (netFilter == null) {
            throw new RuntimeException("NetManger没有初始化");
        }
        Signature signature = proceedingJoinPoint.getSignature();
        if (!(signature instanceof MemberSignature)) {
            throw new RuntimeException("该注解只能用于方法上");
        }
        // The annotation is read from the real method; without NetFilter on onViewClickLogin the
        // click is dropped silently.
        NetFilter annotation = ((MethodSignature) signature).getMethod().getAnnotation(NetFilter.class);
        if (annotation == null) {
            return;
        }
        Context applicationContext = LoginAssistant.getInstance().getApplicationContext();
        // With no network the click stops here and the filter handles it using the annotation's
        // netDefine value; the login and repeat-click checks never run.
        if (netFilter.isNetAvailable(applicationContext)) {
            proceedAfterNet(publishActivity, view, proceedingJoinPoint);
        } else {
            netFilter.network(applicationContext, annotation.netDefine());
        }
    }

    // 未登录时交给 ILoginFilter 处理，否则继续
    private static final void guardLoginFilter(PublishActivity publishActivity, View view, JoinPoint joinPoint, LoginFilterAspect loginFilterAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // As with the net filter, a missing ILoginFilter raises a RuntimeException rather than
        // letting the click through.
        ILoginFilter loginFilter = LoginAssistant.getInstance().getILoginFilter();
        if (loginFilter == null) {
            throw new RuntimeException("LoginManger没有初始化");
        }
        Signature signature = proceedingJoinPoint.getSignature();
        if (!(signature instanceof MemberSignature)) {
            throw new RuntimeException("该注解只能用于方法上");
        }
        LoginFilter annotation = ((MethodSignature) signature).getMethod().getAnnotation(LoginFilter.class);
        if (annotation == null) {
            return;
        }
        Context applicationContext = LoginAssistant.getInstance().getApplicationContext();
        // When not logged in, the filter's login handling runs with loginDefine from the
        // annotation, 0 for the publish button, and the publish is not resumed.
        if (loginFilter.isLogin(applicationContext)) {
            proceedAfterLogin(publishActivity, view, proceedingJoinPoint);
        } else {
            loginFilter.login(applicationContext, annotation.loginDefine());
        }
    }

    // 非快速重复点击时才执行发布
    private static final void checkSingleClickForPublish(PublishActivity publishActivity, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Same repeat-click check as checkSingleClickForToolbar but ending in handlePublish; a
        // missing method or missing SingleClick annotation drops the click.
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (method == null) {
            YQLog.logError(method + "------null-----");
            return;
        }
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }
        // The annotation's value is passed to ClickThrottle.isFastClick; only clicks it does not
        // call fast go on.
        if (!ClickThrottle.isFastClick(method.getAnnotation(SingleClick.class).value())) {
            handlePublish(publishActivity, view, proceedingJoinPoint);
        }
    }

    // 非快速重复点击时才处理其他按钮
    private static final void checkSingleClickForToolbar(PublishActivity publishActivity, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Same check as checkSingleClickForPublish, ending in handleToolbarClick.
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (method == null) {
            YQLog.logError(method + "------null-----");
            return;
        }
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }
        if (!ClickThrottle.isFastClick(method.getAnnotation(SingleClick.class).value())) {
            handleToolbarClick(publishActivity, view, proceedingJoinPoint);
        }
    }

    /**
     * Runs only after the network, login and repeat-click checks have all passed.
     */
    private static final void handlePublish(PublishActivity publishActivity, View view, JoinPoint joinPoint) {
        String sourceType="EXCERPT";
        switch (view.getId()) {
            case R.id.publish_publish:
                MobclickAgent.onEvent(publishActivity, "publish", "发布点击");
                // Content and source are captured into fields here because the upload callback,
                // which may run later, publishes from these fields.
                publishActivity.content = publishActivity.publishEditContent.getText().toString().trim();
                publishActivity.source = publishActivity.publishEditPublish.getText().toString().trim();
                // Checks run in order content, then source when type is 0, then topic, and only
                // the first failure is shown; with empty content and topic the user sees only the
                // content message.
                if (TextUtils.isEmpty(publishActivity.content)) {
                    ToastUtil.showCenterToast(publishActivity, "内容不能为空");
                    return;
                } else if (publishActivity.type == 0 && TextUtils.isEmpty(publishActivity.source)) {
                    ToastUtil.showCenterToast(publishActivity, "请添加来源");
                    return;
                } else if (TextUtils.isEmpty(publishActivity.topic)) {
                    ToastUtil.showCenterToast(publishActivity, "请选择话题");
                    return;
                } else {
                    // The progress dialog opens before either request and is closed by the
                    // success, failure or upload-failure callbacks.
                    CustomProgressDialog.startSmallProgressDialog(publishActivity);
                    //根据有无图片决定请求接口
                    if (TextUtils.isEmpty(publishActivity.imagePath)) {
                        if (publishActivity.type != 0) {
                            sourceType = "THINK";
                        }
                        publishActivity.publishPresenter.publishArticle(publishActivity, publishActivity.content, null,
                                publishActivity.source, publishActivity.topic, publishActivity.tags,
                                sourceType);
                        return;
                    }
                    // Asks the presenter for upload credentials first; the article itself is
                    // published from getSentenceSuccess after the picture is uploaded.
                    publishActivity.publishPresenter.requestSentence(publishActivity, "SENTENCE", "publish");
                    return;
                }
            default:
                return;
        }
    }

    private static final void handleToolbarClick(PublishActivity publishActivity, View view, JoinPoint joinPoint) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.publish_add_label:
                publishActivity.labelDialog = new LabelDialog(publishActivity);
                // More than three existing labels blocks another, so four is the maximum: with
                // three shown the dialog opens, with four it does not.
                if (publishActivity.publishLabel.getChildCount() > 3) {
                    ToastUtil.showCenterToast(publishActivity.getApplicationContext(), "最多选择4个标签");
                    return;
                }
                publishActivity.labelDialog.show();
                publishActivity.labelDialog.setOnClickBottomListener(new LabelDialog.OnClickBottomListener() {
                    @Override
                    public void onSendClick(String name, String color) {
                        publishActivity.labelDialog.dismiss();
                        // An empty name closes the dialog without adding a label.
                        if (!TextUtils.isEmpty(name)) {
                            ArticleRequest.TagsBean bean = new ArticleRequest.TagsBean();
                            bean.setName(name);
                            bean.setColor(color);
                            publishActivity.tags.add(bean);
                            publishActivity.showLabels(publishActivity.tags);
                        }
                    }
                });
                Window window = publishActivity.labelDialog.getWindow();
                // Window changes are made after show, since the dialog's window attributes are
                // applied once it is displayed.
                if (!(publishActivity.labelDialog == null || window == null)) {
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    if (lp != null) {
                        // The dialog spans the full width along the bottom.
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.gravity = Gravity.BOTTOM;
                        window.setAttributes(lp);
                    }
                }
                break;
            case R.id.publish_cancel:
                // Clears the form first so CommonUtils.photoPath is reset before the screen
                // closes.
                publishActivity.resetForm();
                publishActivity.finish();
                break;
            case R.id.publish_img_del:
                publishActivity.publishImgHasChoose.setVisibility(View.GONE);
                CommonUtils.photoPath = "";
                publishActivity.imagePath = "";
                publishActivity.publishImgShow.setImageBitmap(null);
                publishActivity.publishInsertPic.setVisibility(View.VISIBLE);
                break;
            case R.id.publish_insert_pic:
                // The null Fragment makes the picker results come back to this activity's
                // onActivityResult as REQUEST_PICK_IMAGE or REQUEST_CAPTURE_IMAGE.
                CommonUtils.showChoosePicDialog(publishActivity, (Fragment) null);
                break;
            case R.id.publish_insert_topic:
                intent.setClass(publishActivity, InsertTopicActivity.class);
                // This is the request code onActivityResult reads the chosen topic for.
                publishActivity.startActivityForResult(intent, publishActivity.requestTopic);
                break;
            default:
                break;
        }
    }
}
