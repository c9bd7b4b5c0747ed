/*
 * Lets the user ask a question by choosing a project, typing text and attaching up to three
 * uploaded images. One presenter, created and started in initData, handles the project list, each
 * image upload and the submit. Their results all arrive in onScuess, which dispatches on the
 * result's class. A picked image goes from the picker to onActivityResult, then to UploadFile, and
 * its returned url is added to urls with a thumbnail placed in images. submit() sends the selected
 * project's id, the text and the comma-joined urls. On success it clears the form and asks the
 * host activity to show page 1.
 */
package io.students.langrui.fragment.question;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.students.langrui.R;
import io.students.langrui.activity.OnlineAnswerActivity;
import io.students.langrui.activity.my.UpdateInfoActivity;
import io.students.langrui.base.BaseFragment;
import io.students.langrui.bean.ProjectBean;
import io.students.langrui.bean.RegistBean;
import io.students.langrui.bean.UploadFileBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.my.MyAskQuestionPresenter;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;
import okhttp3.MultipartBody;

/** Ask a question: the project (login/p_list), the text and up to three images (blem/qsubmit). */
public class NewAskQuesFragment extends BaseFragment implements Contract.BaseView {

    /**
     * Shared by all three requests, so it must exist, which initData ensures, before any click can
     * send anything.
     */
    private MyAskQuestionPresenter presenter;
    /**
     * Kept in the same order as the spinner entries, so a spinner position indexes straight into
     * this list.
     */
    private final List<ProjectBean.DataBean> projects = new ArrayList<>();
    /**
     * Uploaded image urls in upload order. They are cleared after a successful submit.
     */
    private final List<String> urls = new ArrayList<>();
    private Spinner project;
    private EditText content;
    private LinearLayout images;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_ask_question;
    }

    @Override
    protected void initView(View view) {
        project = view.findViewById(R.id.ask_project);
        content = view.findViewById(R.id.ask_content);
        images = view.findViewById(R.id.ask_imgs);
        view.findViewById(R.id.ask_add_img).setOnClickListener(v -> {
            // The limit counts finished uploads only. With three urls stored, the picker is not
            // opened and a toast says that at most three images are allowed.
            if (urls.size() < 3) {
                startActivityForResult(UpdateInfoActivity.pickImage(), 1);
            } else {
                ToastUtil.showText(getContext(), "最多上传3张图片");
            }
        });
        view.findViewById(R.id.ask_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void initData() {
        presenter = new MyAskQuestionPresenter(this);
        presenter.start();
    }

    private void submit() {
        String text = content.getText().toString().trim();
        // An empty project list means the projects have not loaded yet. Blank text is tested after
        // trimming, so only spaces counts as empty.
        if (projects.isEmpty() || TextUtils.isEmpty(text)) {
            ToastUtil.showText(getContext(), "请选择项目并填写问题");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The spinner adapter is built from projects in the same order, so the selected position
        // maps directly to its project id.
        params.put("pid", projects.get(project.getSelectedItemPosition()).getP_id());
        params.put("content", text);
        // Urls are joined with commas, for example "a.png,b.png" for two uploads.
        params.put("urls", TextUtils.join(",", urls));
        HashMap<String, Object> heads = new HashMap<>();
        heads.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
        presenter.submitquesList(params, heads);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result that carries a data uri is taken as a picked image. A null part from
        // imagePart means nothing is uploaded.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            MultipartBody.Part part = UpdateInfoActivity.imagePart(getContext(), data.getData());
            if (part != null) {
                presenter.UploadFile(part);
            }
        }
    }

    @Override
    public void onScuess(Object o) {
        // content is assigned only in initView. Results that arrive before the view exists are
        // ignored.
        if (content == null) {
            return;
        }
        // A project list replaces the previous one entirely. The spinner shows names in the same
        // order as projects.
        if (o instanceof ProjectBean && ((ProjectBean) o).getData() != null) {
            projects.clear();
            projects.addAll(((ProjectBean) o).getData());
            List<String> names = new ArrayList<>();
            for (ProjectBean.DataBean p : projects) {
                names.add(p.getP_name());
            }
            project.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, names));
        } else if (o instanceof UploadFileBean && ((UploadFileBean) o).getErr() == 0) {
            String url = ((UploadFileBean) o).getData();
            urls.add(url);
            ImageView image = new ImageView(getContext());
            image.setBackgroundResource(R.color.mine_line);
            // Converts 72 dp to pixels. At density 2.0 the thumbnail is 144 by 144 px.
            int size = (int) (72 * getResources().getDisplayMetrics().density);
            // Each thumbnail is inserted just before the last child, so the last child stays in
            // the final position.
            images.addView(image, images.getChildCount() - 1, new LinearLayout.LayoutParams(size, size));
            Glide.with(this).load(url.startsWith("http") ? url : "http://" + url).into(image);
        } else if (o instanceof RegistBean) {
            // The submit reply is always shown as a toast, and the form is reset only when err is
            // 0.
            RegistBean bean = (RegistBean) o;
            ToastUtil.showText(getContext(), bean.getMsg());
            if (bean.getErr() == 0) {
                content.setText("");
                urls.clear();
                // Removes every child except the last one, which drops the thumbnails and keeps
                // the child they were inserted in front of.
                images.removeViews(0, images.getChildCount() - 1);
                ((OnlineAnswerActivity) getActivity()).show(1);
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(getContext(), msg);
    }
}
