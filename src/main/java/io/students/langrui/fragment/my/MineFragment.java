package io.students.langrui.fragment.my;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;

import io.students.langrui.R;
import io.students.langrui.activity.OnlineAnswerActivity;
import io.students.langrui.activity.course.LrDownloadCourseActivity;
import io.students.langrui.activity.login.LoginActivity;
import io.students.langrui.activity.my.MyAddressActivity;
import io.students.langrui.activity.my.MyCollectionActivity;
import io.students.langrui.activity.my.MyFeedBackActivity;
import io.students.langrui.activity.my.MyHeadMasterActivity;
import io.students.langrui.activity.my.MyNewsActivity;
import io.students.langrui.activity.my.MyOrderActivity;
import io.students.langrui.activity.my.SettingtsActivity;
import io.students.langrui.activity.my.UpdateInfoActivity;
import io.students.langrui.activity.zxing.activity.CaptureActivity;
import io.students.langrui.base.BaseFragment;
import io.students.langrui.base.Constants;
import io.students.langrui.bean.RedStatusBean;
import io.students.langrui.bean.my.UserInfoBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.my.MyAskQuestionPresenter;
import io.students.langrui.util.GlideUtils;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;
import io.students.langrui.view.AuthorityDialog;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Profile tab: shows the user's name and photo, the unread-message and answer badges, and routes
 * each row tap to its screen.
 */
public class MineFragment extends BaseFragment implements Contract.BaseView{

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.lin_head)
    LinearLayout linHead;
    @BindView(R.id.red_img)
    ImageView redImg;
    @BindView(R.id.information)
    ImageView information;
    @BindView(R.id.scan)
    ImageView scan;
    @BindView(R.id.scan_lin)
    LinearLayout scanLin;
    @BindView(R.id.top_lin)
    LinearLayout topLin;
    @BindView(R.id.minute)
    TextView minute;
    @BindView(R.id.cont_attendance)
    TextView contAttendance;
    @BindView(R.id.cum_attendance)
    TextView cumAttendance;
    @BindView(R.id.time_lin)
    LinearLayout timeLin;
    @BindView(R.id.teacher_lin)
    LinearLayout teacherLin;
    @BindView(R.id.down_lin)
    LinearLayout downLin;
    @BindView(R.id.coll_lin)
    LinearLayout collLin;
    @BindView(R.id.online_lin)
    LinearLayout onlineLin;
    @BindView(R.id.study_lin)
    LinearLayout studyLin;
    @BindView(R.id.order_lin)
    LinearLayout orderLin;
    @BindView(R.id.feed_lin)
    LinearLayout feedLin;
    @BindView(R.id.address_lin)
    LinearLayout addressLin;
    @BindView(R.id.relation_lin)
    LinearLayout relationLin;
    @BindView(R.id.set_lin)
    LinearLayout setLin;
    @BindView(R.id.red_imgonline)
    ImageView redImgonline;
    @BindView(R.id.information_lin)
    LinearLayout informationLin;

    public MineFragment() {
        // Required empty public constructor
    }


    /**
     * Parameters go into the arguments Bundle rather than fields, so the platform restores them
     * when it recreates the fragment.
     */
    public static MineFragment newInstance(String param1, String param2) {
        MineFragment fragment = new MineFragment();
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
        // Both requests run on every resume, so name, photo and badges refresh each time the user
        // comes back to this tab.
        super.onResume();
        getUser();
        getRed();
    }

    /** The home screen switches tabs by hiding and showing them, which does not resume this one. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getUser();
            getRed();
        }
    }

    @Override
    protected void initData() {
        // Status and navigation bars are made transparent, and fitsSystemWindows(false) lets the
        // header draw under the status bar.
        ImmersionBar.with(this).transparentStatusBar()
                .transparentNavigationBar()
                .fitsSystemWindows(false)
                .fullScreen(false)
                .init();

    }

    @Override
    protected void initView(View view) {

    }
    /**
     * 获取状态
     */
    public void getRed() {
        // The stored token is sent as the "Authorization" entry, and the reply arrives in onScuess
        // as a RedStatusBean.
        String token = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        HashMap<String, Object> map = new HashMap<>();
        map.put("Authorization",token);
        // A new presenter replaces the field on every call, so only the most recent instance is
        // kept.
        myAskQuestionPresenter = new MyAskQuestionPresenter(this);
        myAskQuestionPresenter.getRed(map);
    }
    /**
     * 获取用户信息
     */
    public void getUser() {
        String token = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        HashMap<String, Object> map = new HashMap<>();
        map.put("Authorization",token);
        myAskQuestionPresenter = new MyAskQuestionPresenter(this);
        // The reply arrives in onScuess as a UserInfoBean.
        myAskQuestionPresenter.postCode(map);
    }
    @OnClick({R.id.red_img, R.id.information_lin, R.id.head, R.id.lin_head, R.id.scan_lin, R.id.top_lin, R.id.time_lin, R.id.teacher_lin, R.id.down_lin, R.id.coll_lin, R.id.online_lin, R.id.study_lin, R.id.order_lin, R.id.feed_lin, R.id.address_lin, R.id.relation_lin, R.id.set_lin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.coll_lin:
                //收藏
                goTo(MyCollectionActivity.class);
                break;
            case R.id.address_lin:
                goTo(MyAddressActivity.class);
                //收货地址
                break;
            case R.id.teacher_lin:
                goTo(MyHeadMasterActivity.class);
                //班主任
                break;
            case R.id.down_lin:
                goTo(LrDownloadCourseActivity.class);
                //我的下载
                break;
            case R.id.lin_head:
                // Passes the last values from getUser; before its first reply these are still
                // null.
                Intent intent=new Intent(getContext(),UpdateInfoActivity.class);
                intent.putExtra("email",stu_email);
                intent.putExtra("name",stu_name);
                intent.putExtra("file",stu_file);
                intent.putExtra("phone",stu_phone);
                startActivity(intent);
                break;
            case R.id.red_img:
                // Hides the dot only locally; the next getRed on resume shows it again if
                // no_read_msg is still above zero.
                redImg.setVisibility(View.GONE);
                //消息状态
                break;
            case R.id.scan_lin:
                //扫一扫
                if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED)
                        && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    goTo(CaptureActivity.class);
                } else {
                    new AuthorityDialog("扫一扫",getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA).show();
                }
                break;
            case R.id.time_lin:
                //签到
                break;
            case R.id.online_lin:
                Intent intent1=new Intent(getContext(),OnlineAnswerActivity.class);
                // Forwards the answer count from the last getRed reply, or 0 if none has arrived.
                intent1.putExtra("news",news);
                startActivity(intent1);
                //在线答疑
                break;
            case R.id.order_lin:
                goTo(MyOrderActivity.class);
                //我的订单
                break;
            case R.id.feed_lin:
                //课程反馈
                goTo(MyFeedBackActivity.class);
                break;
            case R.id.relation_lin:
                getPopupWindow();
                break;
            case R.id.set_lin:
                goTo(SettingtsActivity.class);
                //设置页面
                break;
            case R.id.information_lin:
                goTo(MyNewsActivity.class);
                //我的消息
                break;
        }
    }

    @Override
    public void onScuess(Object object) {
        // After unbind the bound views are null, so a reply arriving once the view is gone returns
        // here before touching any view.
        if (redImg==null){
            return;
        }else
        if (object instanceof RedStatusBean){
            RedStatusBean redStatusBean= (RedStatusBean) object;
            RedStatusBean.DataBean data = redStatusBean.getData();
            int err = redStatusBean.getErr();
            // Badges change only when err is 0 and data is present; otherwise they keep their
            // current state.
            if (err==0){
                if (data==null){
                    return;
                }
                int no_read_msg = data.getNo_read_msg();
                news = data.getNews();
                if (no_read_msg>0){
                    redImg.setVisibility(View.VISIBLE);
                }else {
                    redImg.setVisibility(View.GONE);
                }
                if (news>0){
                    redImgonline.setVisibility(View.VISIBLE);
                }else {
                    redImgonline.setVisibility(View.GONE);
                }

            }
        }else if (object instanceof UserInfoBean){
            UserInfoBean userBean= (UserInfoBean)object;
            int err = userBean.getErr();
            int error_code = userBean.getError_code();
            String msg = userBean.getMsg();
            if (err==0){
                List<UserInfoBean.ListBean> list = userBean.getList();
                if (list==null){
                    return;
                }
                // Each pass overwrites the fields, so the last entry wins; an empty list keeps the
                // previous values.
                for (int i = 0; i < list.size(); i++) {
                    stu_name = list.get(i).getStu_name();
                    stu_phone = list.get(i).getStu_phone();
                    stu_file = list.get(i).getStu_file();
                    stu_email = list.get(i).getStu_email();
                }
                if (name!=null){
                    if (!TextUtils.isEmpty(stu_name)) {
                        // An 11-digit numeric name is treated as a phone number and masked, e.g.
                        // "12345678901" becomes "123****8901".
                        if (isNumeric(stu_name)&&stu_name.length()==11){
                            String phone = stu_name;
                            name.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
                        }else {
                            name.setText(stu_name);

                        }
                    } else {
                        // Uses the same masking, so only a phone of at least 11 characters is shown.
                        if (stu_phone!=null&&stu_phone.length()>=11){
                            String phone = stu_phone;
                            name.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
                        }
                    }
                    if (stu_file!=null){
                        if (stu_file.startsWith("http://")||stu_file.startsWith("https://")){
                            GlideUtils.displayRoundImg(getContext(), stu_file, head);
                        }else {
                            GlideUtils.displayRoundImg(getContext(),"http://"+ stu_file, head);
                        }
                        // Photo, nickname and phone are cached only when a photo path came back.
                        SharedPreferencesUtil.getInstance(getContext()).putSP("stu_file",stu_file);
                        SharedPreferencesUtil.getInstance(getContext()).putSP("nickname",stu_name);
                        SharedPreferencesUtil.getInstance(getContext()).putSP("phone",stu_phone);
                    }


                }


            }else {
                // error_code -1 means the token has expired. All preferences are cleared before
                // opening login, so the login screen starts with no stale token, and the host
                // activity is finished.
                if (error_code==-1){
                    //Token 失效，重新登录
                    SharedPreferencesUtil.getInstance(getContext()).clear();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    getActivity().finish();
                }else {
                    ToastUtil.showText(getContext(),msg);
                }

            }

        }


    }
    /**
     * Returns true only when every character is an ASCII digit.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }
    private void getPopupWindow() {
        final View vPopWindow = View.inflate(getContext(), R.layout.activity_details_cinema, null);
        // MATCH_PARENT for both dimensions. The height is then switched to WRAP_CONTENT, so the
        // sheet sits only at the bottom.
        final PopupWindow popupWindow = new PopupWindow(vPopWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that outside touches and back presses can dismiss the
        // popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setAnimationStyle(R.style.pop_shop_anim);

        // Anchored to the decor view at bottom-center, and it slides in with pop_shop_anim.
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        TextView tou = vPopWindow.findViewById(R.id.tou);
        TextView jishu = vPopWindow.findViewById(R.id.jishu);
        // Both rows show and dial the same Constants.PHONE.
        jishu.setText(Constants.PHONE);
        tou.setText(Constants.PHONE);

        ImageView close = vPopWindow.findViewById(R.id.close);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                // Runs on every kind of dismissal (outside touch, back or close), so the dim is
                // always lifted.
                backgroundAlpha(1f);

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                popupWindow.dismiss();
            }
        });
        tou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //意图：想干什么事
                Intent intent = new Intent();
                //动作：打电话
                intent.setAction(Intent.ACTION_DIAL);
                //数据：电话号码
                intent.setData(Uri.parse("tel:" + Constants.PHONE));
                startActivity(intent);

            }
        });
        jishu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //意图：想干什么事
                Intent intent = new Intent();
                //动作：打电话
                intent.setAction(Intent.ACTION_DIAL);
                //数据：电话号码
                intent.setData(Uri.parse("tel:" + Constants.PHONE));
                startActivity(intent);

            }
        });
        // Dims the screen only once the popup is actually showing.
        if (popupWindow.isShowing()) {
            backgroundAlpha(0.8f);
        }
    }

    /**
     * Sets the host window's alpha: 0.8f dims the screen behind the popup and 1f restores it.
     */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        // The dim flag is added on every call and never cleared here.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onFaile(String error) {

    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_mine;
    }
    private MyAskQuestionPresenter myAskQuestionPresenter;
    private String stu_name;
    private String stu_phone;
    private String stu_file;
    private String stu_email;
    private int news;
    private int action;
    private boolean isAliasAction;
}
