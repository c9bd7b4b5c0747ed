/*
 * Shows the user's delivery addresses in a vertical list, with a placeholder when there are none.
 * The request is sent from onResume rather than InitializationData. It therefore runs when the
 * screen first appears and again after returning from AddAddressActivity, which picks up any
 * address added or changed there. Tapping a row opens AddAddressActivity on that address.
 */
package io.students.langrui.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.students.langrui.R;
import io.students.langrui.adapter.mine.NewAddressListAdapter;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.bean.my.AddressListBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.mine.AddressPresenter;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;

/** Delivery addresses: the list (reloaded on every return), add, and edit through AddAddressActivity. */
public class MyAddressActivity extends BaseActivity implements Contract.BaseView {

    private RecyclerView list;
    private TextView empty;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_my_address;
    }

    @Override
    protected void iView() {
        ((TextView) findViewById(R.id.toolbar_title)).setText("收货地址");
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
        list = findViewById(R.id.address_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        empty = findViewById(R.id.address_empty);
        findViewById(R.id.address_add).setOnClickListener(v -> goTo(AddAddressActivity.class));
    }

    /**
     * Left empty because loading happens in onResume, so that it repeats on every return to this
     * screen.
     */
    @Override
    protected void InitializationData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new presenter is made on each resume; the token from shared preferences goes in the
        // Authorization header.
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        new AddressPresenter(this).getAddress(head);
    }

    @Override
    public void onScuess(Object o) {
        AddressListBean bean = (AddressListBean) o;
        if (bean.getErr() != 0) {
            ToastUtil.showText(this, bean.getMsg());
            return;
        }
        List<AddressListBean.DataBean> data = bean.getData();
        boolean none = data == null || data.isEmpty();
        empty.setVisibility(none ? View.VISIBLE : View.GONE);
        if (none) {
            // Clearing the adapter makes rows left from an earlier load disappear when the server
            // now returns none.
            list.setAdapter(null);
            return;
        }
        NewAddressListAdapter adapter = new NewAddressListAdapter(this, data);
        // A click opens the editor with type 1 and the tapped element of this response's data
        // list.
        adapter.setOnItemClickListener((view, position) -> startActivity(new Intent(this, AddAddressActivity.class)
                .putExtra("type", 1).putExtra("databean", data.get(position))));
        list.setAdapter(adapter);
    }

    @Override
    public void onFaile(String msg) {
        netError(msg);
    }
}
