/*
 * Shows the user's message categories fetched through a presenter, and switches between a list, an
 * empty state and an error state. InitializationData and the retry button both run getData, which
 * sends the stored token to InformationPresenter.starts. The result comes back through the
 * Contract.BaseView callbacks: onScuess with an InformationBean, or onFaile. Both callbacks first
 * dismiss the loading indicator. Tapping a row opens MyNewsListActivity with that row's type. A
 * banner (reNoti) that offers to open the app's settings is hidden on resume when
 * isNotificationEnabled reports notifications allowed, or when its close icon is tapped.
 */
package io.students.langrui.activity.my;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.students.langrui.R;
import io.students.langrui.adapter.mine.NewInformationAdapter;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.bean.bean.InformationBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.mine.InformationPresenter;
import io.students.langrui.util.NetUtil;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

public class MyNewsActivity extends BaseActivity implements Contract.BaseView {


    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.index)
    TextView index;
    @BindView(R.id.toolbar_titles)
    TextView toolbarTitles;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_test)
    TextView toolbarRightTest;
    @BindView(R.id.collect_course_recycler_view)
    RecyclerView collectCourseRecyclerView;
    @BindView(R.id.collect_course_foot)
    ClassicsFooter collectCourseFoot;
    @BindView(R.id.collect_course_refreshLayout)
    SmartRefreshLayout collectCourseRefreshLayout;
    @BindView(R.id.collect_course_fragment)
    RelativeLayout collectCourseFragment;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.open)
    TextView open;
    @BindView(R.id.re_noti)
    RelativeLayout reNoti;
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
     * Replaced on every getData call, so each retry talks to a fresh presenter bound to this view.
     */
    private InformationPresenter informationPresenter;
    private List<InformationBean> list;
    /**
     * Rebuilt on each successful non-empty response rather than updated in place.
     */
    private NewInformationAdapter newInformationAdapter;

    /**
     * Sets the toolbar title and preloads the shared placeholder (textOne, textTwo, imgNet) with
     * the empty-state look, so a later empty result only needs to hide the list. It writes to
     * bound views, so bindings must exist before it runs.
     */
    @Override
    protected void iView() {
        toolbarTitle.setText("消息中心");
        textOne.setText("空空如也");
        textTwo.setVisibility(View.GONE);
        imgNet.setBackgroundResource(R.mipmap.information_null_img);
    }

    @Override
    protected void InitializationData() {
        getData();
    }

    /**
     * Reads the saved token and sends it as the Authorization header. The response is delivered to
     * onScuess or onFaile on this activity. A missing token is passed on as whatever getSP
     * returns.
     */
    public void getData() {

        informationPresenter = new InformationPresenter(this);
        String token = SharedPreferencesUtil.getInstance(MyNewsActivity.this).getSP("token");
        HashMap<String, Object> head = new HashMap<>();
        head.put("Authorization", token);

        informationPresenter.starts(head);
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_information;
    }


    /**
     * One handler serves the four bound clicks. Retry shows the loading indicator before
     * refetching; the matching dismissLoading runs in both result callbacks.
     */
    @OnClick({R.id.im_back, R.id.img_close, R.id.open,R.id.retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.open:
                toSetting();
                break;
            case R.id.img_close:
                reNoti.setVisibility(View.GONE);
                break;
            case R.id.im_back:
                this.finish();
                break;
            case R.id.retry:
                showLoading();
                getData();
                break;
        }
    }

    /**
     * 检测手机是否允许通知弹窗权限
     * @param context
     * @return
     */
    public static boolean isNotificationEnabled(Context context) {

        // From KITKAT on, NotificationManagerCompat answers directly; below that, the app-ops
        // check is reached through reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            return notificationManagerCompat.areNotificationsEnabled();
        } else {

            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsClass = null;

            // Looks up checkOpNoThrow and the OP_POST_NOTIFICATION constant on AppOpsManager, and
            // treats only MODE_ALLOWED as enabled. Any reflection failure is printed and counted
            // as disabled.
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // OP_POST_NOTIFICATION is a static field, so the object passed to get is ignored.
                int value = (int) opPostNotificationValue.get(Integer.class);
                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;

        }


    }



    /**
     * Checked on every resume, so returning from the settings screen opened by toSetting hides the
     * banner once the user has enabled notifications. Nothing in this class makes the banner
     * visible again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(isNotificationEnabled(this)){
            reNoti.setVisibility(View.GONE);
        }
    }

    /**
     * On GINGERBREAD and later this opens the system details page for this package; on FROYO and
     * earlier it opens the older installed-app screen. FLAG_ACTIVITY_NEW_TASK starts that screen
     * as a separate task.
     */
    private void toSetting() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", this.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", this.getPackageName());
        }
        startActivity(localIntent);
    }

    /**
     * Each success first resets the placeholder to the empty-state image and text and hides retry,
     * undoing any error layout left by errorData. With err 0 and, say, three entries, the list is
     * filled and shown. With zero entries or null data, the list stays hidden and the placeholder
     * shows. With any other err, only the server msg is toasted and the views keep the reset
     * state.
     */
    @Override
    public void onScuess(Object o) {

        dismissLoading();

        if (o instanceof InformationBean) {
            final InformationBean informationBean = (InformationBean) o;
            String msg = informationBean.getMsg();
            int err = informationBean.getErr();

            retry.setVisibility(View.GONE);
            textOne.setText("空空如也");

            imgNet.setBackground(getResources().getDrawable(R.mipmap.information_null_img));
            if (err == 0) {
                final List<InformationBean.DataBean> data = informationBean.getData();
                if (data != null && data.size() > 0) {
                    newInformationAdapter = new NewInformationAdapter(data, MyNewsActivity.this);
                    collectCourseRecyclerView.setLayoutManager(new LinearLayoutManager(MyNewsActivity.this));
                    collectCourseRecyclerView.setAdapter(newInformationAdapter);
                    // For example, tapping position 1 reads data.get(1).getType() and passes it as
                    // the "type" extra. MyNewsListActivity then sends it back to the presenter as
                    // its type parameter.
                    newInformationAdapter.setOnItemClickListener(new NewInformationAdapter.OnItemClickListener() {
                        @Override
                        public void OnItemClick(View view, int position) {
                            String type = data.get(position).getType();
                            Intent intent=new Intent(MyNewsActivity.this,MyNewsListActivity.class);
                            intent.putExtra("type",type);
                            startActivity(intent);
                        }
                    });
                    collectCourseFragment.setVisibility(View.VISIBLE);

                } else {
                    collectCourseFragment.setVisibility(View.GONE);
                    textOne.setText("空空如也");
                    textTwo.setVisibility(View.GONE);

                }

            } else {
                ToastUtil.showText(MyNewsActivity.this, msg);
            }

        }
    }
    /**
     * The textOne check returns early once bindings have been cleared, for instance when a failure
     * arrives after the views were released. NetUtil decides between the offline and the
     * load-failure messages. Both paths show the retry button and the placeholder and hide the
     * list.
     */
    public void errorData() {
        if(textOne == null)return;
        Log.e("tag", "errorData: " );
        if (!NetUtil.isNetworkAvailable(this)) {
            //=====设置没有网络的情况布局
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.net));
        } else {
            //=====设置为加载失败的情况布局
            imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");
        }
        textTwo.setVisibility(View.VISIBLE);
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        collectCourseFragment.setVisibility(View.GONE);
    }


    /**
     * The failure message itself is not shown; the user sees only the offline or failure layout
     * chosen by errorData.
     */
    @Override
    public void onFaile(String msg) {
        dismissLoading();
        errorData();
    }
}
