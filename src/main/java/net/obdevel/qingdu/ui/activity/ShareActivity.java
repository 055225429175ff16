/*
 * Builds a shareable quote card from the picture, text and source passed in the launching intent,
 * lets the user switch among four card layouts, and shares a screenshot of the card. Each label
 * click in onViewClick swaps which card container is visible and stores the choice in shareMode.
 * onActivityResult later reads shareMode to decide whether a newly cropped picture goes into the
 * inline image or the full background. A platform click goes through shareWithPermission, which
 * asks for storage access before shareToPlatform captures the scroll view, saves it and passes it
 * to the share SDK with shareListener as callback.
 */
package net.obdevel.qingdu.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.soundcloud.android.crop.Crop;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.HashMap;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.YQApplication;
import net.obdevel.qingdu.login.SingleClick;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.ui.BaseActivity;
import net.obdevel.qingdu.util.CommonUtils;
import net.obdevel.qingdu.util.DensityUtil;
import net.obdevel.qingdu.util.FileHelper;
import net.obdevel.qingdu.util.FileUtil;
import net.obdevel.qingdu.util.ScreenShot;
import net.obdevel.qingdu.util.ToastUtil;
import net.obdevel.qingdu.view.VerticalText;

public class ShareActivity extends BaseActivity {

    @BindView(R.id.share_edit_share)
    ImageView shareEditShare;
    @BindView(R.id.scroll_view_show)
    ScrollView scrollViewShow;
    @BindView(R.id.share_toolbar)
    Toolbar shareToolbar;
    @BindView(R.id.share_img)
    ImageView shareImg;
    @BindView(R.id.share_title)
    TextView shareTitle;
    @BindView(R.id.share_content)
    TextView shareContent;
    @BindView(R.id.share_source)
    TextView shareSource;
    @BindView(R.id.share_cancel)
    TextView shareCancel;
    @BindView(R.id.share_to_weixin)
    TextView shareToWeixin;
    @BindView(R.id.share_to_weixin_circle)
    TextView shareToWeixinCircle;
    @BindView(R.id.share_to_qq)
    TextView shareToQq;
    @BindView(R.id.share_to_qq_space)
    TextView shareToQqSpace;
    @BindView(R.id.share_to_weibo)
    TextView shareToWeibo;
    @BindView(R.id.share_bottom)
    LinearLayout shareBottom;
    @BindView(R.id.share_label)
    LinearLayout shareLabel;
    @BindView(R.id.share_to_img_one)
    ImageView shareToImgOne;
    @BindView(R.id.share_to_label_one)
    RelativeLayout shareToLabelOne;
    @BindView(R.id.share_to_img_two)
    ImageView shareToImgTwo;
    @BindView(R.id.share_to_label_two)
    RelativeLayout shareToLabelTwo;
    @BindView(R.id.share_to_img_three)
    ImageView shareToImgThree;
    @BindView(R.id.share_to_label_three)
    RelativeLayout shareToLabelThree;
    @BindView(R.id.share_to_img_four)
    ImageView shareToImgFour;
    @BindView(R.id.share_to_label_four)
    RelativeLayout shareToLabelFour;
    @BindView(R.id.share_to_linear)
    LinearLayout shareToLinear;
    @BindView(R.id.share_content_only)
    TextView shareContentOnly;
    @BindView(R.id.share_only_content)
    LinearLayout shareOnlyContent;
    @BindView(R.id.share_content_vertical)
    VerticalText shareContentVertical;
    @BindView(R.id.share_content_vertical_source)
    TextView shareContentVerticalSource;
    @BindView(R.id.share_content_vertical_relative)
    RelativeLayout shareContentVerticalRelative;
    @BindView(R.id.share_content_vertical_left)
    LinearLayout shareContentVerticalLeft;
    @BindView(R.id.share_only_content_vertical)
    LinearLayout shareOnlyContentVertical;
    @BindView(R.id.share_pic_and_content)
    LinearLayout sharePicAndContent;
    @BindView(R.id.share_bg_show)
    ImageView shareBgShow;
    @BindView(R.id.share_background)
    ImageView shareBackground;
    @BindView(R.id.share_background_mask)
    ImageView shareBackgroundMask;
    @BindView(R.id.share_source_background)
    TextView shareSourceBackground;
    @BindView(R.id.share_content_only_background)
    TextView shareContentOnlyBackground;
    @BindView(R.id.share_content_only_bottom)
    RelativeLayout shareContentOnlyBottom;
    @BindView(R.id.share_pic_and_content_background)
    RelativeLayout sharePicAndContentBackground;

    @BindView(R.id.share_source_relative)
    RelativeLayout shareSourceRelative;
    @BindView(R.id.share_edit_pic)
    TextView shareEditPic;
    @BindView(R.id.label_to_linear)
    LinearLayout labelToLinear;
    @BindView(R.id.share_er_code)
    ImageView shareErCode;

    /**
     * Picture location from the "pic" extra. onActivityResult overwrites it with the cropped
     * file's path, so later switches to layout one or four load the edited picture instead of the
     * original.
     */
    String picUrl = "";
    String content = "";
    String source = "";
    /**
     * Current card layout. 0 shows sharePicAndContent with the optional picture, 1 shows
     * shareOnlyContent, 2 shows shareOnlyContentVertical and 3 shows sharePicAndContentBackground.
     * It starts at 0 to match the state onCreate builds.
     */
    private int shareMode = 0;
    HashMap<String, String> extras = new HashMap<>();
    private ArticleResponse.RecordsBean record;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_layout);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        shareToolbar.setNavigationOnClickListener(view -> {
            finish();
        });
        shareTitle.setTypeface(font);
        getIntent().getIntExtra("type", 0);
        // The three card strings come straight from the intent extras, and every layout's text is
        // later rebuilt from these fields.
        picUrl = getIntent().getStringExtra("pic");
        content = getIntent().getStringExtra("content");
        source = getIntent().getStringExtra("source");
        // When no "source" extra is given (absent or empty), the "name" extra is used as the
        // attribution instead.
        if (TextUtils.isEmpty(source)) {
            source = getIntent().getStringExtra("name");
        }
        // This sets up the same view state as a click on label one, so the card first appears in
        // layout 0 with the first label marked selected.
        shareOnlyContent.setVisibility(View.GONE);
        shareOnlyContentVertical.setVisibility(View.GONE);
        sharePicAndContentBackground.setVisibility(View.GONE);
        shareEditPic.setVisibility(View.VISIBLE);
        shareSourceRelative.setVisibility(View.VISIBLE);
        sharePicAndContent.setVisibility(View.VISIBLE);
        shareSource.setVisibility(View.VISIBLE);
        shareContentOnly.setText(content);
        shareSource.setText("出自 " + source);

        shareContentOnly.setTypeface(YQApplication.typeface);
        shareSource.setTypeface(YQApplication.typeface);

        shareToImgOne.setSelected(true);
        shareToImgTwo.setSelected(false);
        shareToImgThree.setSelected(false);
        shareToImgFour.setSelected(false);
        // An empty or missing picture hides the image view, leaving the text-only version of
        // layout 0 rather than an empty image box.
        if (!TextUtils.isEmpty(picUrl)) {
            shareImg.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions();
            // Both the memory cache and the disk cache are turned off, so each load reads the
            // source again rather than a cached copy.
            options.skipMemoryCache(true);
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(this).load(picUrl).apply(options).into(shareImg);
        } else {
            shareImg.setVisibility(View.GONE);
        }
    }

    /**
     * Handles every clickable control on the page in one switch. The platform buttons start the
     * share flow, share_edit_share and share_cancel open and close the platform bar, and the four
     * labels rebuild the card in a different layout.
     */
    @SingleClick
    @OnClick({R.id.share_edit_pic, R.id.share_cancel, R.id.share_to_weibo, R.id.share_to_qq, R.id.share_to_qq_space, R.id.share_to_weixin_circle, R.id.share_to_weixin, R.id.share_edit_share, R.id.share_to_label_one, R.id.share_to_label_two, R.id.share_to_label_three, R.id.share_to_label_four})
    public void onViewClick(View view) {
        final ShareActivity activity = ShareActivity.this;
        switch (view.getId()) {
            case R.id.share_edit_pic:
                CommonUtils.showChoosePicDialog(activity, null);
                break;
            case R.id.share_cancel:
                // Reverses share_edit_share: it hides the platform bar, brings back the label row
                // and edit button, and plays the slide-out animation on the bar it just hid.
                shareToLinear.setVisibility(View.GONE);
                shareLabel.setVisibility(View.VISIBLE);
                shareEditShare.setVisibility(View.VISIBLE);
                Animation animationOut = AnimationUtils.loadAnimation(activity, R.anim.slide_out_top_two);
                shareToLinear.startAnimation(animationOut);
                break;
            case R.id.share_to_qq:
                shareWithPermission(SHARE_MEDIA.QQ);
                break;
            case R.id.share_to_qq_space:
                shareWithPermission(SHARE_MEDIA.QZONE);
                break;
            case R.id.share_to_weibo:
                shareWithPermission(SHARE_MEDIA.SINA);
                break;
            case R.id.share_to_weixin:
                shareWithPermission(SHARE_MEDIA.WEIXIN);

                break;
            case R.id.share_to_weixin_circle:
                shareWithPermission(SHARE_MEDIA.WEIXIN_CIRCLE);

                break;
            case R.id.share_edit_share:
                // Opens the platform bar in place of the label row and hides the edit button so it
                // cannot be tapped again while the bar is shown.
                activity.shareLabel.setVisibility(View.GONE);
                activity.shareToLinear.setVisibility(View.VISIBLE);
                activity.shareEditShare.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom);
                activity.shareToLinear.startAnimation(animation);
                break;
            case R.id.share_to_label_one:
                // Exactly one of the four label images is selected at a time, and every label case
                // sets all four so the previous choice is cleared.
                activity.shareToImgOne.setSelected(true);
                activity.shareToImgTwo.setSelected(false);
                activity.shareToImgThree.setSelected(false);
                activity.shareToImgFour.setSelected(false);
                shareMode = 0;
                shareOnlyContent.setVisibility(View.GONE);
                shareOnlyContentVertical.setVisibility(View.GONE);
                sharePicAndContentBackground.setVisibility(View.GONE);
                shareEditPic.setVisibility(View.VISIBLE);
                shareSourceRelative.setVisibility(View.VISIBLE);
                sharePicAndContent.setVisibility(View.VISIBLE);
                shareSource.setVisibility(View.VISIBLE);
                shareContentOnly.setText(content);
                shareSource.setText("出自 " + source);
                shareContentOnly.setTypeface(YQApplication.typeface);
                shareSource.setTypeface(YQApplication.typeface);

                // As in onCreate, the picture is reloaded from picUrl, so a crop made in another
                // layout also shows up here.
                if (!TextUtils.isEmpty(picUrl)) {
                    shareImg.setVisibility(View.VISIBLE);
                    RequestOptions options = new RequestOptions();
                    options.skipMemoryCache(true);
                    options.diskCacheStrategy(DiskCacheStrategy.NONE);
                    Glide.with(this).load(picUrl).apply(options).into(shareImg);
                } else {
                    shareImg.setVisibility(View.GONE);
                }
                break;
            case R.id.share_to_label_two:
                activity.shareToImgOne.setSelected(false);
                activity.shareToImgTwo.setSelected(true);
                activity.shareToImgThree.setSelected(false);
                activity.shareToImgFour.setSelected(false);
                shareMode = 1;
                // Layout 1 hides the picture containers and the edit-picture button, so only the
                // text and its source line remain on the card.
                shareEditPic.setVisibility(View.GONE);
                shareOnlyContentVertical.setVisibility(View.GONE);
                sharePicAndContentBackground.setVisibility(View.GONE);
                sharePicAndContent.setVisibility(View.GONE);
                shareSource.setVisibility(View.VISIBLE);
                shareOnlyContent.setVisibility(View.VISIBLE);
                shareSourceRelative.setVisibility(View.VISIBLE);
                shareSource.setVisibility(View.VISIBLE);
                shareContent.setText(content);
                shareSource.setText("出自 " + source);
                shareContent.setTypeface(YQApplication.typeface);
                shareSource.setTypeface(YQApplication.typeface);
                break;
            case R.id.share_to_label_three:
                activity.shareToImgOne.setSelected(false);
                activity.shareToImgTwo.setSelected(false);
                activity.shareToImgThree.setSelected(true);
                activity.shareToImgFour.setSelected(false);
                shareMode = 2;
                shareSource.setVisibility(View.GONE);
                shareEditPic.setVisibility(View.GONE);
                shareOnlyContent.setVisibility(View.GONE);
                sharePicAndContent.setVisibility(View.GONE);
                sharePicAndContentBackground.setVisibility(View.GONE);
                shareOnlyContentVertical.setVisibility(View.VISIBLE);
                shareSourceRelative.setVisibility(View.VISIBLE);

                // Every Unicode punctuation mark, and then every no-break space, becomes a line
                // break, so each clause turns into its own vertical column. For example,
                // "春眠不觉晓，处处闻啼鸟。" becomes "春眠不觉晓\n处处闻啼鸟\n", which gives two columns.
                String clauses = content.replaceAll("\\p{P}", "\n");
                String columns = clauses.replaceAll("\u00A0", "\n");
                shareContentVertical.setText(columns);
                // Punctuation in the source becomes spaces rather than line breaks, and a middle
                // dot then joins it to the 出自 ("from") prefix.
                String plainSource = source.replaceAll("\\p{P}", " ");
                shareContentVerticalSource.setText("出自\u30fb" + plainSource);
                shareContentVertical.setTypeface(YQApplication.typeface);
                shareContentVerticalSource.setTypeface(YQApplication.typeface);

                // 限制竖排文字的最大宽度
                int width = YQApplication.screenWidth - DensityUtil.dpToPx(getApplicationContext(), 115.0F);
                // For example, on a 1080-pixel-wide screen where 115 dp comes to 345 px, the
                // vertical text is capped at 735 px.
                shareContentVertical.setMaxWidth(width);

                break;
            case R.id.share_to_label_four:
                activity.shareToImgOne.setSelected(false);
                activity.shareToImgTwo.setSelected(false);
                activity.shareToImgThree.setSelected(false);
                activity.shareToImgFour.setSelected(true);
                shareMode = 3;

                shareSource.setVisibility(View.GONE);
                shareEditPic.setVisibility(View.VISIBLE);
                shareOnlyContent.setVisibility(View.GONE);
                sharePicAndContent.setVisibility(View.GONE);
                shareOnlyContentVertical.setVisibility(View.GONE);
                sharePicAndContentBackground.setVisibility(View.VISIBLE);
                shareSourceBackground.setText("出自 " + source);
                shareContentOnlyBackground.setText(content);
                // Layout 3 carries its own source line inside the background container, so the
                // shared source row is hidden to avoid showing the source twice.
                shareSourceRelative.setVisibility(View.GONE);
                shareSourceBackground.setTypeface(YQApplication.typeface);
                shareContentOnlyBackground.setTypeface(YQApplication.typeface);


                // The background container was only just made visible, so its height is not known
                // yet. The work waits until the next pre-draw pass, when layout has run.
                activity.getWindow().getDecorView().getViewTreeObserver()
                        .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // The listener removes itself on its first call, so it runs once
                                // per click. Each further click on label four registers a fresh
                                // one.
                                ShareActivity.this.getWindow().getDecorView()
                                        .getViewTreeObserver()
                                        .removeOnPreDrawListener(this);
                                // The background image and its mask are both sized to the
                                // container's measured height, so the picture and its dimming
                                // layer cover the whole card.
                                int height = activity.sharePicAndContentBackground.getHeight();
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.shareBackground.getLayoutParams();
                                lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                                lp.height = height;
                                shareBackground.setLayoutParams(lp);
                                shareBackgroundMask.setLayoutParams(lp);
                                // Drawable alpha runs from 0 to 255, so 178 leaves the mask about
                                // 70% opaque over the picture.
                                shareBackgroundMask.getBackground().setAlpha(178);
                                if (!TextUtils.isEmpty(picUrl)) {
                                    RequestOptions options = new RequestOptions();
                                    options.skipMemoryCache(true);
                                    options.diskCacheStrategy(DiskCacheStrategy.NONE);
                                    Glide.with(ShareActivity.this).load(picUrl).apply(options).into(shareBackground);
                                }
                                // Returning false cancels this one drawing pass. The size changes
                                // made above then take effect on the next pass.
                                return false;
                            }
                        });
                break;

        }
    }

    /**
     * Logs a "share" analytics event tagged with the platform name. It then turns the visible card
     * into an image, saves it, and starts the share with the saved file as the image and the
     * in-memory bitmap as its thumbnail.
     */
    private void shareToPlatform(SHARE_MEDIA platform) {
        MobclickAgent.onEvent(ShareActivity.this, "share", platform.getName());
        // The image is taken from the scroll view, so it covers whichever layout is visible at the
        // moment of the click.
        Bitmap bitmap = ScreenShot.captureScrollView(scrollViewShow);
        String imgPath = YQApplication.storageDir + File.separator + System.currentTimeMillis() + ".jpg";
        File file = FileUtil.getPngFile("" + System.currentTimeMillis());
        // The file name comes from the current time, so each share creates a new image rather than
        // replacing an earlier one.
        FileHelper.saveBitmap(bitmap, file);
        // The media-scan broadcast asks the system to index the new file so it appears in the
        // photo gallery.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
        // If the save left no file, the share is abandoned with a toast and no share action is
        // built.
        if (!file.exists()) {
            ToastUtil.showCenterToast(getApplicationContext(), "照片丢失！");
            return;
        }
        ToastUtil.showCenterToast(getApplicationContext(), "已保存到相册");
        UMImage thumbImg = new UMImage(ShareActivity.this, bitmap);
        UMImage image = new UMImage(ShareActivity.this, file);
        image.setThumb(thumbImg);
        // The outcome of the share reaches shareListener, which shows a toast on success or error.
        new ShareAction(ShareActivity.this)
                .setPlatform(platform)
                .withMedia(image)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Requests write and read access to external storage, and only a grant leads to
     * shareToPlatform. On a denial, the user is sent to the app's settings page if the permission
     * was permanently refused, and is shown a toast otherwise.
     */
    private void shareWithPermission(SHARE_MEDIA platform) {
        AndPermission.with(ShareActivity.this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .rationale((context, permissions, rationale) -> {
                    // The rationale callback continues the request at once, without showing the
                    // user any explanation first.
                    rationale.execute();
                }).onGranted(permissions -> {
            shareToPlatform(platform);
        }).onDenied(permissions -> {

            // 用户勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权
            if (AndPermission.hasAlwaysDeniedPermission(getApplicationContext(), permissions)) {
                //引导用户至设置页手动授权
                AndPermission.permissionSetting(getApplicationContext()).start();
            } else {
                // 用户拒绝权限
                ToastUtil.showCenterToast(getApplicationContext(), "用户拒绝权限");
            }
        }).start();
    }

    /**
     * Shared by every share started from this page. Only success and error produce feedback; start
     * and cancel are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ShareActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The error toast appends the throwable's message to the failure text.
            Toast.makeText(ShareActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * Routes every activity result to both the share SDK and the crop helper before checking for a
     * finished crop.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK receives the result here so it can complete shares that return to this
        // activity through an activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        CommonUtils.handleCropResult(this, null, requestCode, resultCode, data);
        // Only a successful result for the crop request carries a crop output to load.
        if (resultCode == RESULT_OK && requestCode == Crop.REQUEST_CROP) {
            Uri cropUri = Crop.getOutput(data);
            // The cropped picture's path replaces picUrl, so it is kept for later layout switches
            // as well as for the load below.
            picUrl = FileUtil.getFilePath(this, cropUri);
            RequestOptions options = new RequestOptions();
            options.skipMemoryCache(true);
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
            // In layout 0 the crop fills the inline picture, which is shown again in case it was
            // hidden for lack of a picture. In every other mode it goes into the background image,
            // which is visible only in layout 3.
            if (shareMode == 0) {
                shareImg.setVisibility(View.VISIBLE);
                Glide.with(this).load(picUrl).apply(options).into(shareImg);
            } else {
                Glide.with(this).load(picUrl).apply(options).into(shareBackground);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks this page as active for analytics. onPause closes the period with the same page
        // name, so the two calls always come in pairs.
        MobclickAgent.onPageStart("sharePage");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("sharePage");
    }
}
