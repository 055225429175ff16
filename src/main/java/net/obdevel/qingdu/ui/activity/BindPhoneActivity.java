/*
 * Shows one of two panels for phone binding, chosen by the int extra "type". With 0 it shows an
 * entry field for a new number; with 1 it shows the current number in masked form with a change
 * button. Both buttons start BindPhoneNextActivity, passing on old_phone and old_code from the
 * incoming intent unchanged together with a phone and the matching type. ButterKnife.bind in
 * onCreate fills the @BindView fields, so it must run before any of them is used.
 */
package net.obdevel.qingdu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.login.SingleClick;
import net.obdevel.qingdu.ui.BaseActivity;
import net.obdevel.qingdu.util.TextUtil;
import net.obdevel.qingdu.util.ToastUtil;
import net.obdevel.qingdu.util.YQLog;
import net.obdevel.qingdu.view.ClearEditText;

public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.personal_manager_title)
    TextView personalManagerTitle;
    @BindView(R.id.bind_phone_toolbar)
    Toolbar bindPhoneToolbar;
    @BindView(R.id.bind_phone_show)
    TextView bindPhoneShow;
    @BindView(R.id.bind_phone_num_change)
    Button bindPhoneNumChange;
    @BindView(R.id.bind_phone_has_bind)
    LinearLayout bindPhoneHasBind;
    @BindView(R.id.change_bind_phone_view_chine)
    TextView changeBindPhoneViewChine;
    @BindView(R.id.change_bind_phone_view_divide)
    View changeBindPhoneViewDivide;
    @BindView(R.id.change_bind_phone_phone_edit)
    ClearEditText changeBindPhonePhoneEdit;
    @BindView(R.id.change_bind_phone_num_next)
    Button changeBindPhoneNumNext;
    @BindView(R.id.bind_phone_change_bind)
    LinearLayout bindPhoneChangeBind;
    private String oldPhone;
    private String oldCode;
    private String phone;
    private int type=0;//0代表更改绑定，1代表已经绑定了手机号


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_layout);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white),0);
        // The back arrow only closes this screen; nothing is returned to the caller.
        bindPhoneToolbar.setNavigationOnClickListener(view -> finish());
        // Any of these extras may be absent, in which case getStringExtra gives null and that null
        // is forwarded as is.
        oldPhone = getIntent().getStringExtra("old_phone");
        oldCode = getIntent().getStringExtra("old_code");
        phone = getIntent().getStringExtra("phone");
        personalManagerTitle.setTypeface(font);
        YQLog.logError("BindPhoneActivity---"+oldPhone+"---"+oldCode+"---"+phone);
        // A missing extra defaults to 0, the new-number panel. Any other value besides 0 or 1
        // leaves both panels at their layout visibility.
        type=getIntent().getIntExtra("type",0);
        switch (type){
            case 0:
                bindPhoneHasBind.setVisibility(View.GONE);
                bindPhoneChangeBind.setVisibility(View.VISIBLE);
                break;
            case 1:
                bindPhoneHasBind.setVisibility(View.VISIBLE);
                bindPhoneChangeBind.setVisibility(View.GONE);
                // phone comes from the intent, not from user input, and is shown only through
                // TextUtil.maskMiddle.
                bindPhoneShow.setText(TextUtil.maskMiddle(phone));
                break;
            default:
                break;
        }

    }

    /**
     * Builds one Intent up front. Ids other than the two buttons match no case, so nothing is
     * started.
     */
    @SingleClick
    public void onViewClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.bind_phone_num_change:
                intent.setClass(getApplicationContext(), BindPhoneNextActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("old_phone", oldPhone);
                intent.putExtra("old_code", oldCode);
                // Type 1 forwards the number already bound, taken from the incoming intent.
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case R.id.change_bind_phone_num_next:
                // Trimmed, so input made only of whitespace counts as empty. There is no format
                // check beyond that.
                String bindingPhone=changeBindPhonePhoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(bindingPhone)){
                    ToastUtil.showCenterToast(getApplicationContext(), "请输入手机号");
                    return;
                }
                intent.setClass(getApplicationContext(), BindPhoneNextActivity.class);
                intent.putExtra("phone", bindingPhone);
                intent.putExtra("old_phone", oldPhone);
                intent.putExtra("old_code", oldCode);
                // Type 0 forwards the newly typed number in place of the bound one.
                intent.putExtra("type",0);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        // Page timing starts before super.onResume and ends after super.onPause, so it brackets
        // the period the page is in the foreground.
        MobclickAgent.onPageStart("bind_phone");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("bind_phone");
    }
}
