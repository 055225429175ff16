/*
 * Shows a titled toolbar screen that hosts one AttentionTopicFragment built for the uid passed in
 * the launching intent. It closes on toolbar navigation and reports the page to analytics as
 * attention_topic between resume and pause.
 */
package net.obdevel.qingdu.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.ui.BaseActivity;
import net.obdevel.qingdu.ui.fragment.AttentionTopicFragment;

/**
 * @描述: 关注的话题
 */
public class AttentionTopicActivity extends BaseActivity {
    @BindView(R.id.attention_topic_title)
    TextView attentionTopicTitle;
    @BindView(R.id.attention_topic_toolbar)
    Toolbar attentionTopicToolbar;
    private String uid = "";
    private AttentionTopicFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_topic_layout);
        // Binding has to follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        attentionTopicToolbar.setNavigationOnClickListener(v -> {
            finish();
        });
        // Overwrites the empty default; getStringExtra gives null when the intent has no uid
        // extra, and that null is what reaches the fragment.
        uid = getIntent().getStringExtra("uid");
        attentionTopicTitle.setText("关注的话题");
        attentionTopicTitle.setTypeface(font);
        loadFragment();
    }

    private void loadFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment = AttentionTopicFragment.newInstance(uid);
        // commitAllowingStateLoss does not throw if state was already saved, at the cost that this
        // replace may not survive a restore.
        transaction.replace(R.id.attention_topic_frameLayout, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        // Page start is reported before super.onResume and page end after super.onPause, under the
        // same name so the two calls pair up.
        MobclickAgent.onPageStart("attention_topic");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("attention_topic");
    }
}
