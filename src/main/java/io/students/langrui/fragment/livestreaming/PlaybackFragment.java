/*
 * Hosts two child fragments in one container, rank_main, and switches between them from two tab
 * text views. initData shows the time-based list first. A click on tv_zhaosheng or tv_xiaozu
 * restyles both tabs and shows the matching child through
 * ActivityUtils.addOrShowFragmentToActivity on the child fragment manager. Both children are
 * created once, together with this fragment, and the same instances are reused on every switch.
 */
package io.students.langrui.fragment.livestreaming;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.students.langrui.R;
import io.students.langrui.base.BaseFragment;
import io.students.langrui.util.ActivityUtils;

public class PlaybackFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    @BindView(R.id.tv_zhaosheng)
    TextView tvZhaosheng;
    @BindView(R.id.tv_xiaozu)
    TextView tvXiaozu;

    @BindView(R.id.re_tab)
    RelativeLayout reTab;
    @BindView(R.id.rank_main)
    FrameLayout rankMain;


    /**
     * Both children are created as field initializers, so each tab switch passes the same instance
     * to the same container id, rank_main.
     */
    PlaybackTimeFragment playbackTimeFragment = new PlaybackTimeFragment();
    PlaybackCourseFragment playbackCourseFragment = new PlaybackCourseFragment();

    public PlaybackFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PlaybackFragment.
     */
    public static PlaybackFragment newInstance(String param1, String param2) {
        PlaybackFragment fragment = new PlaybackFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are present only when the fragment was built through newInstance. With the
        // bare constructor, both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        // Uses the child fragment manager so the list fragments live inside this fragment. The
        // time list is shown first, the same one that the tv_zhaosheng tab shows.
        ActivityUtils.addOrShowFragmentToActivity(getChildFragmentManager(),
                playbackTimeFragment, R.id.rank_main);
    }

    /**
     * Both tabs share this handler and it dispatches on the view id. Each branch sets the
     * background and text colour of both tabs, so the result does not depend on which tab was
     * active before. The clicked tab gets the dataApp colour and a shape_rank_common_* background;
     * the other tab gets use_gray and a shape_rank_select_* background.
     */
    @OnClick({R.id.tv_zhaosheng, R.id.tv_xiaozu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_zhaosheng:
                tvXiaozu.setBackgroundResource(R.drawable.shape_rank_select_right);
                tvZhaosheng.setBackgroundResource(R.drawable.shape_rank_common_left);
                tvZhaosheng.setTextColor(getResources().getColor(R.color.dataApp));
                tvXiaozu.setTextColor(getResources().getColor(R.color.use_gray));
                ActivityUtils.addOrShowFragmentToActivity(getChildFragmentManager(),
                        playbackTimeFragment, R.id.rank_main);
                break;
            case R.id.tv_xiaozu:
                tvZhaosheng.setBackgroundResource(R.drawable.shape_rank_select_left);
                tvXiaozu.setBackgroundResource(R.drawable.shape_rank_common_right);
                tvXiaozu.setTextColor(getResources().getColor(R.color.dataApp));
                tvZhaosheng.setTextColor(getResources().getColor(R.color.use_gray));

                ActivityUtils.addOrShowFragmentToActivity(getChildFragmentManager(),
                        playbackCourseFragment, R.id.rank_main);
                break;
            default:
                break;
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_playback;
    }
}
