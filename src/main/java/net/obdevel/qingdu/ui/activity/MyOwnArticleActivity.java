/*
 * Shows one user's articles in a single list fragment and picks the title and analytics page name
 * from the intent's type extra. onCreate reads type and userId, sets the title, then installs a
 * TopicListFragment built from those same two values. onResume and onPause report the start and
 * end of the page under pageName.
 */
package net.obdevel.qingdu.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.ui.BaseActivity;
import net.obdevel.qingdu.ui.fragment.TopicListFragment;

public class MyOwnArticleActivity extends BaseActivity {
    @BindView(R.id.own_article_title)
    TextView ownArticleTitle;
    @BindView(R.id.own_article_content)
    FrameLayout ownArticleContent;
    @BindView(R.id.my_article_toolbar)
    Toolbar  myArticleToolbar;
    private int type;
    private String userId;
    TopicListFragment topicListFragment = null;
    /**
     * Stays empty for any type other than 0 or 1, and then the title keeps the text set in the
     * layout.
     */
    private String pageName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_own_article_layout);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        myArticleToolbar.setNavigationOnClickListener(view -> finish());
        // type falls back to 0, the articles case, when the extra is absent; userId is then null.
        type = getIntent().getIntExtra("type", 0);
        userId = getIntent().getStringExtra("userId");
        if (type == 0) {
            pageName = "own_article";
            ownArticleTitle.setText("我的作品");
        } else if (type == 1) {
            pageName = "own_collection";
            ownArticleTitle.setText("我的收藏");
        }
        ownArticleTitle.setTypeface(font);
        loadListFragment();
    }

    private void loadListFragment() {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        topicListFragment = TopicListFragment.newInstance(type, userId);
        // commitAllowingStateLoss lets the replace run even after the activity state was saved, at
        // the cost of losing this transaction if that state is restored.
        beginTransaction.replace(R.id.own_article_content, topicListFragment).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        // Paired with onPageEnd in onPause, so each visible stretch is counted under the same
        // pageName.
        MobclickAgent.onPageStart(pageName);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }
}
