/*
 * Shows the profile passed in by the caller and lets the user change the photo and the nickname. A
 * new photo is picked with the system content picker, read into a multipart part and uploaded
 * through UploadFile. The file path returned by the upload is then saved to the profile with
 * upload, and the header image is reloaded from it. The nickname row opens UpdateNickActivity for
 * a result and only updates the shown text from its reply. Both presenter replies arrive in
 * onScuess, which tells them apart by bean type.
 */
package io.students.langrui.activity.my;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import io.students.langrui.R;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.bean.RegistBean;
import io.students.langrui.bean.UploadFileBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.my.MyPersonalPresenter;
import io.students.langrui.util.GlideUtils;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Personal info (extras email, name, file, phone): a new photo is uploaded and saved with
 * blem/u_set; the nickname is edited in UpdateNickActivity.
 */
public class UpdateInfoActivity extends BaseActivity implements Contract.BaseView {

    /**
     * Request codes for startActivityForResult, matched again in onActivityResult.
     */
    static final int PICK = 1, NICK = 2;
    private MyPersonalPresenter presenter;
    private ImageView head;
    private TextView nick;

    /** The picked image as the "file" part of an upload, or null when it can't be read. */
    public static MultipartBody.Part imagePart(Context context, Uri uri) {
        // try-with-resources closes the stream on every path. If the resolver yields no stream or
        // reading fails, the exception is caught and null is returned.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies the whole stream into memory 8192 bytes at a time until read reports the end.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // The part is named "file" with file name image.jpg and type image/jpeg, whatever
            // format the picked image actually has.
            return MultipartBody.Part.createFormData("file", "image.jpg", RequestBody.create(MediaType.parse("image/jpeg"), out.toByteArray()));
        } catch (Exception e) {
            return null;
        }
    }

    /** Opens the image picker; the result arrives with requestCode. */
    public static Intent pickImage() {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_update_info;
    }

    @Override
    protected void iView() {
        ((TextView) findViewById(R.id.toolbar_title)).setText("个人信息");
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
        head = findViewById(R.id.info_head);
        nick = findViewById(R.id.info_nick);
        Intent intent = getIntent();
        // Each extra is shown as given; a missing extra is null, which a TextView shows as empty.
        nick.setText(intent.getStringExtra("name"));
        ((TextView) findViewById(R.id.info_phone)).setText(intent.getStringExtra("phone"));
        ((TextView) findViewById(R.id.info_email)).setText(intent.getStringExtra("email"));
        showHead(intent.getStringExtra("file"));
        findViewById(R.id.info_head_lin).setOnClickListener(v -> startActivityForResult(pickImage(), PICK));
        // The current nickname is passed along so the editor opens with it filled in.
        findViewById(R.id.info_nick_lin).setOnClickListener(v -> startActivityForResult(
                new Intent(this, UpdateNickActivity.class).putExtra("name", nick.getText().toString()), NICK));
    }

    @Override
    protected void InitializationData() {
        // One presenter serves both the file upload and the profile save, so both replies come
        // back to this activity's onScuess.
        presenter = new MyPersonalPresenter(this);
    }

    private void showHead(String file) {
        if (file != null && !file.isEmpty()) {
            GlideUtils.displayRoundImg(this, file.startsWith("http") ? file : "http://" + file, head);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or editor returns without data and changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == NICK) {
            nick.setText(data.getStringExtra("name"));
        } else if (requestCode == PICK && data.getData() != null) {
            // The loading indicator shows only when the image could be read; an unreadable image
            // is dropped without a message.
            MultipartBody.Part part = imagePart(this, data.getData());
            if (part != null) {
                showLoading();
                presenter.UploadFile(part);
            }
        }
    }

    @Override
    public void onScuess(Object o) {
        // Loading is dismissed on every reply, including the profile-save reply that follows a
        // successful upload.
        dismissLoading();
        if (o instanceof UploadFileBean) {
            UploadFileBean bean = (UploadFileBean) o;
            if (bean.getErr() != 0) {
                ToastUtil.showText(this, bean.getMsg());
                return;
            }
            Map<String, Object> params = new HashMap<>();
            // The uploaded file's path in data becomes the stu_file field of the profile update.
            params.put("stu_file", bean.getData());
            Map<String, Object> headers = new HashMap<>();
            headers.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
            presenter.upload(params, headers);
            // The header image is refreshed from the uploaded path right away, before the profile
            // save has answered.
            showHead(bean.getData());
        } else if (o instanceof RegistBean) {
            ToastUtil.showText(this, ((RegistBean) o).getMsg());
        }
    }

    @Override
    public void onFaile(String msg) {
        dismissLoading();
        netError(msg);
    }
}
