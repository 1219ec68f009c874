/*
 * Edits one profile field chosen by the mode extra. The caller's value fills the box. Save trims
 * and checks the text, then passes it with the login token and a field key to ProfilePresenter.
 * The presenter answers through showProfileUpdated, which ends the screen with the value as the
 * result. KEYS and TITLES are indexed by mode - 1, so modes 1, 2 and 3 pick the first, second and
 * third entry of each.
 */
package gov.valletro.edulive.presentation.ui.main.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.model.LoginInfo;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.util.LocalDataManager;

/**
 * 编辑一项个人资料: 模式 1 个人简介, 2 证件姓名, 3 身份证号. 保存成功后把新值放在
 * EditProfileActivity.RESULT_INTRODUCTION 下返回
 */
public class EditIntroductionActivity extends BaseActivity implements ProfileEditInterface {
    private static final String EXTRA_VALUE = "value";
    private static final String EXTRA_MODE = "mode";
    /**
     * Order must match TITLES and the mode numbers: index 0 serves mode 1, index 2 serves mode 3.
     */
    private static final String[] KEYS = {EditProfileActivity.RESULT_INTRODUCTION,
            EditProfileActivity.RESULT_REALNAME, EditProfileActivity.RESULT_SFZ};
    private static final int[] TITLES = {R.string.edit_profile_introduction,
            R.string.edit_profile_realname, R.string.edit_profile_sfz};

    private EditText editText;
    private Button btnSave;
    private ProfilePresenter presenter;
    private int mode;

    public static Intent createIntent(Context context, String value, int mode) {
        Intent intent = new Intent(context, EditIntroductionActivity.class);
        intent.putExtra(EXTRA_VALUE, value);
        intent.putExtra(EXTRA_MODE, mode);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_introduction;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        editText = $(R.id.edit_text);
        btnSave = $(R.id.btn_save);
        $(R.id.imgbtn_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void init() {
        presenter = new ProfilePresenter(this);
        // Clamping keeps mode - 1 inside both arrays: a missing extra gives 1, 0 becomes 1, and 7
        // becomes 3.
        mode = Math.max(1, Math.min(3, getIntent().getIntExtra(EXTRA_MODE, 1)));
        ((TextView) $(R.id.tv_toolbar_title)).setText(TITLES[mode - 1]);
        editText.setText(getIntent().getStringExtra(EXTRA_VALUE));
        if (mode == 3) {
            // For mode 3 the keyboard types capital letters; other modes keep the layout's input
            // type.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        }
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = editText.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    toastShort(R.string.edit_profile_empty);
                    return;
                }
                LoginInfo info = LocalDataManager.getInstance().getLoginInfo();
                showLoadingDialog();
                // A null login info sends an empty token instead of failing here; the loading
                // dialog shown above is dismissed in showProfileUpdated.
                presenter.updateUserInfor(info == null ? "" : info.getToken(), KEYS[mode - 1], value);
            }
        });
    }

    @Override
    public void showProfileUpdated(String value, String msg) {
        dismissLoadingDialog();
        if (!TextUtils.isEmpty(msg)) {
            toastShort(msg);
        }
        Intent data = new Intent();
        data.putExtra(EditProfileActivity.RESULT_INTRODUCTION, value);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the presenter's tasks once this screen is destroyed.
        presenter.unSubscriptionTasks();
    }
}
