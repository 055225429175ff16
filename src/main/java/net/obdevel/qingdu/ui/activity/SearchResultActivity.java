/*
 * Shows the results for the keyword passed in the "keyWords" extra. It first saves that keyword
 * with the current time through DbManager, then sets up a three-page ViewPager of
 * SearchResultFragment instances. The pages are indexed 0, 1 and 2, titled users, works and
 * topics, and linked to an XTabLayout. Page analytics start in onResume and end in onPause.
 */
package net.obdevel.qingdu.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.db.DbManager;
import net.obdevel.qingdu.db.DbRecord;
import net.obdevel.qingdu.login.SingleClick;
import net.obdevel.qingdu.ui.BaseActivity;
import net.obdevel.qingdu.ui.adapter.RecommendHotTopicAdapter;
import net.obdevel.qingdu.ui.fragment.SearchResultFragment;

/**
 * @describe:搜索结果页面
 */

public class SearchResultActivity extends BaseActivity {

    @BindView(R.id.search_result_search)
    TextView searchResultSearch;
    @BindView(R.id.search_result_cancel)
    TextView searchResultCancel;
    @BindView(R.id.search_result_tab_layout)
    XTabLayout xTabLayout;
    @BindView(R.id.search_result_view_pager)
    ViewPager viewPager;
    private RecommendHotTopicAdapter hotTopicAdapter;
    private String keyWords;
    private String[] tabTitles = null;
    private Fragment[] fragments = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result_layout);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        // If the extra is absent, keyWords is null, and that null is both saved and passed to
        // every fragment.
        keyWords = getIntent().getStringExtra("keyWords");
        searchResultSearch.setText(keyWords);

        //保存搜索历史
        DbRecord dbRecord = new DbRecord();
        dbRecord.setValue(keyWords);
        // The timestamp records when this keyword was searched; the value is the trimmed text sent
        // by the caller.
        dbRecord.setTimestamp(System.currentTimeMillis());
        DbManager.getInstance(getApplicationContext()).saveSearch(dbRecord);
        //初始化viewPager
        initViewPager();
    }

    private void initViewPager() {
        tabTitles = new String[]{"用户", "作品", "话题"};
        // All three pages are built up front with the same keyword; the first argument selects the
        // page kind.
        fragments = new Fragment[]{
                SearchResultFragment.newInstance(0, keyWords),
                SearchResultFragment.newInstance(1, keyWords),
                SearchResultFragment.newInstance(2, keyWords)
        };
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The adapter only returns the prebuilt fragments, so fragments and tabTitles must
                // stay the same length, currently 3.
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
        // With three pages, a limit of 3 keeps every page in memory, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(3);
        xTabLayout.setTabMode(XTabLayout.MODE_FIXED);
        xTabLayout.setupWithViewPager(viewPager);
        xTabLayout.getTabAt(0).select();  //设置默认选中第一个tab
        searchResultSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves every editor action to the default handling of the
                // TextView.
                return false;
            }
        });
        bindXTabPager(xTabLayout, viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // onPageStart is called before super.onResume, the reverse of onPause's order.
        MobclickAgent.onPageStart("search_result");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("search_result");
    }

    @SingleClick
    public void onViewClick(View view){
        switch (view.getId()) {
            case R.id.search_result_cancel:
                //取消
                finish();
                break;
            // Tapping the keyword text also finishes, returning to the screen that launched this
            // one.
            case R.id.search_result_search:
                //搜索
                finish();
                break;
        }
    }
}
