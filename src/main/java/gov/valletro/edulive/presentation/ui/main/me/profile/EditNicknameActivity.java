/*
 * Edits a group's name. The caller's current name fills the text box. Save trims the text, checks
 * it and sends it with the login token and group id. On success the screen finishes with the
 * trimmed text under the "nickname" extra. The result carries what the user typed, not a value
 * read back from the server.
 */
package gov.valletro.edulive.presentation.ui.main.me.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.repository.SourceFactory;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.presentation.ui.base.BaseObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改群名称: 保存成功后把新名称以 "nickname" 带回
 */
public class EditNicknameActivity extends BaseActivity {
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_GROUP_ID = "groupid";

    private EditText edtName;
    private Button btnSave;

    public static Intent createIntent(Context context, String name, String groupId) {
        Intent intent = new Intent(context, EditNicknameActivity.class);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_nickname;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        edtName = $(R.id.edit_nickname_text);
        btnSave = $(R.id.edit_nickname_save);
        ImageView back = $(R.id.imgbtn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void init() {
        // A null name extra leaves the box empty.
        edtName.setText(getIntent().getStringExtra(EXTRA_NAME));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means "  Math  " is sent as "Math", and a box holding only spaces
                // counts as empty; name is final because the observer below reads it.
                final String name = edtName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    toastShort(R.string.edit_nickname_empty);
                    return;
                }
                // The dialog is shown only after validation, so an empty name never starts a
                // request.
                showLoadingDialog();
                // getLoginInfo is dereferenced directly, so this screen expects a logged-in user.
                SourceFactory.create().editGroupName(LocalDataManager.getInstance().getLoginInfo().getToken(),
                        getIntent().getStringExtra(EXTRA_GROUP_ID), name)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<BaseResponse<String>>(EditNicknameActivity.this) {
                            @Override
                            public void onSuccess(BaseResponse<String> response) {
                                // Only a successful response sets a result; other outcomes go to
                                // BaseObserver, and this code sets no result for them.
                                setResult(Activity.RESULT_OK, new Intent().putExtra("nickname", name));
                                finish();
                            }
                        });
            }
        });
    }
}
