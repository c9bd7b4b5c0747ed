/*
 * Collects a course-feedback report made of checked kinds, a description and optional images, and
 * sends it through FeedPresenter. Each picked image is uploaded as soon as it is chosen, its
 * returned address is stored in urls, and a thumbnail is added to the strip. submit() joins the
 * kinds and the stored addresses into comma-separated strings, so an image is included only if its
 * upload finished before submit. onScuess handles both the upload result and the submit result,
 * and it finishes the screen once the server accepts the report.
 */
package io.students.langrui.activity.my;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.students.langrui.R;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.bean.RegistBean;
import io.students.langrui.bean.UploadFileBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.mine.FeedPresenter;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;
import okhttp3.MultipartBody;

/** Course feedback: kinds, text and up to three images (person/f_add); "我的反馈" lists what was sent. */
public class MyFeedBackActivity extends BaseActivity implements Contract.BaseView {

    private FeedPresenter presenter;
    /**
     * Server addresses of uploaded images, in upload order; its size is what caps uploads at
     * three.
     */
    private final List<String> urls = new ArrayList<>();
    private LinearLayout types, images;
    private EditText descs;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_my_feedback;
    }

    @Override
    protected void iView() {
        ((TextView) findViewById(R.id.toolbar_title)).setText("课程反馈");
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
        TextView mine = findViewById(R.id.toolbar_right_test);
        mine.setText("我的反馈");
        mine.setOnClickListener(v -> goTo(FeedBackListActivity.class));
        types = findViewById(R.id.feed_types);
        images = findViewById(R.id.feed_imgs);
        descs = findViewById(R.id.feed_descs);
        findViewById(R.id.feed_add_img).setOnClickListener(v -> {
            if (urls.size() < 3) {
                startActivityForResult(UpdateInfoActivity.pickImage(), UpdateInfoActivity.PICK);
            } else {
                ToastUtil.showText(this, "最多上传3张图片");
            }
        });
        findViewById(R.id.commit).setOnClickListener(v -> submit());
    }

    @Override
    protected void InitializationData() {
        presenter = new FeedPresenter(this);
    }

    private void submit() {
        List<String> kinds = new ArrayList<>();
        // Every child of feed_types is cast to CheckBox, so the layout must hold nothing else
        // there; each checked box contributes its label.
        for (int i = 0; i < types.getChildCount(); i++) {
            CheckBox box = (CheckBox) types.getChildAt(i);
            if (box.isChecked()) {
                kinds.add(box.getText().toString());
            }
        }
        String text = descs.getText().toString().trim();
        // At least one kind and non-blank text are required. Images are optional, and with none,
        // urls joins to an empty string.
        if (kinds.isEmpty() || TextUtils.isEmpty(text)) {
            ToastUtil.showText(this, "请选择反馈类型并填写反馈内容");
            return;
        }
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        Map<String, Object> params = new HashMap<>();
        // For example, two checked labels A and B become "A,B".
        params.put("feed_type", TextUtils.join(",", kinds));
        params.put("feed_descs", text);
        params.put("urls", TextUtils.join(",", urls));
        presenter.addfeed(head, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a content Uri, stops here; imagePart may also return
        // null, in which case nothing is uploaded.
        if (requestCode == UpdateInfoActivity.PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            MultipartBody.Part part = UpdateInfoActivity.imagePart(this, data.getData());
            if (part != null) {
                presenter.UploadFile(part);
            }
        }
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof UploadFileBean) {
            UploadFileBean bean = (UploadFileBean) o;
            if (bean.getErr() != 0) {
                ToastUtil.showText(this, bean.getMsg());
                return;
            }
            urls.add(bean.getData());
            ImageView image = new ImageView(this);
            image.setBackgroundResource(R.color.mine_line);
            // Converts 72 dp to pixels: at density 2.0 that is 144 px.
            int size = (int) (72 * getResources().getDisplayMetrics().density);
            // Inserted before the last child of feed_imgs, so that child stays at the end as
            // thumbnails accumulate.
            images.addView(image, images.getChildCount() - 1, new LinearLayout.LayoutParams(size, size));
            Glide.with(this).load(bean.getData().startsWith("http") ? bean.getData() : "http://" + bean.getData()).into(image);
        } else if (o instanceof RegistBean) {
            RegistBean bean = (RegistBean) o;
            // The server message is shown whether or not the report was accepted; only err 0
            // closes the screen.
            ToastUtil.showText(this, bean.getMsg());
            if (bean.getErr() == 0) {
                finish();
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        netError(msg);
    }
}
