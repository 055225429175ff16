/*
 * Shows a four-page onboarding pager with a row of dots that follows the current page. initPages
 * inflates the pages once into pageViews and installs an adapter that hands out those same View
 * objects, and initIndicators then builds one dot per page. Pages before the last move ahead with
 * their next button, and the last page's enter button opens MainActivity and closes this screen.
 * onCreate registers the page listener first, but the listener reads indicatorViews, so the dots
 * must exist before the first page change; setCurrentItem(0) runs after both setup calls.
 */
package net.obdevel.qingdu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.ui.BaseActivity;

/**
 * 首页引导
 */
public class GuideActivity extends BaseActivity {
    @BindView(R.id.guide_list)
    ViewPager guideList;
    @BindView(R.id.guide_indicator)
    LinearLayout guideIndicator;
    /**
     * One dot per page, built in initIndicators and null until then.
     */
    private ImageView[] indicatorViews = null;
    /**
     * Filled once with the inflated pages; the adapter reuses these View objects instead of
     * inflating one per position.
     */
    private List<View> pageViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_layout);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        //监听页面变化
        guideList.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Marks the selected dot and resets every other one; moving to position 2 of four
                // gives normal, normal, selected, normal.
                for (int i = 0; i < indicatorViews.length; i++) {
                    indicatorViews[position].setBackgroundResource(R.drawable.shape_guide_selected);
                    if (position != i) {
                        indicatorViews[i].setBackgroundResource(R.drawable.shape_guide_normal);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //初始化页面
        initPages();
        //初始化指示器
        initIndicators();
        guideList.setCurrentItem(0);
    }

    //初始化页面
    private void initPages() {
        View pageOne = LayoutInflater.from(getApplicationContext()).inflate(R.layout.one_guide_layout, null);
        View pageTwo = LayoutInflater.from(getApplicationContext()).inflate(R.layout.two_guide_layout, null);
        View pageThree = LayoutInflater.from(getApplicationContext()).inflate(R.layout.three_guide_layout, null);
        View pageFour = LayoutInflater.from(getApplicationContext()).inflate(R.layout.four_guide_layout, null);
        pageViews.add(pageOne);
        pageViews.add(pageTwo);
        pageViews.add(pageThree);
        pageViews.add(pageFour);
        guideList.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The count follows pageViews, so it is 4 once initPages has run.
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page View itself as its key, so a plain identity
                // check matches a view to its page.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View pageView = pageViews.get(position);
                //最后一页显示进入按钮
                if (position == 3) {
                    TextView enter = pageView.findViewById(R.id.text_enter);
                    // The listener is set again each time this page is instantiated, replacing the
                    // one already on the same view.
                    enter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到主页
                            Intent intent = new Intent();
                            intent.setClass(getApplicationContext(), MainActivity.class);
                            startActivity(intent);
                            // Finishing takes the guide off the back stack, so Back from
                            // MainActivity does not return here.
                            finish();
                        }
                    });
                } else {

                    TextView oneTitle = pageView.findViewById(R.id.ic_title_one);
                    oneTitle.setTypeface(font);
                    RelativeLayout imageNext = pageView.findViewById(R.id.image_next);
                    imageNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到下一页
                            guideList.setCurrentItem(position + 1);
                        }
                    });
                }
                // Adds a cached view. destroyItem must remove it whenever the pager drops the
                // page, because a View that still has a parent cannot be added to a container
                // again.
                container.addView(pageView);
                return pageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    //初始化指示器
    private void initIndicators() {
        // Sized from pageViews, so initPages must run first or the array is empty and no dots
        // appear.
        indicatorViews = new ImageView[pageViews.size()];
        for (int i = 0; i < indicatorViews.length; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixel values, 5 on each side of every dot.
            lp.setMargins(5, 0, 5, 0);
            imageView.setLayoutParams(lp);
            indicatorViews[i] = imageView;
            if (i == 0) {
                // Dot 0 starts selected to match the setCurrentItem(0) call in onCreate.
                indicatorViews[i].setBackgroundResource(R.drawable.shape_guide_selected);
            } else {
                indicatorViews[i].setBackgroundResource(R.drawable.shape_guide_normal);
            }
            guideIndicator.addView(indicatorViews[i]);
        }
    }

    @Override
    public void onResume() {
        // Page start and end for "guide" are paired here and in onPause so each visible stretch
        // counts once.
        MobclickAgent.onPageStart("guide");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("guide");
    }
}
