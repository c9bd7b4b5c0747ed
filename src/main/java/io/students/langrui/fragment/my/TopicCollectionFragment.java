/*
 * Lists the questions the user has collected and opens a practice screen for the chosen entry.
 * getData sends only the saved token and runs on resume, when the fragment is shown again, on
 * pull-to-refresh and on retry; replies come back to onScuess as NewTopicColl or to onFaile. The
 * retry button has two roles chosen by its label: "去做题" opens TabHomeActivity at tab 1, and any
 * other label reloads. onScuess, noData and errorData therefore each set that label to match the
 * panel they leave showing.
 */
package io.students.langrui.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.students.langrui.R;
import io.students.langrui.activity.doexeces.TopicDoCollActivity;
import io.students.langrui.activity.home.TabHomeActivity;
import io.students.langrui.adapter.mine.NewTopicCollAdapter;
import io.students.langrui.base.BaseFragment;
import io.students.langrui.bean.bean.NewTopicColl;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.mine.TopicCollPresenter;
import io.students.langrui.util.NetUtil;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicCollectionFragment extends BaseFragment implements Contract.BaseView {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.course_record_recycler_view)
    RecyclerView courseRecordRecyclerView;
    @BindView(R.id.course_record_refreshLayout)
    SmartRefreshLayout courseRecordRefreshLayout;
    @BindView(R.id.course_record_foot)
    ClassicsFooter courseRecordFoot;
    private String mParam1;
    private String mParam2;
    private List<String> list;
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

    public static TopicCollectionFragment newInstance(String param1, String param2) {
        TopicCollectionFragment fragment = new TopicCollectionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers the fragment being shown again through hide and show, which does not run
        // onResume.
        if (!hidden) {
            getData();
        }
    }

    /**
     * A new presenter is made on each call, and only the Authorization header is sent; no filter
     * or page is passed, so each reply is the whole list.
     */
    public void getData() {
        String token = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        TopicCollPresenter topicCollPresenter = new TopicCollPresenter(this);
        Map<String, Object> map = new HashMap<>();
        map.put("Authorization", token);
        topicCollPresenter.colltopic(map);
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_coll_class;
    }

    @Override
    protected void initView(View view) {
        courseRecordRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
                // The refresh spinner stops after a fixed 1000 ms whether or not the reply has
                // arrived; a slower reply still replaces the list afterwards.
                courseRecordRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        courseRecordRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onScuess(Object model) {
        dismissLoading();
        // Checks retry because unbind nulls the bound views; a late reply then only dismisses the
        // loading indicator.
        if (retry == null) {
            return;
        }
        if (model instanceof NewTopicColl) {
            NewTopicColl topicColl = (NewTopicColl) model;
            int err = topicColl.getErr();
            String msg = topicColl.getMsg();
            // Set before err is checked, so even a failed reply that only shows a toast leaves
            // retry acting as the go-practice button.
            retry.setText("去做题");
            if (err == 0) {
                List<NewTopicColl.DataBean> data = topicColl.getData();
                if (data != null) {
                    if (data.size() > 0) {
                        netLin.setVisibility(View.GONE);
                        courseRecordRecyclerView.setVisibility(View.VISIBLE);
                        // A new adapter is built for each reply, so a refresh replaces the list
                        // instead of adding to it.
                        NewTopicCollAdapter newTopicCollAdapter = new NewTopicCollAdapter(getContext(), data);
                        courseRecordRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        courseRecordRecyclerView.setAdapter(newTopicCollAdapter);
                        newTopicCollAdapter.setOnItemClickListener(new NewTopicCollAdapter.OnItemClickListener() {
                            @Override
                            public void OnItemClick(View view, int position) {
                                int s_id = data.get(position).getS_id();
                                int s_pid = data.get(position).getS_pid();
                                String s_name = data.get(position).getS_name();
                                // Both ids are saved as strings before the screen starts, e.g.
                                // s_id 12 and s_pid 3 become "12" and "3"; sid is also passed as a
                                // string extra.
                                SharedPreferencesUtil.getInstance(getContext()).putSP("new_sid", s_id + "");
                                SharedPreferencesUtil.getInstance(getContext()).putSP("new_pid", s_pid + "");
                                Intent intent = new Intent(getContext(), TopicDoCollActivity.class);
                                Log.e("tag", "OnItemClick: " + s_id);
                                intent.putExtra("sid", s_id+"");
                                intent.putExtra("s_name", s_name);
                                startActivity(intent);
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
        }

    }


    /**
     * Has no null guard of its own; it is only called from onScuess after the retry check. The
     * empty panel keeps retry visible as the go-practice button.
     */
    public void noData() {
        courseRecordRecyclerView.setVisibility(View.GONE);
        imgNet.setBackgroundResource(R.mipmap.wushou);
        textOne.setText("您还没有收藏试题哦~");
        textOne.setTextColor(getResources().getColor(R.color.dataTextHint));
        textTwo.setVisibility(View.GONE);
        retry.setText("去做题");
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);

    }

    /**
     * Resets retry's label, which a reply may have set to "去做题", so that a tap reloads.
     */
    public void errorData() {
        if (textOne == null) {
            return;
        }
        if (!NetUtil.isNetworkAvailable(getContext())) {
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.net));
        } else {
            imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");
        }
        retry.setText("重新加载");
        textTwo.setVisibility(View.VISIBLE);
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        // textOne's color is left as it was, so after noData has set the hint color, the error
        // text keeps it.
        courseRecordRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onFaile(String res) {
        dismissLoading();
        errorData();
    }

    @OnClick({R.id.text_two, R.id.retry})
    public void onViewClicked(View view) {
        // text_two is bound too but does nothing. retry's action depends on comparing its current
        // label with "去做题", so that text must stay identical here, in onScuess and in noData.
        if (view.getId() == R.id.retry) {
            if (retry.getText().toString().equals("去做题")) {
                Intent intent = new Intent(getContext(),TabHomeActivity.class);
                // tab is sent as the int 1, and TabHomeActivity decides which tab that index
                // opens.
                intent.putExtra("tab",1);
                startActivity(intent);
            } else {
                showLoading();
                getData();
            }
        }
    }

}
