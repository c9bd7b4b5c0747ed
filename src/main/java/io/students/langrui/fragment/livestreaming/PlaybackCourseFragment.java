/*
 * Shows the live playback course list. It fetches the list through LivePresenter with the stored
 * token, keeps only courses that have at least one sub-item with a nonzero count, and fills a
 * RecyclerView whose item taps open CopySowCatalogueActivity. Loading starts in initData, again
 * whenever the fragment is shown after being hidden, on pull-to-refresh and on retry. onScuess and
 * onFaile switch visibility among the list, the net_lin error block and the collect_course_null
 * empty block. noData picks the empty text from the is_stu and Constants.SHOWdirect preferences,
 * with a tappable phone number for non-students.
 */
package io.students.langrui.fragment.livestreaming;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.students.langrui.R;
import io.students.langrui.activity.course.CopySowCatalogueActivity;
import io.students.langrui.adapter.live.LRPlaybackCourseAdapter;
import io.students.langrui.base.BaseFragment;
import io.students.langrui.base.Constants;
import io.students.langrui.bean.live.LivePlaybackCourseBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.live.LivePresenter;
import io.students.langrui.util.NetUtil;
import io.students.langrui.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 直播回放
 */
public class PlaybackCourseFragment extends BaseFragment implements Contract.BaseView {

    /**
     * Read from the argument bundle in onCreate under ARG_PARAM1 and ARG_PARAM2; they stay null
     * when no arguments were set.
     */
    private String mParam1;
    private String mParam2;

    public static PlaybackCourseFragment newInstance(String param1, String param2) {
        PlaybackCourseFragment fragment = new PlaybackCourseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The public no-argument constructor lets the framework recreate the fragment; newInstance
     * passes its values through arguments instead of constructor parameters.
     */
    public PlaybackCourseFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Reloads each time the fragment is shown again after being hidden; hiding triggers nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getData();
        }
    }

    @BindView(R.id.collect_course_foot)
    ClassicsFooter collectCourseFoot;
    @BindView(R.id.collect_course_recycler_view)
    RecyclerView collectCourseRecyclerView;
    @BindView(R.id.collect_course_refreshLayout)
    SmartRefreshLayout collectCourseRefreshLayout;
    @BindView(R.id.collect_course_fragment)
    FrameLayout collectCourseFragment;
    @BindView(R.id.collect_course_null_img)
    ImageView collectCourseNullImg;
    @BindView(R.id.collect_course_null_text)
    TextView collectCourseNullText;
    @BindView(R.id.collect_course_null)
    RelativeLayout collectCourseNull;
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
    /**
     * list holds a copy of the latest response data and newList the filtered entries, possibly
     * repeated; both are rebuilt on each successful response.
     */
    private LRPlaybackCourseAdapter playbackCourseAdapter;
    private List<LivePlaybackCourseBean.DataBean> list;
    private List<LivePlaybackCourseBean.DataBean> newList;

    @Override
    protected void initView(View view) {
        // Pull-to-refresh waits 1000 ms, empties list and notifies the adapter, then requests
        // again; finishRefresh runs right after the request is issued, without waiting for the
        // response.
        collectCourseRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (collectCourseRecyclerView != null) {
                    collectCourseRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (list != null) {
                                list.clear();
                                if (playbackCourseAdapter != null) {
                                    playbackCourseAdapter.notifyDataSetChanged();
                                }
                            }
                            getData();
                            //调用完成刷新操作
                            collectCourseRefreshLayout.finishRefresh();
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * The stored token goes into the params map under Authorization; LivePresenter is built with
     * this fragment as its view, and a new presenter is created on every call.
     */
    public void getData() {
        String token = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        HashMap<String, Object> params = new HashMap<>();
        params.put("Authorization", token);
        new LivePresenter(this).livePlayBackCourse(params);
    }

    @Override
    protected void initData() {
        // The loading indicator shown here is dismissed in onScuess or onFaile.
        showLoading();
        getData();


    }

    /**
     * Only LivePlaybackCourseBean responses are handled: err 0 with a non-empty data list builds
     * the list, and every other case goes to noData. Example: courses A, B and C whose citems
     * counts are [0,2], [0,0] and [5,1,0] give newList [A, C, C] and dataSetList [A, C].
     */
    @Override
    public void onScuess(Object data) {
        dismissLoading();
        if (data instanceof LivePlaybackCourseBean) {
            LivePlaybackCourseBean livePlaybackCourseBean = (LivePlaybackCourseBean) data;
            if (livePlaybackCourseBean.getErr() == 0) {
                List<LivePlaybackCourseBean.DataBean> dataList = livePlaybackCourseBean.getData();
                if (dataList != null) {
                    if (dataList.size() > 0) {
                        if (list != null) {
                            list.clear();
                        }
                        list = new ArrayList<>();
                        list.addAll(dataList);
                        // netLin is null once the views are unbound; returning here keeps the data
                        // in list but skips all view work.
                        if (netLin == null) {
                            return;
                        }
                        newList = new ArrayList<LivePlaybackCourseBean.DataBean>();
                        for (int i = 0; i < list.size(); i++) {
                            LivePlaybackCourseBean.DataBean dataBean = list.get(i);
                            List<LivePlaybackCourseBean.DataBean.CitemsBean> citems = list.get(i).getCitems();
                            // A course is added once per sub-item whose getCscount is nonzero, so
                            // one course can appear several times; getCitems must not return null,
                            // or this loop throws.
                            for (int j = 0; j < citems.size(); j++) {
                                if (citems.get(j).getCscount() != 0) {
                                    newList.add(dataBean);
                                }
                            }
                        }
                        // The HashSet drops repeats while dataSetList keeps the first-seen order
                        // of newList; which entries count as repeats follows DataBean's equals and
                        // hashCode, so at least repeated references to the same object are
                        // removed.
                        Set set = new HashSet();
                        List<LivePlaybackCourseBean.DataBean> dataSetList = new ArrayList<>();
                        for (LivePlaybackCourseBean.DataBean baseDatas : newList) {
                            boolean addSetFlag = set.add(baseDatas);//set添加时过滤，重复会返回false，否则返回true
                            if (addSetFlag) {
                                dataSetList.add(baseDatas);
                            }
                        }
                        if (dataSetList.size() > 0) {
                            netLin.setVisibility(View.GONE);
                            collectCourseRecyclerView.setVisibility(View.VISIBLE);
                            collectCourseNull.setVisibility(View.GONE);
                        } else {
                            noData();
                        }
                        // A fresh adapter and layout manager are set on every successful load,
                        // even when dataSetList is empty and noData has already switched to the
                        // empty block.
                        playbackCourseAdapter = new LRPlaybackCourseAdapter(dataSetList, getContext());
                        collectCourseRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        collectCourseRecyclerView.setAdapter(playbackCourseAdapter);
                        // Tapping an item stores its course_url under class_url in preferences,
                        // then starts CopySowCatalogueActivity with stype 2, s_id as the cid
                        // string and s_name as s_year followed by kname; for example, s_year 3 and
                        // kname Math give 3Math.
                        playbackCourseAdapter.setEvent((item, position) -> {
                            int cid = item.getCid();
                            int s_year = item.getS_year();
                            String course_url = item.getCourse_url();
                            SharedPreferencesUtil.getInstance(getContext()).putSP("class_url", course_url);
                            String kname = item.getKname();
                            Intent intent = new Intent(getContext(), CopySowCatalogueActivity.class);
                            intent.putExtra("stype", 2);
                            intent.putExtra("s_id", cid + "");
                            intent.putExtra("s_name", s_year + kname);
                            intent.putExtra("years", s_year);
                            startActivity(intent);

                        });

                    } else {
                        noData();
                    }
                } else {
                    noData();
                }
            } else {
                noData();
            }
        }
    }

    /**
     * Network availability decides the message and image: with no connection it shows the net
     * image and a retry prompt, otherwise the load_fail image. Both cases show retry and net_lin
     * and hide the list, leaving collect_course_null as it was.
     */
    @Override
    public void onFaile(String msg) {
        dismissLoading();
        if (!NetUtil.isNetworkAvailable(getContext())) {
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.net));
        } else {
            imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");
        }
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        collectCourseRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Hides the error block first. For students (is_stu 1) it hides the list and picks the empty
     * text by whether SHOWdirect is 1; any other is_stu value shows the empty block with the
     * clickable phone message from settextSpnn. Both preference values are compared with equals,
     * so getSP must return non-null strings here.
     */
    public void noData() {
        netLin.setVisibility(View.GONE);
        String shodirect = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.SHOWdirect);
        //判断是否为学生
        String is_stu = SharedPreferencesUtil.getInstance(getContext()).getSP("is_stu");
        if (is_stu.equals("1")) {
            if (shodirect.equals("1")) {
                collectCourseRecyclerView.setVisibility(View.GONE);
                collectCourseNull.setVisibility(View.VISIBLE);
                collectCourseNullText.setText("您报的班型不包含直播课哦，先看看公开课吧！若有疑问请联系您的班主任");
            } else {
                collectCourseRecyclerView.setVisibility(View.GONE);
                collectCourseNull.setVisibility(View.VISIBLE);
                collectCourseNullText.setText("暂无直播回放哦～");
            }
        } else {
            collectCourseNull.setVisibility(View.VISIBLE);
            settextSpnn();
        }
    }

    public void settextSpnn() {
        String s = "您还未购买课程，先看看公开课吧！"
                + "若需购买，请联系" + Constants.PHONE;
        // 创建一个 SpannableStringBuilder对象
        SpannableStringBuilder sp = new SpannableStringBuilder(s);
        // 设置高亮样式一
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#4972FF")), 24, s.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offset 24 is the length of the fixed Chinese prefix (16 plus 8 characters), so both
        // spans cover exactly Constants.PHONE; LinkMovementMethod is what lets the ClickableSpan
        // receive taps.
        collectCourseNullText.setMovementMethod(LinkMovementMethod.getInstance());
        sp.setSpan(new TextClick(), 24, s.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文本
        collectCourseNullText.setText(sp);
        // A white highlight color replaces the default tint drawn over the link while it is
        // pressed.
        collectCourseNullText.setHighlightColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    /**
     * Only retry starts a reload with the loading indicator; a click on collect_course_null
     * matches no case and does nothing.
     */
    @OnClick({R.id.retry, R.id.collect_course_null})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.retry:
                showLoading();
                getData();
                break;

        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_playback_course;
    }

    /**
     * Opens the dialer prefilled with Constants.PHONE through ACTION_DIAL, which does not place
     * the call itself.
     */
    private class TextClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + Constants.PHONE));
            startActivity(intent);
        }

        /**
         * The empty override stops ClickableSpan from applying its default link color and
         * underline, so the number shows only the ForegroundColorSpan color.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
}
