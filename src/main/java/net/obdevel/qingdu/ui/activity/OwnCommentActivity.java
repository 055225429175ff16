/*
 * Shows two tabbed lists of likes and comments, chosen by the intent's type extra: with type 0
 * what the user liked and commented, with type 1 the likes and comments the user received.
 * onCreate fills parallel arrays of tab titles and fragments, feeds them to a pager adapter and
 * links the tab layout to the pager. A page-change listener keeps tab fonts and the analytics page
 * name in step with the visible page, ending the old page and starting the new one on each
 * selection.
 */
package net.obdevel.qingdu.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.ui.BaseActivity;
import net.obdevel.qingdu.ui.fragment.CommendToMeFragment;
import net.obdevel.qingdu.ui.fragment.LikeToMeFragment;
import net.obdevel.qingdu.ui.fragment.OwnCommendFragment;
import net.obdevel.qingdu.ui.fragment.TopicListFragment;

public class OwnCommentActivity extends BaseActivity {
    @BindView(R.id.own_action_bar)
    Toolbar ownActionBar;
    @BindView(R.id.own_tab_layout)
    XTabLayout ownTabLayout;
    @BindView(R.id.own_view_pager)
    ViewPager ownViewPager;
    /**
     * Parallel arrays: index i holds the title and the fragment of page i, two entries each.
     */
    private String[] tabTitles = null;
    private Fragment[] fragments = null;
    int type = 0;
    private String pageName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_own_comment_layout);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        ownActionBar.setNavigationOnClickListener(view -> finish());
        type = getIntent().getIntExtra("type", 0);
        getIntent().getStringExtra("userId");
        // Only types 0 and 1 fill the arrays the adapter reads below.
        switch (type) {
            case 0:
                pageName = "personal_own_like";
                tabTitles = new String[]{"我赞过的", "我的评论"};
                fragments = new Fragment[]{TopicListFragment.newInstance(2, ""), OwnCommendFragment.newInstanceForType(1)};
                break;
            case 1:
                pageName = "personal_like_to_me";
                tabTitles = new String[]{"赞过我的", "评论我的"};
                fragments = new Fragment[]{LikeToMeFragment.newInstance(0), CommendToMeFragment.newInstance(0)};
                break;
        }
        // The fragment array is built once, so the adapter returns the same instance for a
        // position every time it asks.
        ownViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        ownTabLayout.setTabMode(XTabLayout.MODE_FIXED);
        ownTabLayout.setupWithViewPager(ownViewPager);
        ownTabLayout.getTabAt(0).select();
        // Added after setupWithViewPager, so getTabAt(position) in the callbacks finds a tab for
        // every page.
        bindXTabPager(ownTabLayout, ownViewPager);
    }

    @Override
    public void bindXTabPager(final XTabLayout tabLayout, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll frame and reapplies the font to the tab at the leftmost
                // visible position.
                String title = tabLayout.getTabAt(position).getText().toString();
                OwnCommentActivity.this.applyFont(tabLayout, title, position);
            }

            @Override
            public void onPageSelected(int position) {
                String title = tabLayout.getTabAt(position).getText().toString();
                OwnCommentActivity.this.applyFont(tabLayout, title, position);
                // Ends the old page before pageName changes, then starts the new one. For example,
                // with type 1, selecting page 1 ends personal_like_to_me and starts
                // personal_comment_to_me.
                MobclickAgent.onPageEnd(pageName);
                switch (position) {
                    case 0:
                        pageName = type == 0 ? "personal_own_like" : "personal_like_to_me";
                        break;
                    case 1:
                        pageName = type == 0 ? "personal_own_comment" : "personal_comment_to_me";
                        break;
                }
                MobclickAgent.onPageStart(pageName);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onResume() {
        // Starts tracking under whatever pageName the last page selection left, matching the
        // onPageEnd call in onPause.
        MobclickAgent.onPageStart(pageName);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }
}
