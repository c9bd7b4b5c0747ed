/*
 * Shows the orders for one order state and lets each row either open payment or fetch that order's
 * documents. getData runs on every resume and on retry, and each reply reaches onScuess as either
 * an order list or, after a row's second action, a document list. Order lists fill
 * dataQuestionBank. Document lists open a dialog built by getPopAgreement, which must run first
 * because it assigns the recycler the documents are shown in. Failures go through onFaile to
 * errorData, and empty lists go to noData; both swap the list for the netLin panel.
 */
package io.students.langrui.fragment.my;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.students.langrui.R;
import io.students.langrui.activity.WebViewActivity;
import io.students.langrui.activity.jiangyi.ShowPdfActivity;
import io.students.langrui.adapter.mine.NewLookOrderListAdapter;
import io.students.langrui.adapter.mine.NewOrderListAdapter;
import io.students.langrui.adapter.mine.NewPayActivity;
import io.students.langrui.base.BaseFragment;
import io.students.langrui.base.Constants;
import io.students.langrui.bean.live.LookOrderBean;
import io.students.langrui.bean.my.MyOrderListBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.my.OrderDetailPresenter;
import io.students.langrui.util.NetUtil;
import io.students.langrui.util.ScreenListenerUtils;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;
import io.students.langrui.view.AuthorityDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 我的订单
 */
public class OrderFragment extends BaseFragment implements Contract.BaseView {
    private static final String ARG_STATE = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.data_question_bank)
    RecyclerView dataQuestionBank;
    @BindView(R.id.foot)
    ClassicsFooter foot;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.img_net)
    ImageView imgNet;
    @BindView(R.id.text_one)
    TextView textOne;
    @BindView(R.id.text_two)
    TextView textTwo;
    @BindView(R.id.retry)
    TextView retry;
    @BindView(R.id.net_lin)
    LinearLayout netLin;
    private String mState;
    private String mParam2;
    /**
     * Points at the list inside the most recent document dialog; getPopAgreement reassigns it on
     * each call, so it stays null until the first document reply arrives.
     */
    private RecyclerView recycler;
    private TextView content_text;
    private ImageView imgBtn;
    private ArrayList<LookOrderBean> lookOrderBeans;

    /**
     * The order state is sent as "state" with every list request and is passed to the list
     * adapter. param2 is stored, but nothing in this class reads it.
     */
    public static OrderFragment newInstance(String state, String param2) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STATE, state);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mState = getArguments().getString(ARG_STATE);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }


    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        // Hides the empty/error panel so that only the list area shows until the first reply
        // decides between the list, noData and errorData.
        netLin.setVisibility(View.GONE);
    }

    /**
     * A new presenter is made on each call. The saved token goes in the Authorization header and
     * mState goes in "state", which is null if the fragment was created without arguments. The
     * result comes back through onScuess or onFaile.
     */
    public void getData() {
        OrderDetailPresenter orderDetailPresenter = new OrderDetailPresenter(OrderFragment.this);
        String token = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        Map<String, Object> headMap = new HashMap<>();
        headMap.put("Authorization", token);
        Map<String, Object> map = new HashMap<>();
        map.put("state", mState);
        Log.e("tag", "getData: " + map.toString());
        orderDetailPresenter.getOrder(headMap, map);
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here fetches the list on first display and again after returning from
        // NewPayActivity or a document screen, each time building a fresh adapter.
        getData();
    }

    @OnClick({R.id.retry, R.id.net_lin})
    public void onViewClicked(View view) {
        // net_lin is bound to this method too, but only a tap on retry reloads; a tap elsewhere on
        // the panel does nothing. The showLoading here is closed by dismissLoading in onScuess or
        // onFaile.
        if (view.getId() == R.id.retry) {
            showLoading();
            getData();
        }
    }


    @Override
    public void onScuess(Object model) {
        dismissLoading();
        // unbind sets the bound views to null, so a reply that lands after the view is gone
        // returns here instead of throwing; dismissLoading has already run.
        if (dataQuestionBank == null) {
            return;
        }
        if (model instanceof MyOrderListBean) {
            MyOrderListBean myOrderBean = (MyOrderListBean) model;
            int err = myOrderBean.getErr();
            String msg = myOrderBean.getMsg();
            // err 0 means success; any other value only shows the server's msg as a toast and
            // leaves the current list or panel as it was.
            if (err == 0) {
                List<MyOrderListBean.DataBean> data = myOrderBean.getData();
                if (data != null) {
                    if (data.size() > 0) {
                        dataQuestionBank.setVisibility(View.VISIBLE);
                        netLin.setVisibility(View.GONE);
                        // The click handlers below index the same data list by the clicked
                        // position, so row positions and list entries must stay in step.
                        NewOrderListAdapter myOrderListAdapter = new NewOrderListAdapter(getContext(), data, mState);
                        dataQuestionBank.setLayoutManager(new LinearLayoutManager(getContext()));
                        dataQuestionBank.setAdapter(myOrderListAdapter);
                        myOrderListAdapter.setOnItemClickListener(new NewOrderListAdapter.OnItemClickListener() {
                            @Override
                            public void OnItemClick(View view, int position) {
                                int id = data.get(position).getId();
                                String real_price = data.get(position).getReal_price();
                                Intent intent = new Intent(getContext(), NewPayActivity.class);
                                // The order id goes as a string, e.g. id 57 becomes "57"; request
                                // code 1002 is what onActivityResult matches on return.
                                intent.putExtra("orderid", id + "");
                                intent.putExtra("price", real_price);
                                startActivityForResult(intent,1002);
                            }

                            @Override
                            public void OnItemClicks(View view, int position) {
                                //发送请求查看电子订单
                                int id = data.get(position).getId();
                                Map<String, Object> map = new HashMap<>();
                                String token = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
                                map.put("Authorization", token);
                                Map<String, Object> map2 = new HashMap<>();
                                // Unlike the payment extra, order_id is put as an int; the reply
                                // comes back through onScuess as a LookOrderBean.
                                map2.put("order_id", id);
                                new OrderDetailPresenter(OrderFragment.this).getLookOrder(map, map2);
                            }
                        });
                    } else {
                        noData();
                    }
                } else {
                    noData();
                }
            } else {
                ToastUtil.showText(getContext(), msg);
            }
        } else if (model instanceof LookOrderBean) {
            LookOrderBean lookOrderBean = (LookOrderBean) model;
            int err = lookOrderBean.getErr();
            String msg = lookOrderBean.getMsg();
            if (err == 0) {
                List<LookOrderBean.DataBean> datas = lookOrderBean.getData();
                // A nonzero err or an empty document list falls through silently here: no toast
                // and no dialog.
                if (datas != null && datas.size() > 0) {
                    // Must come before the adapter lines, since it creates the dialog and assigns
                    // recycler; each document reply opens a new dialog.
                    getPopAgreement();
                    NewLookOrderListAdapter orderListAdapter = new NewLookOrderListAdapter(getContext(), datas);
                    recycler.setLayoutManager(new LinearLayoutManager(getContext()));
                    recycler.setAdapter(orderListAdapter);

                    orderListAdapter.setOnItemClickListener(new NewLookOrderListAdapter.OnItemClickListener() {
                        @Override
                        public void OnItemClick(View view, int position) {
                            // A row opens only when its url is non-empty and not the literal "0";
                            // any other tap is ignored.
                            if (!TextUtils.isEmpty(datas.get(position).getUrl()) && !datas.get(position).getUrl().equals("0")) {
                                // Both storage permissions must be granted before a document
                                // opens. Otherwise AuthorityDialog asks for them.
                                int readResult = ContextCompat.checkSelfPermission(getContext(),
                                        Manifest.permission.READ_EXTERNAL_STORAGE);
                                int writeResult = ContextCompat.checkSelfPermission(getContext(),
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                //判断读写权限
                                if (readResult == PackageManager.PERMISSION_GRANTED && writeResult == PackageManager.PERMISSION_GRANTED) {
                                    Log.e("TAG", "OnItemClick: 0000009999"+datas.get(position).getUrl());
                                    Intent pdf;
                                    // Only a url ending in lowercase ".pdf", such as "a.pdf", goes
                                    // to ShowPdfActivity; any other url, including one ending in
                                    // ".PDF", opens WebViewActivity.
                                    if (datas.get(position).getUrl().endsWith(".pdf")){
                                        pdf= new Intent(getContext(), ShowPdfActivity.class);
                                    }else {
                                        pdf = new Intent(getContext(), WebViewActivity.class);
                                    }
                                    pdf.putExtra("url", datas.get(position).getUrl());
                                    pdf.putExtra("type", 3);
                                    pdf.putExtra("name", "");
                                    startActivity(pdf);
                                } else {
                                    new AuthorityDialog("查看签署协议", getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).show();
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the payment screen started with code 1002 returns result code 100; the
        // shared ORDERPAGER, if set, then moves to index 1. Any other result leaves the page as it
        // is, and onResume still reloads the list.
        if (requestCode == 1002&&resultCode==100){
            if (Constants.ORDERPAGER!=null){
                Constants.ORDERPAGER.setCurrentItem(1);
            }
        }
    }

    public void errorData() {
        // Guarded like onScuess, because onFaile may arrive after the views were unbound.
        if (textOne == null) {
            return;
        }
        // The message depends on connectivity at the moment of failure: offline shows the network
        // image and text, online shows the load-failure pair.
        if (!NetUtil.isNetworkAvailable(getContext())) {
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.net));
        } else {
            imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");
        }
        // textOne's color is not reset here, so after noData has set the hint color, a later error
        // message keeps that color.
        textTwo.setVisibility(View.VISIBLE);
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        dataQuestionBank.setVisibility(View.GONE);
    }

    /**
     * Has no null guard of its own; it is only called from onScuess after the dataQuestionBank
     * check.
     */
    public void noData() {
        dataQuestionBank.setVisibility(View.GONE);
        netLin.setVisibility(View.VISIBLE);
        textOne.setText("暂无订单");

        textOne.setTextColor(getResources().getColor(R.color.dataTextHint));
        textTwo.setVisibility(View.GONE);
        imgNet.setBackgroundResource(R.mipmap.elc_tea);
        // With retry hidden, the empty panel offers no reload; the list is requested again on the
        // next resume.
        retry.setVisibility(View.GONE);
    }

    @Override
    public void onFaile(String res) {
        dismissLoading();
        errorData();
    }


    public void getPopAgreement() {
        // Each call inflates a new layout and overwrites imgBtn, recycler and content_text with
        // its views, dropping this class's references to any earlier dialog's views.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.look_order_content, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setView(inflate);
        // Not cancelable, so a back press or an outside tap leaves it open; it closes only through
        // imgBtn or one of the screen events below.
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setWindowAnimations(R.style.NullAnimationDialog);
        imgBtn = inflate.findViewById(R.id.look_order_content_dialog_imgBtn);
        recycler = inflate.findViewById(R.id.look_order_content_Recycler);
        content_text = inflate.findViewById(R.id.look_order_content_text);
        ScreenListenerUtils screenListenerUtils = new ScreenListenerUtils(getContext());
        // A screen-on, screen-off or unlock event dismisses the dialog, and that dismissal ends
        // the listener through the dismiss listener set below.
        screenListenerUtils.begin(new ScreenListenerUtils.ScreenStateListener() {

            @Override
            public void onScreenOn() {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                Log.e("TAG", "onScreenOff: 屏幕打开了");
            }

            @Override
            public void onScreenOff() {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                Log.e("TAG", "onScreenOff: 屏幕关闭了");
            }

            @Override
            public void onUserPresent() {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                Log.e("TAG", "onScreenOff: 解锁了");
            }
        });
        imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // The screen listener lives as long as the dialog.
        alertDialog.setOnDismissListener(dialog -> screenListenerUtils.end());
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawableResource(
                android.R.color.transparent);
    }
}
