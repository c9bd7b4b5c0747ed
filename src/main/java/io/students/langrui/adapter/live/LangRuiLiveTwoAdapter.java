/*
 * Binds one day's lives into item_live_two rows and drives two network actions through a
 * LiveDirePresenter, with this adapter as the view whose onScuess receives the results.
 * Construction at once requests the student's info with the stored token; the answer fills
 * stu_file and stu_phone, which enter reads later, so a tap before the answer falls back to the
 * stored phone. Each bind picks a button label, colours and image from live_states and, for
 * upcoming lives, from the minute and day gaps to the start. Only the on-air and bookable cases
 * get a click handler. Entering parses the view URL into login parameters and starts a DWLive
 * login, whose success opens LivePlayActivity.
 */
package io.students.langrui.adapter.live;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import io.students.langrui.bean.live.LiveStreamBean;
import io.students.langrui.bean.my.UserInfoBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.live.LiveDirePresenter;
import io.students.langrui.util.DateUtil;
import io.students.langrui.util.NetTwoUtil;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;
import io.students.langrui.view.AuthorityDialog;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lives of one day (直播预告). A live not started yet shows 即将开播 (within 30 minutes),
 * 敬请期待 (3 days or more away) or 预约/已预约 (books it through newclass/to_order); a live on
 * air shows 直播中, which logs into its room (CC live SDK) and opens the live player. The
 * student's photo and phone for the room come from blem/u_list.
 */
public class LangRuiLiveTwoAdapter extends RecyclerView.Adapter implements Contract.BaseView {
    /**
     * Held by reference and never replaced here.
     */
    private final List<LiveStreamBean.DataBean.ListBean> list;
    private final Context mContext;
    private final Activity activity;
    /**
     * Stored by setEvent, which returns this so the call can be chained after the constructor.
     */
    private EventT event;
    /**
     * Filled from the first user-info entry in onScuess, together with stu_phone; both stay null
     * until that answer arrives.
     */
    private String stu_file;
    private String stu_phone;

    public LangRuiLiveTwoAdapter(List<LiveStreamBean.DataBean.ListBean> list, Context mContext, Activity activity) {
        this.list = list;
        this.mContext = mContext;
        this.activity = activity;
        // Calls the overridable presenter() from the constructor, so a subclass override runs
        // before the subclass's own constructor body.
        presenter().postCode(headers());
    }

    public LangRuiLiveTwoAdapter setEvent(EventT event) {
        this.event = event;
        return this;
    }

    /**
     * Returns a new presenter on each call, so the constructor and each booking use separate
     * instances.
     */
    protected LiveDirePresenter presenter() {
        return new LiveDirePresenter(this);
    }

    /**
     * Reads the token from shared preferences on every call, so a token updated in storage is used
     * by the next request.
     */
    private Map<String, Object> headers() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Authorization", SharedPreferencesUtil.getInstance(mContext).getSP("token"));
        return headers;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_two, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Holder holder = (Holder) viewHolder;
        LiveStreamBean.DataBean.ListBean live = list.get(position);
        holder.title.setText(live.getLive_courseware());
        holder.text.setText("直播时间:" + DateUtil.getStringTime(live.getLive_lat()) + "-" + DateUtil.getStringEnd(live.getLive_eat()));
        String teacher = live.getLive_instructor();
        holder.name.setText(teacher);
        // The badge shows the teacher name's last character, so a three-character name shows only
        // its third. An empty or null name hides the badge and skips the substring.
        holder.hand.setVisibility(TextUtils.isEmpty(teacher) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(teacher)) {
            holder.hand.setText(teacher.substring(teacher.length() - 1));
        }
        // Cleared first because holders are recycled; without this, a row bound into a state with
        // no handler would keep an earlier row's handler.
        holder.btn.setOnClickListener(null);
        // live_states 0 is the on-air case and 1 the upcoming case.
        if (live.getLive_states() == 0) {
            state(holder, "直播中", R.color.datanumbe, R.drawable.live_buttona, R.mipmap.live_state);
            holder.btn.setOnClickListener(v -> enter(live));
        } else if (live.getLive_states() == 1) {
            // Seconds since the epoch, passed to the same formatters as live_lat.
            int now = (int) (System.currentTimeMillis() / 1000);
            long minutes;
            int days;
            try {
                // minutes is the gap that DateUtil.getTime returns between the two formatted
                // times, and days the gap that DateUtil.main returns between the two day-level
                // strings. A parse failure leaves the row without an upcoming state.
                minutes = DateUtil.getTime(DateUtil.getStringTimes(now), DateUtil.getStringTimes(live.getLive_lat()));
                days = DateUtil.main(DateUtil.getStringTimesss(now), DateUtil.getStringTimesss(live.getLive_lat()));
            } catch (ParseException e) {
                return;
            }
            // minutes + 1 must fall in 1..30, that is minutes in 0..29: minutes 29 gives 30 and
            // passes, minutes -1 gives 0 and fails. This check wins over the day check and over an
            // existing booking.
            if (minutes + 1 <= 30 && minutes + 1 > 0) {
                state(holder, "即将开播", R.color.datanumbe, R.drawable.live_buttona, R.mipmap.course_start_soon_img);
            } else if (days >= 3) {
                state(holder, "敬请期待", R.color.databule, R.drawable.live_buttonb, R.mipmap.course_order_img);
            } else if (live.getIs_msg() == 1) {
                state(holder, "已预约", R.color.databule, R.drawable.live_buttonb, R.mipmap.course_order_img);
            } else {
                state(holder, "预约", R.color.white, R.drawable.live_buttonc, R.mipmap.course_order_img);
                // Passes the holder so that book can switch this row's button to the booked look.
                holder.btn.setOnClickListener(v -> book(holder, live));
            }
        }
    }

    private void state(Holder holder, String text, int color, int background, int img) {
        holder.btn.setText(text);
        holder.btn.setTextColor(ContextCompat.getColor(mContext, color));
        holder.btn.setBackgroundResource(background);
        holder.img.setImageResource(img);
    }

    private void book(Holder holder, LiveStreamBean.DataBean.ListBean live) {
        // A result of 1 is the no-network case: it only shows a toast and books nothing.
        if (NetTwoUtil.getNetWorkStart(mContext) == 1) {
            ToastUtil.showText(mContext, "网络不可用，请检查网络");
        } else if (live.getIs_msg() == 2) {
            Map<String, Object> params = new HashMap<>();
            params.put("id", live.getLive_id());
            presenter().to_Order(headers(), params);
            // Switches the row to the booked look and drops its handler at once, without waiting
            // for the answer; onScuess then shows the result toast. The bean is not updated, so a
            // later rebind decides the state again from its is_msg.
            holder.btn.setOnClickListener(null);
            state(holder, "已预约", R.color.databule, R.drawable.live_buttonb, R.mipmap.course_order_img);
        }
    }

    private void enter(LiveStreamBean.DataBean.ListBean live) {
        // Both storage permissions are required; if either is missing, AuthorityDialog asks for
        // both and no login starts.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            new AuthorityDialog("视频直播", activity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).show();
            return;
        }
        // live_viewurl: ...?roomid=R&userid=U 密码:P&viewername=N
        Map<String, String> query = new HashMap<>();
        // A null URL becomes empty and parses to no pairs, which leaves roomid null and userid
        // empty.
        String url = live.getLive_viewurl() == null ? "" : live.getLive_viewurl();
        // Takes everything after the first '?' (the whole string if there is none) and splits it
        // on '&'. Each pair keys on the text before its first '=', and pairs with no key are
        // skipped. Values are not URL-decoded.
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String user = query.containsKey("userid") ? query.get("userid") : "";
        // For a userid value 'U 密码:P', password's last element is P and userId is 'U'. Without the
        // 密码 marker, both become the whole value, so the viewer token equals the user id.
        String[] password = user.split("密码:");
        final String roomId = query.get("roomid");
        final String userId = user.split(" 密码")[0];
        // Prefers the phone from the user-info answer and falls back to the one in shared
        // preferences.
        String phone = !TextUtils.isEmpty(stu_phone) ? stu_phone : SharedPreferencesUtil.getInstance(mContext).getSP("phone");
        LoginInfo info = new LoginInfo();
        info.setRoomId(roomId);
        info.setUserId(userId);
        // An 11-character phone is masked to its first three and last four characters, so
        // 12345678901 becomes 123****8901; other lengths are shown as they are.
        info.setViewerName(phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
        info.setViewerToken(password[password.length - 1]);
        // Login is asynchronous: the listener is registered with the parameters first, then
        // startLogin triggers it. Both callbacks capture this call's live and ids.
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                // Saves the room and user ids for the player screen; the name and password keys
                // get fixed values.
                SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(mContext);
                sp.putSP("liveuid", userId);
                sp.putSP("liveroomid", roomId);
                sp.putSP("liveusername", "s");
                sp.putSP("livepassword", "1");
                Intent intent = new Intent(mContext, LivePlayActivity.class);
                intent.putExtra("headurl", "http://" + stu_file);
                intent.putExtra("name", live.getLive_instructor());
                intent.putExtra("class_url", live.getCla_url());
                intent.putExtra("class_type", live.getLive_courseware());
                mContext.startActivity(intent);
            }

            @Override
            public void onException(DWLiveException e) {
                // A message containing 登录失败 is replaced by the network-unavailable toast; any
                // other message is shown as given.
                String msg = e.getLocalizedMessage();
                ToastUtil.showText(mContext, msg != null && msg.contains("登录失败") ? "网络不可用，请检查网络" : msg);
            }
        }, info);
        DWLive.getInstance().startLogin();
    }

    @Override
    public void onScuess(Object object) {
        if (object instanceof RegistBean) {
            RegistBean bean = (RegistBean) object;
            ToastUtil.showText(mContext, bean.getErr() == 0 ? "预约成功,请注意开播提醒" : bean.getMsg());
        } else if (object instanceof UserInfoBean) {
            UserInfoBean bean = (UserInfoBean) object;
            // Only a successful, non-empty answer overwrites the cached photo and phone; otherwise
            // the earlier values, or null, remain.
            if (bean.getErr() == 0 && bean.getList() != null && !bean.getList().isEmpty()) {
                stu_file = bean.getList().get(0).getStu_file();
                stu_phone = bean.getList().get(0).getStu_phone();
            }
        }
    }

    /**
     * Failures of either request show nothing, and a row already switched to booked in book keeps
     * that look.
     */
    @Override
    public void onFaile(String msg) {
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface EventT {
        void joinClass(List list, int position);
    }

    /**
     * Caches the six views of item_live_two so that binding needs no lookups.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView img;
        final TextView title, text, hand, name, btn;

        Holder(View view) {
            super(view);
            img = view.findViewById(R.id.course_live_img);
            title = view.findViewById(R.id.course_live_title);
            text = view.findViewById(R.id.course_live_text);
            hand = view.findViewById(R.id.course_live_hand_img);
            name = view.findViewById(R.id.course_live_name_text);
            btn = view.findViewById(R.id.course_live_btn);
        }
    }
}
