/*
 * Shows either the user agreement or the privacy agreement in a WebView, chosen by the integer
 * "type" extra of the starting intent, with a matching title above it. The toolbar's navigation
 * button closes the screen. Page start and end are reported to the analytics agent under "rule".
 */
package net.obdevel.qingdu.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.ui.BaseActivity;

public class RuleActivity extends BaseActivity {

    @BindView(R.id.rule_tool_bar)
    Toolbar ruleToolBar;
    @BindView(R.id.choose_rule_title)
    TextView chooseRuleTitle;
    @BindView(R.id.choose_rule_content)
    TextView chooseRuleContent;
    @BindView(R.id.choose_rule_content_webview)
    WebView chooseRuleContentWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white),0);
        chooseRuleTitle.setTypeface(font);
        ruleToolBar.setNavigationOnClickListener(view-> finish());
        // A missing extra defaults to 0, and any value other than 0, not just 1, shows the privacy
        // page.
        int type = getIntent().getIntExtra("type", 0);
        chooseRuleContentWebview.getSettings().setJavaScriptEnabled(true);
        // A cached copy is used whenever one exists, even if expired, and the network is used only
        // otherwise, so an updated agreement may not show until the cache is gone.
        chooseRuleContentWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // A plain WebViewClient keeps links opening inside this WebView instead of handing them to
        // another app.
        chooseRuleContentWebview.setWebViewClient(new WebViewClient());
        if(type == 0){
            chooseRuleTitle.setText("用户协议");
            chooseRuleContentWebview.loadUrl("http://app.example/user-protocol");
        }else{
            chooseRuleTitle.setText("隐私协议");
            chooseRuleContentWebview.loadUrl("http://app.example/privacy-protocol");
        }
    }

    @Override
    public void onResume() {
        // Page tracking pairs this start with the onPageEnd in onPause under the same name.
        MobclickAgent.onPageStart("rule");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("rule");
    }
}
