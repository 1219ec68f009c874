/*
 * Lets the user replace a group's avatar. It shows the current image passed in by the caller and
 * opens a content picker for any image. The chosen image is copied into a fixed cache file, and
 * that file is uploaded with the group id. The screen then finishes with the new image address as
 * the result's data URI. Callers start it through createIntent, because init and onActivityResult
 * read the extras it sets, and they use startActivityForResult so the returned URI reaches them.
 */
package gov.valletro.edulive.presentation.ui.main.me.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.repository.SourceFactory;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.presentation.ui.base.BaseObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改群头像: 从相册选一张图, 上传后把新头像地址作为结果的 data 带回
 */
public class EditAvatarActivity extends BaseActivity {
    private static final String EXTRA_AVATAR = "avatar";
    private static final String EXTRA_GROUP_ID = "groupid";
    /**
     * Request code that onActivityResult uses to recognise the picker's reply.
     */
    private static final int CODE_PICK = 0x2001;

    private SimpleDraweeView draweeAvatar;
    private Button btnPick;

    /**
     * Either extra may be null; a null or empty avatar just leaves the image view blank in init.
     */
    public static Intent createIntent(Context context, String avatar, String groupId) {
        Intent intent = new Intent(context, EditAvatarActivity.class);
        intent.putExtra(EXTRA_AVATAR, avatar);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_avatar;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        draweeAvatar = $(R.id.edit_avatar_image);
        btnPick = $(R.id.edit_avatar_pick);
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
        String avatar = getIntent().getStringExtra(EXTRA_AVATAR);
        if (!TextUtils.isEmpty(avatar)) {
            // wrapPathToUri turns a stored path into a URI the drawee view can load; onSuccess
            // applies the same conversion to the uploaded address.
            draweeAvatar.setImageURI(SourceFactory.wrapPathToUri(avatar));
        }
        btnPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply comes back to onActivityResult under CODE_PICK; a cancelled pick
                // arrives as a non-OK result and is ignored there.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), CODE_PICK);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancelled pick, or a reply without a content URI ends here, and the
        // cache file is left untouched.
        if (requestCode != CODE_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The name is fixed, so each pick overwrites the previous copy; the upload reads this
        // copy, not the picked URI.
        File file = new File(getCacheDir(), "group_avatar.jpg");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which stops the loop; each pass writes only the n
            // bytes actually read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | NullPointerException e) {
            // openInputStream may return null, hence the NullPointerException in the catch; after
            // any copy failure nothing is uploaded.
            toastShort(R.string.edit_avatar_error);
            return;
        }
        // Reached only after the copy succeeded, so the dialog never appears for a failed read.
        showLoadingDialog();
        // The group id goes with the file, in the order of the upload endpoint (file, group id).
        SourceFactory.create().uploadGroupvatar(file.getAbsolutePath(), getIntent().getStringExtra(EXTRA_GROUP_ID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        // If the server returns an empty address, the result falls back to a file
                        // URI of the local cache copy.
                        Uri uri = TextUtils.isEmpty(response.getData()) ? Uri.fromFile(file)
                                : SourceFactory.wrapPathToUri(response.getData());
                        setResult(Activity.RESULT_OK, new Intent().setData(uri));
                        finish();
                    }
                });
    }
}
