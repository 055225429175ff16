/*
 * Lets the user edit one profile field chosen by the "type" intent extra: nickname (0) or
 * signature (1) as length-limited text, gender (2) by tapping one of two list items, which writes
 * the choice into the same text box, or birthday (3), which only sets the title. onCreate fills
 * the box from the "content" extra, picks the limit and field key, then adds a watcher that cuts
 * overlong input and updates the remaining-count label. The finish click sends the trimmed text
 * and key to the presenter, which answers through modifySuccess or modifyFail. On success the text
 * goes back to the caller as the "content" result extra.
 */
package net.obdevel.qingdu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.util.ToastUtil;
import net.obdevel.qingdu.util.YQLog;
import net.obdevel.qingdu.login.SingleClick;
import net.obdevel.qingdu.ui.BaseActivity;
import net.obdevel.qingdu.ui.adapter.ChooseSelectedAdapter;
import net.obdevel.qingdu.ui.presenter2.ModifyInfoPresenter;
import net.obdevel.qingdu.ui.viewImpl.ModifyInfoView;
import net.obdevel.qingdu.view.RecycleViewDivider;
import net.obdevel.qingdu.view.SignatureView;

/**
 * 用户编辑姓名、签名...
 */
public class EditPersonalInfoActivity extends BaseActivity implements ModifyInfoView {
    @BindView(R.id.edit_personal_manager_title)
    TextView editPersonalManagerTitle;
    @BindView(R.id.edit_personal_manager_toolbar)
    Toolbar editPersonalManagerToolbar;
    @BindView(R.id.edit_personal_manager_num_leave)
    TextView editPersonalManagerNumLeave;
    @BindView(R.id.edit_personal_manager_content)
    EditText editPersonalManagerContent;
    @BindView(R.id.edit_personal_manager_finish)
    TextView editPersonalManagerFinish;
    @BindView(R.id.gender_recycle)
    RecyclerView genderRecycle;
    @BindView(R.id.relative_modify_name)
    RelativeLayout relativeModifyName;
    @BindView(R.id.edit_personal_sign)
    SignatureView editPersonalSign;
    /**
     * Attached in onCreate and detached in onDestroy; it reports results through this activity's
     * ModifyInfoView methods.
     */
    private ModifyInfoPresenter presenter;
    private ChooseSelectedAdapter genderAdapter;
    List<String> genderOptions = new ArrayList<>();
    /**
     * Character limit for the text box; it stays 0 for gender and birthday, and the watcher treats
     * 0 as no limit.
     */
    private int maxLength = 0;
    /**
     * Read from the "type" extra; a missing extra gives 0, so the screen opens in nickname mode.
     */
    private int type = 0;
    /**
     * Key sent to the presenter with the new value; only types 0 and 1 set it, so other types send
     * the empty string.
     */
    private String fieldKey = "";
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_personal_layout);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        editPersonalManagerToolbar.setNavigationOnClickListener(v -> finish());
        editPersonalManagerTitle.setTypeface(font);
        presenter = new ModifyInfoPresenter();
        presenter.attachView(this);
        editPersonalManagerToolbar.setNavigationOnClickListener(view -> finish());
        content = getIntent().getStringExtra("content");
        type = getIntent().getIntExtra("type", 0);
        // This runs before the TextWatcher is added below, so the prefilled text is not trimmed
        // by it; the counter below starts from its length.
        editPersonalManagerContent.setText(content);
        // Each case picks which panel is visible, and the two text cases also set the key and
        // limit. A type outside 0 to 3 matches no case, so maxLength stays 0 and fieldKey stays
        // empty.
        switch (type) {
            case 0://修改昵称
                relativeModifyName.setVisibility(View.VISIBLE);
                genderRecycle.setVisibility(View.GONE);
                editPersonalManagerTitle.setText("设置昵称");
                fieldKey = "nickname";
                maxLength = 10;
                break;
            case 1://修改个性签名
                relativeModifyName.setVisibility(View.VISIBLE);
                genderRecycle.setVisibility(View.GONE);
                editPersonalManagerTitle.setText("设置个性签名");
                maxLength = 20;
                fieldKey = "signature";
                break;
            case 2://性别
                editPersonalManagerTitle.setText("性别");
                relativeModifyName.setVisibility(View.GONE);
                genderRecycle.setVisibility(View.VISIBLE);
                genderOptions.add("男");
                genderOptions.add("女");
                setupGenderList();
                break;
            case 3://生日
                editPersonalManagerTitle.setText("生日");
                relativeModifyName.setVisibility(View.GONE);
                genderRecycle.setVisibility(View.GONE);
                break;
        }
        //设置最大限制
        editPersonalManagerContent.setMaxWidth(maxLength);
        // Starts the counter at what the prefilled text leaves. For example, a 4-character
        // nickname starts the counter at 6.
        editPersonalManagerNumLeave.setText((maxLength - editPersonalManagerContent.length()) + "");
        editPersonalManagerContent.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Keeps the text within maxLength (a limit of 0, for gender and birthday, keeps any
            // text) and shows how many characters are left. The length counts UTF-16 chars.
            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();
                if (maxLength > 0 && len > maxLength) {
                    // Keeps the first maxLength chars; pasting 13 chars into a nickname leaves 10.
                    // The setText call fires this watcher again, and that pass sees a length equal
                    // to maxLength, so it takes the else branch and writes 0, which ends the loop.
                    String newStr = s.toString().substring(0, maxLength);
                    editPersonalManagerNumLeave.setText("0");
                    editPersonalManagerContent.setText(newStr);
                } else {
                    editPersonalManagerNumLeave.setText((maxLength - len) + "");
                }
            }
        });

    }

    //展现性别选择
    private void setupGenderList() {
        genderAdapter = new ChooseSelectedAdapter(getApplicationContext(), genderOptions);
        genderRecycle.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        genderRecycle.addItemDecoration(new RecycleViewDivider(getApplicationContext(), LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.topic_hot_divide)));
        genderRecycle.setAdapter(genderAdapter);
        // Starting at -1 leaves neither option marked until the user taps one.
        genderAdapter.setSelected(-1);
        genderAdapter.setOnItemClick((view, adapterPosition) -> {
            YQLog.logError("click");
            genderAdapter.setSelected(adapterPosition);
            // The chosen label goes into the same text box, so the finish click sends it exactly
            // like typed text, with whatever fieldKey holds for this type.
            editPersonalManagerContent.setText(genderOptions.get(adapterPosition));
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call in onCreate, ending the link to this view that the
        // presenter was given there.
        presenter.detachView();
    }

    @SingleClick
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.edit_personal_manager_finish://点击完成
                // This local copy hides the content field. Trimming means a box holding only
                // spaces counts as empty and is rejected below.
                String content = editPersonalManagerContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showCenterToast(getApplicationContext(), "内容不能为空");
                    return;
                }
                //调用修改
                presenter.modifyInfo(getApplicationContext(), content, fieldKey);
                break;
        }
    }

    @Override
    public void modifySuccess(String msg) {
        // Reads the box again instead of using msg, so the caller receives the trimmed box text
        // rather than the presenter's message.
        String content = editPersonalManagerContent.getText().toString().trim();
        setResult(RESULT_OK, new Intent().putExtra("content", content));
        finish();
    }

    @Override
    public void modifyFail(String msg) {
        // The presenter's message is shown as given and the screen stays open, so the user can
        // edit and press finish again.
        ToastUtil.showCenterToast(getApplicationContext(), msg);
    }

    @Override
    public void onResume() {
        // Page start and end for "edit_personal_info" are paired here and in onPause, so each time
        // the screen is shown counts as one page visit.
        MobclickAgent.onPageStart("edit_personal_info");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("edit_personal_info");
    }
}
