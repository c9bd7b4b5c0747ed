/*
 * Edits the nickname and saves it as stu_name through MyPersonalPresenter.upload, using the stored
 * token. When the reply reports success, the trimmed text is returned to the caller and the screen
 * closes. When the reply reports an error, the screen stays open and shows the server's message.
 */
package io.students.langrui.activity.my;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import io.students.langrui.R;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.bean.RegistBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.my.MyPersonalPresenter;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;

/** Edit the nickname (extra "name"); answers RESULT_OK with the new "name". */
public class UpdateNickActivity extends BaseActivity implements Contract.BaseView {

    private EditText edNick;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_update_nick;
    }

    @Override
    protected void iView() {
        ((TextView) findViewById(R.id.toolbar_title)).setText("修改昵称");
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
        edNick = findViewById(R.id.ed_nick);
        edNick.setText(getIntent().getStringExtra("name"));
        // The toolbar's right-hand text serves as the save button.
        TextView save = findViewById(R.id.toolbar_right_test);
        save.setText("保存");
        save.setOnClickListener(v -> save());
    }

    @Override
    protected void InitializationData() {
    }

    private void save() {
        // The text is trimmed, so a name of only spaces counts as empty and is refused before any
        // request is made.
        String nick = edNick.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            ToastUtil.showText(this, "请输入昵称");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("stu_name", nick);
        Map<String, Object> headers = new HashMap<>();
        headers.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        new MyPersonalPresenter(this).upload(params, headers);
    }

    @Override
    public void onScuess(Object o) {
        // The only request this screen makes is upload, and its reply is read as a RegistBean
        // whose message is shown whether or not it succeeded.
        RegistBean bean = (RegistBean) o;
        ToastUtil.showText(this, bean.getMsg());
        if (bean.getErr() == 0) {
            // The field is read again when the reply arrives, so any text typed while the request
            // ran is what gets returned.
            setResult(RESULT_OK, new Intent().putExtra("name", edNick.getText().toString().trim()));
            finish();
        }
    }

    @Override
    public void onFaile(String msg) {
        netError(msg);
    }
}
