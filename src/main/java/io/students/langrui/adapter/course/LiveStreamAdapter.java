/*
 * Shows a list of live courses as rows followed by one footer, and picks each row's button text,
 * colours and tap action from its live_states, start time and booking flag. A booking tap sends a
 * request through LiveDirePresenter, and the adapter, as the presenter's view, gets the reply in
 * onScuess or onFaile. A tap on a live row checks storage permissions, then parses the row's view
 * URL into room, user and password fields. It then logs in through DWLive and opens
 * LivePlayActivity when login succeeds. Many fields are shared by all rows and overwritten by each
 * bind or tap, so a login uses the values from the latest tap. The avatar file and phone used at
 * login come from the reply to getData; without that reply the stored phone is used and the head
 * URL is built from null.
 */
package io.students.langrui.adapter.course;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.dwlivedemo.activity.LivePlayActivity;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import io.students.langrui.R;
import io.students.langrui.bean.RegistBean;
import io.students.langrui.bean.course.CourseLiveBean;
import io.students.langrui.bean.my.UserInfoBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.live.LiveDirePresenter;
import io.students.langrui.util.DateUtil;
import io.students.langrui.util.LogUtils;
import io.students.langrui.util.NetTwoUtil;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;
import io.students.langrui.view.AuthorityDialog;
import io.students.langrui.view.RoundedBackgroundSpan;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveStreamAdapter extends RecyclerView.Adapter implements Contract.BaseView {

    /**
     * View type of the single footer row at the end; it has to differ from 0, the default type
     * returned for course rows.
     */
    private static final int FOOT_VIEW = 1;

    public Context mContext;
    private OnItemClickListener mListener;

    /**
     * Must be non-null, since getItemCount reads its size even when there are no rows.
     */
    private List<CourseLiveBean.DataBean.ListBean> list;
    /**
     * These per-row values are copied in onBindViewHolder and overwritten by every bind, so they
     * hold the last bound row, not any fixed one.
     */
    private int live_lat;
    private int live_eat;
    private String live_courseware;
    private String live_instructor;
    private String stu_file;

    /**
     * Both are set from the tapped row in the live-row click listener and read later by onLogin
     * when it builds the intent.
     */
    private String cla_url;
    private String live_courseware1;
    private RoundedBackgroundSpan span;
    private SpannableString spannableString;
    private Drawable d;

    /**
     * Parameter names looked up by initEditTextInfo in the map that parseUrl builds from the view
     * URL.
     */
    String userIdStr = "userid";
    String roomIdStr = "roomid";
    String viewNameStr = "viewername";

    /**
     * Login state: a live tap fills these through parseUrl and initEditTextInfo, and doLiveLogin
     * and writeSharePreference read them.
     */
    private Map<String, String> map;
    private String roomid;
    private String userId;
    private String viewname;
    private String passward;
    private String live_bao_app_id;
    private String live_bao_app_secret;
    private String live_bao_user_id;
    private String live_clienturl;
    /**
     * Filled from the reply to getData; doLiveLogin prefers it over the stored phone when it is
     * non-empty.
     */
    private String stu_phone;

    private View mRoot;
    /**
     * Masked viewer name; it keeps its previous value, null at first, when neither phone source
     * has 11 characters.
     */
    private String stu_phones;
    private final Activity activity;

    /**
     * activity is used for the permission dialog and the window lookup; mContext is used for
     * resources, toasts, preferences and starting LivePlayActivity.
     */
    public LiveStreamAdapter(List<CourseLiveBean.DataBean.ListBean> list, Context mContext, Activity activity) {
        this.list = list;
        this.mContext = mContext;
        this.activity = activity;
    }

    /**
     * Replaces the list reference rather than copying it, then rebinds every row.
     */
    public void setData(List<CourseLiveBean.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer is inflated without a parent and uses CourseCollQuesAdapter.FootHolder;
        // onBindViewHolder binds nothing into it.
        if (viewType == FOOT_VIEW) {
            View view = View.inflate(mContext, R.layout.foot_item_layout, null);
            return new CourseCollQuesAdapter.FootHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_live_stream, parent, false);
        return new HandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HandViewHolder) {
            HandViewHolder handViewHolder = (HandViewHolder) holder;

            // position is always below list.size() here, because the footer takes the last
            // position.
            CourseLiveBean.DataBean.ListBean listBean = list.get(position);
            live_lat = listBean.getLive_lat();
            live_eat = listBean.getLive_eat();
            String stringTime = DateUtil.getStringTime(live_lat);
            String stringEnd = DateUtil.getStringEnd(live_eat);
            //预定
            int live_id = listBean.getLive_id();
            int live_states = listBean.getLive_states();
            int is_msg = listBean.getIs_msg();//1已预约 2预约中
            // Current time in whole seconds as an int, e.g. 1,700,000,000,123 ms gives
            // 1,700,000,000; it goes to the same DateUtil formatters as live_lat.
            long nowTime = System.currentTimeMillis();// 当前手机时间（毫秒）
            long sencond = nowTime / 1000;
            int nsencond = new Long(sencond).intValue();
            cla_url = listBean.getCla_url();
            // 当前时间
            String stringTimes = DateUtil.getStringTimes(nsencond);
            String startTimes = DateUtil.getStringTimes(live_lat);

            live_courseware = listBean.getLive_courseware();

            // Shows the start and end of the session, each formatted by DateUtil.
            handViewHolder.course_live_text.setText("直播时间:" + stringTime + "-" + stringEnd);
            live_instructor = listBean.getLive_instructor();
            live_clienturl = listBean.getLive_viewurl();
            // The name text is set only when the value does not start with "http"; a missing name
            // leaves it empty.
            if (live_instructor == null || !live_instructor.startsWith("http")) {
                handViewHolder.course_live_name_text.setText(live_instructor);
            }

            // The avatar shows the last character of the name, e.g. "abc" gives "c"; a null or
            // empty name leaves the avatar as the recycled holder had it.
            if (!TextUtils.isEmpty(live_instructor)) {
                if (live_instructor.length() > 0) {
                    handViewHolder.course_live_hand_img.setText(live_instructor.substring(live_instructor.length() - 1));
                    handViewHolder.course_live_hand_img.setBackgroundResource(R.drawable.yuan_hands_background);
                } else {
                    handViewHolder.course_live_hand_img.setVisibility(View.GONE);
                }
            }

            int time = Integer.parseInt(String.valueOf(DateUtil.getCurTimeLong()));
            if (DateUtil.compareNowTime(live_lat, "yyyy-MM-dd HH:mm")) {
                DateUtil.getTimeDefence(live_lat, time);
            } else {
                DateUtil.getTimeDefence(time, live_lat);
            }
            // Clears any listener left by a recycled holder, so a row that sets none does not run
            // another row's action.
            handViewHolder.course_live_btn.setOnClickListener(null);
            // live_states 1 is a scheduled session; its state comes from how far the start time is
            // from now.
            if (live_states == 1) {
                try {
                    // Both differences come from DateUtil, using the current time and live_lat; a
                    // ParseException only prints the trace and leaves the button as bound before.
                    long differenceTime = DateUtil.getTime(stringTimes, startTimes);
                    int differenceTimes = DateUtil.main(DateUtil.getStringTimesss(nsencond), DateUtil.getStringTimesss(live_lat));

                    // Branches are tried in order. If differenceTime+1 is in 1..30 the button
                    // reads "starting soon"; otherwise, if differenceTimes is 3 or more, it reads
                    // "stay tuned"; otherwise, if differenceTime+1 is above 30, it offers booking.
                    // E.g. differenceTime 45 with differenceTimes 1 reaches booking, while
                    // differenceTime -5 with differenceTimes 0 matches no branch.
                    if (differenceTime + 1 <= 30 && differenceTime + 1 > 0) {
                        //即将开播
                        handViewHolder.course_live_btn.setText("即将开播");
                        handViewHolder.course_live_btn.setTextColor(mContext.getResources().getColor(R.color.datanumbe));
                        handViewHolder.course_live_btn.setBackgroundResource(R.drawable.live_buttona);
                        handViewHolder.course_live_img.setImageResource(R.mipmap.course_start_soon_img);
                    } else if (differenceTimes >= 3) {
                        //敬请期待
                        handViewHolder.course_live_btn.setText("敬请期待");
                        handViewHolder.course_live_btn.setTextColor(mContext.getResources().getColor(R.color.databule));
                        handViewHolder.course_live_btn.setBackgroundResource(R.drawable.live_buttonb);
                        handViewHolder.course_live_img.setImageResource(R.mipmap.course_order_img);
                    } else if (differenceTime + 1 > 30 && differenceTimes < 3) {
                        //可预约
                        if (is_msg == 1) {
                            handViewHolder.course_live_btn.setText("已预约");
                            handViewHolder.course_live_btn.setTextColor(mContext.getResources().getColor(R.color.databule));
                            handViewHolder.course_live_btn.setBackgroundResource(R.drawable.live_buttonb);
                        } else {
                            handViewHolder.course_live_btn.setText("预约");
                            handViewHolder.course_live_btn.setTextColor(mContext.getResources().getColor(R.color.white));
                            handViewHolder.course_live_btn.setBackgroundResource(R.drawable.live_buttonc);
                            handViewHolder.course_live_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A status of 1 means no network and gives a toast; 0 or 2 go
                                    // on; any other status does nothing.
                                    int netWorkStart = NetTwoUtil.getNetWorkStart(mContext);
                                    Log.e("TAG", "onViewClicked: ==-=-=" + netWorkStart);
                                    if (netWorkStart == 1) {
                                        ToastUtil.showText(mContext, "网络不可用，请检查网络");
                                    } else if (netWorkStart == 0 || netWorkStart == 2) {
                                        // Only is_msg 2 sends a request; e.g. is_msg 3 still shows
                                        // the book button, but a tap does nothing.
                                        if (is_msg == 2) {
                                            //预约
                                            to_order(live_id);
                                            // The button switches to "booked" as soon as the
                                            // request is sent, before the server replies. A
                                            // rejection or a failed request shows only as the
                                            // toast in onScuess or onFaile.
                                            handViewHolder.course_live_btn.setBackgroundResource(R.drawable.live_buttonb);
                                            handViewHolder.course_live_btn.setText("已预约");
                                            handViewHolder.course_live_btn.setTextColor(mContext.getResources().getColor(R.color.databule));
                                        }
                                    }
                                }
                            });
                        }
                        handViewHolder.course_live_img.setImageResource(R.mipmap.course_order_img);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                //正在直播----点击进入直播
                if (live_states == 0) {
                    handViewHolder.course_live_btn.setText("直播中");
                    handViewHolder.course_live_btn.setTextColor(mContext.getResources().getColor(R.color.datanumbe));
                    handViewHolder.course_live_btn.setBackgroundResource(R.drawable.live_buttona);
                    handViewHolder.course_live_img.setImageResource(R.mipmap.live_state);
                    //点击直播课
                    handViewHolder.course_live_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both storage permissions must be granted to go on; otherwise
                            // AuthorityDialog asks for them.
                            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                // The class URL, courseware and instructor are re-read from this
                                // row at click time, so the launched screen gets this row's values.
                                cla_url = list.get(position).getCla_url();
                                live_courseware1 = listBean.getLive_courseware();
                                live_instructor = listBean.getLive_instructor();
                                String live_viewurl = listBean.getLive_viewurl();
                                // parseUrl returns null when the view URL has fewer than two
                                // '&'-separated parameters, which name no room to log in to.
                                map = parseUrl(live_viewurl);
                                if (map != null) {
                                    // initEditTextInfo must run before doLiveLogin, which reads
                                    // the roomid, userId and passward it sets.
                                    initEditTextInfo();
                                    doLiveLogin();
                                }
                            } else {
                                AuthorityDialog authorityDialog = new AuthorityDialog("视频直播", activity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                authorityDialog.show();
                            }
                        }
                    });
                }
            }
            // The title is set for both upcoming and live rows.
            handViewHolder.course_live_title.setText(live_courseware);
            // The listener receives the position captured at bind time.
            handViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnItemClick(v, position);
                    }
                }
            });
        }
    }


    /**
     * 登录
     */
    private void doLiveLogin() {
        mRoot = activity.getWindow().getDecorView().findViewById(R.id.content);
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(roomid);
        loginInfo.setUserId(userId);
        // Stored phone, used only when stu_phone from the reply to getData is empty.
        String phone = SharedPreferencesUtil.getInstance(mContext).getSP("phone");
        if (!TextUtils.isEmpty(stu_phone)) {
            // Masks the middle four digits, e.g. "12345678901" gives "123****8901"; a number of
            // any other length is not used.
            if (stu_phone.length() == 11) {
                stu_phones = stu_phone.substring(0, 3) + "****" + stu_phone.substring(7, 11);
            }
        } else {
            if (phone.length() == 11) {
                stu_phones = phone.substring(0, 3) + "****" + phone.substring(7, 11);
            }
        }
        Log.e("tag", "doLiveLogin: " + stu_phone);
        // The masked phone is sent as the viewer name and the parsed password as the viewer token.
        loginInfo.setViewerName(stu_phones);
        loginInfo.setViewerToken(passward);
        // The listener and login info are registered first, then startLogin starts the login with
        // them.
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {

            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                writeSharePreference();
                Intent intent = new Intent(mContext, LivePlayActivity.class);
                intent.putExtra("headurl", "http://" + stu_file);
                intent.putExtra("name", live_instructor);
                Log.e("tag", "onLogin: " + cla_url);
                intent.putExtra("class_url", cla_url);
                intent.putExtra("class_type", live_courseware1);
                DateUtil.getCurDate();
                mContext.startActivity(intent);
            }

            @Override
            public void onException(DWLiveException e) {
                // A message containing the login-failure text is shown as the network toast; any
                // other message is shown as is.
                if (e.getLocalizedMessage().contains("登录失败")) {
                    toastOnUiThread("网络不可用，请检查网络");
                } else {
                    toastOnUiThread(e.getLocalizedMessage());
                }
            }
        }, loginInfo);
        DWLive.getInstance().startLogin();
    }

    /**
     * 判断是否是UI主线程
     */
    protected boolean checkOnMainThread() {
        // True only when the calling thread's looper is the main looper.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 在UI线程弹出提示
     */
    public void toastOnUiThread(final String msg) {
        if (checkOnMainThread()) {
            ToastUtil.showText(mContext, msg);
            Log.d("TAG", "onScuess: 3333333" + msg);
        } else {
            // Off the main thread, the toast is posted to the main looper so it is shown from the
            // UI thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showText(mContext, msg);
                    Log.d("TAG", "onScuess: 2222222" + msg);
                }
            });
        }
    }


    /* 保存用户信息 */
    private void writeSharePreference() {
        // Saves the room and user from the last login under fixed keys; the name and password
        // saved are fixed values.
        SharedPreferencesUtil.getInstance(mContext).putSP("liveuid", userId);
        SharedPreferencesUtil.getInstance(mContext).putSP("liveroomid", roomid);
        SharedPreferencesUtil.getInstance(mContext).putSP("liveusername", "s");
        SharedPreferencesUtil.getInstance(mContext).putSP("livepassword", "1");
    }

    /**
     * Requests the user's info with the stored token as the Authorization header. The reply fills
     * stu_file and stu_phone in onScuess.
     */
    public void getData() {
        LiveDirePresenter liveDirePresenter = new LiveDirePresenter(this);
        String token = SharedPreferencesUtil.getInstance(mContext).getSP("token");
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("Authorization", token);
        Log.e("tag", "getData: ");
        liveDirePresenter.postCode(headerMap);
    }

    /**
     * Sends a booking request for the given live id with the stored token as the Authorization
     * header; the reply arrives at onScuess as a RegistBean, and a failed request at onFaile.
     */
    public void to_order(int id) {
        LiveDirePresenter liveDirePresenter = new LiveDirePresenter(this);
        String token = SharedPreferencesUtil.getInstance(mContext).getSP("token");
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("Authorization", token);
        //课程id
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        liveDirePresenter.to_Order(headerMap, paramsMap);
    }

    @Override
    public void onScuess(Object object) {
        // Booking reply: err 0 gives the success toast; any other value shows the server's
        // message.
        if (object instanceof RegistBean) {
            RegistBean registBean = (RegistBean) object;
            int err = registBean.getErr();
            String msg = registBean.getMsg();
            if (err == 0) {
                ToastUtil.showText(mContext, "预约成功,请注意开播提醒");
            } else {
                ToastUtil.showText(mContext, msg);
            }
        }
        // User-info reply: the loop leaves the last entry's values, so with two entries the second
        // one wins; a nonzero err or an empty list keeps the previous values.
        if (object instanceof UserInfoBean) {
            UserInfoBean userInfoBean = (UserInfoBean) object;
            List<UserInfoBean.ListBean> info = userInfoBean.getList();
            int err = userInfoBean.getErr();
            if (err == 0) {
                if (info != null && info.size() > 0) {
                    for (int i = 0; i < info.size(); i++) {
                        stu_file = info.get(i).getStu_file();
                        stu_phone = info.get(i).getStu_phone();
                        Log.e("tag", "onScuess: " + stu_phone);
                    }
                }
            }
        }
    }

    /**
     * Splits the userid parameter into a user id and a password; e.g. a value of "abc 密码:xyz"
     * gives userId "abc" and passward "xyz".
     */
    private void initEditTextInfo() {
        // A missing key keeps roomid from an earlier tap instead of clearing it.
        if (map.containsKey(roomIdStr)) {
            roomid = map.get(roomIdStr);
        }
        if (map.containsKey(userIdStr)) {
            String string = "密码";
            String userid = map.get(userIdStr);
            // userId is the text before the first " 密码"; without that marker it is the whole
            // value.
            String[] str = userid.split(" " + string);
            for (int i = 0; i < str.length; i++) {
                if (str.length > 0) {
                    userId = str[0];
                }
            }
        }
        if (map.containsKey(viewNameStr)) {
            viewname = map.get(viewNameStr);
        }
        if (map.containsKey(userIdStr)) {
            String string = "密码:";
            String userid = map.get(userIdStr);
            // passward is the last piece after "密码:"; without that marker it is the whole userid
            // value.
            String[] str = userid.split(string);
            for (int i = 0; i < str.length; i++) {
                passward = str[i];
            }
        }
    }

    /* 获取url链接参数 */
    private Map<String, String> parseUrl(String url) {
        String[] arr;
        // With no '?' in the URL, indexOf gives -1, so the whole string is parsed as the query.
        arr = url.substring(url.indexOf("?") + 1, url.length()).split("&");
        if (arr.length < 2) {
            return null;
        }
        Map<String, String> parameter = new HashMap<String, String>();

        for (String str : arr) {
            // A parameter with no '=' maps to an empty string; "k=v=w" keeps only "v".
            String[] ars = str.split("=");
            if (ars.length < 2) {
                parameter.put(ars[0], "");
                LogUtils.e(ars[0]);
            } else {
                LogUtils.e(ars[0] + "=======" + ars[1]);
                parameter.put(ars[0], ars[1]);
            }

            // Each raw parameter, cut at "密码", is also stored as a key with an empty value, e.g.
            // "roomid=R" adds the key "roomid=R".
            String[] split = str.split("密码");
            for (int i = 0; i < split.length; i++) {
                parameter.put(split[i], "");
            }
        }
        return parameter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onFaile(String error) {
        // Reached when a booking request fails; its button already shows "已预约", so this tells
        // the user otherwise.
        ToastUtil.showText(mContext, "网络不可用，请检查网络");
    }

    @Override
    public int getItemCount() {
        // One extra position holds the footer, so an empty list still shows the footer.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // True only for position == list.size(), the last position.
        if (position + 1 == list.size() + 1) {
            return FOOT_VIEW;
        }
        return super.getItemViewType(position);
    }

    /**
     * Caches the views of one course row so that a bind does no lookups.
     */
    final class HandViewHolder extends RecyclerView.ViewHolder {
        ImageView course_live_img;
        TextView course_live_title;
        TextView course_live_text;
        TextView course_live_name_text;
        TextView course_live_btn;
        TextView course_live_hand_img;

        public HandViewHolder(View view) {
            super(view);
            course_live_img = view.findViewById(R.id.course_live_img);
            course_live_title = view.findViewById(R.id.course_live_title);
            course_live_text = view.findViewById(R.id.course_live_text);
            course_live_hand_img = view.findViewById(R.id.course_live_hand_img);
            course_live_name_text = view.findViewById(R.id.course_live_name_text);
            course_live_btn = view.findViewById(R.id.course_live_btn);
        }
    }


    /**
     * Called from a row's item view with the position captured at bind time.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }
}
