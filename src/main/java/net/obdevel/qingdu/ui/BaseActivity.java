/*
 * Supplies the shared behaviour for the app's screens. onCreate turns on vector resource loading,
 * colours the status bar white with dark icons, plays the slide-in transition and copies the
 * application typeface into font, which applyFont then pushes onto every TextView under a view.
 * The two bind methods hook a ViewPager so that each scroll or page change re-applies that font
 * across the whole tab layout. finish plays the matching exit slide, onResume and onPause hide the
 * keyboard and report to MobclickAgent, and the other helpers open ShareActivity or a copy dialog
 * for one list item.
 */
package net.obdevel.qingdu.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.YQApplication;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.net.response.CommentResponse;
import net.obdevel.qingdu.net.response.PersonalResponse;
import net.obdevel.qingdu.ui.activity.ShareActivity;
import net.obdevel.qingdu.util.CommonUtils;
import net.obdevel.qingdu.view.ChoosePicDialog;
import net.obdevel.qingdu.view.SlidingTabLayout;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set in onCreate from the application typeface; applyFont skips TextViews while this is null,
     * so calls made before onCreate leave text unchanged.
     */
    public Typeface font;
    private ChoosePicDialog picDialog;
    private ChoosePicDialog copyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is a process-wide AppCompat flag, not per activity; it is set before any subclass
        // inflates a layout so that vector drawables referenced from resources can load.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        initStatusBar();
        // Enter transition; finish plays the slide_*_right pair so that entering and leaving slide
        // in opposite directions.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        font = YQApplication.typeface;
    }

    /**
     * Subclasses may override this to change the bar. Light mode switches the status-bar icons to
     * dark so they stay visible on the white bar.
     */
    protected void initStatusBar() {
        StatusBarUtil.setColor(BaseActivity.this, getResources().getColor(R.color.white));
        StatusBarUtil.setLightMode(this);
    }

    public void bindSlidingTabPager(SlidingTabLayout tabLayout, ViewPager viewPager) {
        // The whole tabLayout is passed to applyFont, not just the tab at position, so every tab
        // label gets the font each time the pager scrolls or settles.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                CharSequence title = tabLayout.getTabAt(position).getText();
                applyFont(tabLayout, title.toString(), position);
            }

            @Override
            public void onPageSelected(int position) {
                CharSequence title = tabLayout.getTabAt(position).getText();
                applyFont(tabLayout, title.toString(), position);
            }
        });
    }

    public void bindXTabPager(XTabLayout tabLayout, ViewPager viewPager) {
        // Same wiring as bindSlidingTabPager, for an XTabLayout.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                CharSequence title = tabLayout.getTabAt(position).getText();
                applyFont(tabLayout, title.toString(), position);
            }

            @Override
            public void onPageSelected(int position) {
                CharSequence title = tabLayout.getTabAt(position).getText();
                applyFont(tabLayout, title.toString(), position);
            }
        });
    }

    public void setBlueDivider(View view, boolean isShow) {
        try {
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // When isShow is true, the bottom compound drawable becomes shape_blue_divide.
                // When it is false, all four compound drawables are set to null, which also
                // removes any left, top or right icon. Views that are not TextViews are ignored.
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                        isShow ? getResources().getDrawable(R.drawable.shape_blue_divide) : null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置字体
     */
    public void applyFont(final View view, String title, int position) {
        // Recurses depth-first through ViewGroups and sets font on each TextView leaf, which
        // includes Buttons and EditTexts. Exceptions are printed and swallowed, so a failure
        // part-way leaves the earlier children already changed.
        try {
            if (view instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view;
                for (int i = 0; i < parent.getChildCount(); i++) {
                    final View child = parent.getChildAt(i);
                    applyFont(child, title, position);
                }
            } else if (view instanceof TextView) {
                if (font != null) {
                    ((TextView) view).setTypeface(font);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void finish() {
        // overridePendingTransition has to come right after super.finish() to replace the default
        // exit animation.
        super.finish();
        //设置Activity退出动画
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    public List<PersonalResponse> createSamplePersonals() {
        // The list holds the same PersonalResponse instance four times, so changing one entry
        // changes all four.
        List<PersonalResponse> responseList = new LinkedList<>();
        PersonalResponse allResponse = new PersonalResponse("3434", "只言片语",
                "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1594201759614&di=89edb0499972221dc508eb4a18c41f3d&imgtype=0&src=http%3A%2F%2Fa0.att.hudong.com%2F56%2F12%2F01300000164151121576126282411.jpg");
        responseList.add(allResponse);
        responseList.add(allResponse);
        responseList.add(allResponse);
        responseList.add(allResponse);
        return responseList;
    }

    public void shareArticle(int position, int type, List<ArticleResponse.RecordsBean> mData) {
        // Reads the record at position and passes its content, image URI, source and author
        // nickname, plus type, as extras. A position outside mData throws
        // IndexOutOfBoundsException, and a null author throws NullPointerException before the
        // activity starts.
        Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("content", mData.get(position).getContent());
        intent.putExtra("pic", mData.get(position).getImageUri());
        intent.putExtra("source", mData.get(position).getSource());
        intent.putExtra("name", mData.get(position).getAuthor().getNickname());
        startActivity(intent);
    }

    public void showCopyDialog(int position, List<CommentResponse.RecordsBean> mData, String content){
        // ChoosePicDialog is reused as a copy menu, and both of its non-cancel buttons copy the
        // same text: content when it is non-empty, otherwise the comment at position. Example:
        // content "" with position 2 copies mData.get(2).getContent(). Each call builds a new
        // dialog in copyDialog, and the listener dismisses through that field.
        copyDialog = new ChoosePicDialog(BaseActivity.this);
        copyDialog.setOnClickBottomListener(new ChoosePicDialog.OnClickBottomListener() {
            @Override
            public void onChooseAlbumClick() {
                if (TextUtils.isEmpty(content)){
                    CommonUtils.copyToClipboard(BaseActivity.this,mData.get(position).getContent());
                }else {
                    CommonUtils.copyToClipboard(BaseActivity.this,content);
                }
                copyDialog.dismiss();
            }

            @Override
            public void onChooseCameraClick() {
                copyDialog.dismiss();
                if (TextUtils.isEmpty(content)){
                    CommonUtils.copyToClipboard(BaseActivity.this,mData.get(position).getContent());
                }else {
                    CommonUtils.copyToClipboard(BaseActivity.this,content);
                }
            }

            @Override
            public void onChooseCancelClick() {
                copyDialog.dismiss();
            }
        });
        copyDialog.show();
        copyDialog.setTitle("复制","复制");
        copyDialog.setDismissShowPic(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hiding the keyboard on both resume and pause stops it from lingering across screen
        // changes. MobclickAgent's onResume and onPause are placed here so that every subclass
        // reports paired session events.
        CommonUtils.hideKeyboard(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommonUtils.hideKeyboard(this);
        MobclickAgent.onPause(this);
    }
}
