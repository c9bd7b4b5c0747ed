/*
 * Hosts two fragments in the rank_main container and switches between them with a pair of tab
 * views. At start the open-class fragment is shown. Clicking tv_xiaozu or tv_zhaosheng restyles
 * both tabs and shows the matching fragment, and the back icon finishes the activity. The view
 * fields are filled in by the companion binding class before these handlers can run.
 */
package io.students.langrui.activity.live;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.students.langrui.R;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.fragment.live.LookBackFragment;
import io.students.langrui.fragment.live.OpenClassFragment;
import io.students.langrui.util.ActivityUtils;

public class LiveOpenClassActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_zhaosheng)
    TextView tv_zhaosheng;
    @BindView(R.id.tv_xiaozu)
    TextView tv_xiaozu;
    @BindView(R.id.re_tab)
    RelativeLayout reTab;
    @BindView(R.id.rank_main)
    FrameLayout rankMain;

    /**
     * Both fragments are created once with the activity and reused, so each tab switch passes the
     * same instance to addOrShowFragmentToActivity rather than creating a new one.
     */
    OpenClassFragment openClassFragment = new OpenClassFragment();
    LookBackFragment lookBackFragment = new LookBackFragment();
    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_live_open_class;
    }

    @Override
    protected void iView() {

    }

    @Override
    protected void InitializationData() {
        // Only the fragment is shown here; tab backgrounds and colors stay as the layout defines
        // them until the first click.
        ActivityUtils.addOrShowFragmentToActivity(getSupportFragmentManager(),openClassFragment,R.id.rank_main);
    }

    @OnClick({R.id.iv_back, R.id.tv_xiaozu, R.id.tv_zhaosheng})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_xiaozu:
                // The two tabs are styled as mirror images: the clicked tab gets a "common" shape
                // and dataApp text, and the other tab gets a "select" shape and use_gray text.
                tv_zhaosheng.setBackgroundResource(R.drawable.shape_rank_select_left);
                tv_xiaozu.setBackgroundResource(R.drawable.shape_rank_common_right);
                tv_xiaozu.setTextColor(getResources().getColor(R.color.dataApp));
                tv_zhaosheng.setTextColor(getResources().getColor(R.color.use_gray));
                ActivityUtils.addOrShowFragmentToActivity(getSupportFragmentManager(),lookBackFragment,R.id.rank_main);

                break;
            case R.id.tv_zhaosheng:
                // Same mirrored restyling as the other tab, with left and right swapped, before
                // the open-class fragment is shown again.
                tv_xiaozu.setBackgroundResource(R.drawable.shape_rank_select_right);
                tv_zhaosheng.setBackgroundResource(R.drawable.shape_rank_common_left);
                tv_zhaosheng.setTextColor(getResources().getColor(R.color.dataApp));
                tv_xiaozu.setTextColor(getResources().getColor(R.color.use_gray));
                ActivityUtils.addOrShowFragmentToActivity(getSupportFragmentManager(),openClassFragment,R.id.rank_main);


                break;
        }
    }
}
