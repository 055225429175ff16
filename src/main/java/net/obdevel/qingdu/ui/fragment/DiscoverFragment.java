/*
 * Shows three TopicListFragment tabs in a ViewPager linked to an XTabLayout, plus a search button
 * that opens SearchActivity. onCreateView binds the views, builds the title and fragment arrays,
 * sets the pager adapter, and only then links the tab layout, which reads its tabs from that
 * adapter. onDestroyView unbinds the views. refresh forwards to the fragment under the selected
 * tab, so it needs a created view.
 */
package net.obdevel.qingdu.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.androidkun.xtablayout.XTabLayout;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.ui.BaseFragment;
import net.obdevel.qingdu.ui.activity.SearchActivity;

/**
 * <p>
 * 发现页面的fragment
 */
public class DiscoverFragment extends BaseFragment {
    @BindView(R.id.discover_tab_layout)
    XTabLayout discoverTabLayout;      //发现界面，标题栏
    @BindView(R.id.discover_search_img)
    ImageView discoverSearchImg;      //发现搜索按钮
    @BindView(R.id.discover_view_pager)
    ViewPager discoverViewPager;      //发现viewPager对象
    //tab页面的标题
    private String[] tabTitles = null;
    //fragment
    private TopicListFragment[] tabFragments = null;
    //当前tab页面
    private int currentTabIndex = 0;
    Unbinder binder;        //用于解除绑定
    /**
     * The three tab fragments are built once per DiscoverFragment, with arguments 4, 5 and 6, so a
     * recreated view reuses these same instances.
     */
    TopicListFragment firstTabFragment = TopicListFragment.newInstance(4, "");
    TopicListFragment secondTabFragment = TopicListFragment.newInstance(5, "");
    TopicListFragment thirdTabFragment = TopicListFragment.newInstance(6, "");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        binder = ButterKnife.bind(this, view);
        //设置tab标题
        tabTitles = new String[]{"精选", "最新", "关注"};
        //设置发现页面中的搜索事件
        discoverSearchImg.setOnClickListener(clickedView -> {
            //搜索按钮被点击
            startActivity(new Intent(activity, SearchActivity.class));
        });
        /**
         * 话题云列表界面的配置
         * */
        //设置每个tab要展示的fragment
        tabFragments = new TopicListFragment[]{firstTabFragment, secondTabFragment, thirdTabFragment};
        //ViewPager对象
        discoverViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 2 map to the stored fragments in the same order as tabTitles, so
                // both arrays must keep equal length and order.
                return tabFragments[position];
            }

            @Override
            public int getCount() {
                return tabFragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // This stores the last position whose title was asked for, which is not
                // necessarily the selected tab; refresh asks the tab layout for the selection
                // instead.
                currentTabIndex = position;
                return tabTitles[position];
            }
        });
        //这里viewpager缓存三个页面
        discoverViewPager.setOffscreenPageLimit(3);
        // Fixed mode spreads the three tabs over the full width instead of letting them scroll.
        discoverTabLayout.setTabMode(XTabLayout.MODE_FIXED);
        // The tabs are created here from the adapter's count and titles, so the adapter must
        // already be set.
        discoverTabLayout.setupWithViewPager(discoverViewPager);
        //默认设置第一页
        discoverTabLayout.getTabAt(0).select();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the three view fields to null; the tab fragments stay referenced by
        // tabFragments.
        binder.unbind();
    }

    /**
     * 交给当前选中的tab页面处理
     */
    @Override
    public void refresh() {
        // getSelectedTabPosition gives 0, 1 or 2 here and indexes tabFragments directly, so it
        // relies on the tab count matching the array length.
        tabFragments[discoverTabLayout.getSelectedTabPosition()].refresh();
    }
}
