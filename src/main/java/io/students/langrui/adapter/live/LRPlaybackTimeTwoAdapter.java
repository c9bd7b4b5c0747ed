/*
 * Binds replay sessions into list rows and starts playback when a ready row is tapped. Each row
 * shows the course name with a state icon, a label for state 2 (replay being built) or state 3
 * (tap to watch), the watched percentage and duration worked out from the row's rect entries, the
 * instructor, and the time range when positions is below 3. Tapping a state 3 row checks storage
 * permissions and the network, saves course keys in shared preferences, stores the row index in
 * posi and sends a startsLive request through NewCourseTabPresenter. The presenter answers through
 * onScuess, which builds the videoDatas playlist and opens NewSpeedPlayActivity for the row in
 * posi, or through onFaile, which shows a toast.
 */
package io.students.langrui.adapter.live;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.dwlivedemo.DWApplication;
import com.bokecc.vod.data.HuodeVideoInfo;

import io.students.langrui.R;
import io.students.langrui.activity.video.NewSpeedPlayActivity;
import io.students.langrui.base.Constants;
import io.students.langrui.bean.live.LiveCourseBean;
import io.students.langrui.bean.live.LiveStreamBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.course.NewCourseTabPresenter;
import io.students.langrui.util.DateUtil;
import io.students.langrui.util.NetTwoUtil;
import io.students.langrui.util.OtherUtils;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;
import io.students.langrui.util.XMathUtil;
import io.students.langrui.view.AuthorityDialog;
import io.students.langrui.view.RoundedBackgroundSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements Contract.BaseView so the presenter created on a tap can report back to this adapter
 * through onScuess and onFaile.
 */
public class LRPlaybackTimeTwoAdapter extends RecyclerView.Adapter implements Contract.BaseView
{
    public Activity mContext;
    private Drawable drawable;
    private RoundedBackgroundSpan roundedSpan;
    /**
     * Holds the last span that was built. Only states 2 and 3 assign it, and its value is kept
     * from one bind to the next.
     */
    private SpannableString spannableString;
    private List<LiveStreamBean.DataBean.ListBean> listBean;
    /**
     * Fixed at construction and compared with 3 in every bind to decide whether the start and end
     * time row is shown.
     */
    private final int positions;
    private EventT event;
    private int lecture_at;
    private String total_at;
    private String live_bao_app_id;
    private String live_bao_app_secret;
    private String live_bao_user_id;
    private String divide;
    private String s_name;
    private String s_name1;
    private String total_at1;
    /**
     * Index of the row whose watch label was tapped. onScuess reads it to choose the item to play.
     */
    private int posi;
    private int years;
    /**
     * Playlist handed to the player. It is rebuilt on each successful response from the state 3,
     * platform 1 items.
     */
    private ArrayList<HuodeVideoInfo> videoDatas;
    private OnItemClickListener mListener;
    
    
    public LRPlaybackTimeTwoAdapter(List<LiveStreamBean.DataBean.ListBean> listBean, Activity mContext, int positions)
    {
        this.listBean = listBean;
        this.mContext = mContext;
        this.positions = positions;
    }
    
    /**
     * Returns the adapter so the call can be chained after the constructor.
     */
    public LRPlaybackTimeTwoAdapter setEvent(EventT event)
    {
        this.event = event;
        return this;
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playback_time_two, parent, false);
        return new HandViewHolder(itemView);
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        HandViewHolder viewHolder = (HandViewHolder) holder;
        // s_name is written to a field, not a local, so every bind replaces it with the current
        // row's value.
        s_name = listBean.get(position).getS_name();
        String ss_name = listBean.get(position).getSs_name();
        int live_lat = listBean.get(position).getLive_lat();
        int live_eat = listBean.get(position).getLive_eat();
        int live_s_id = listBean.get(position).getLive_s_id();
        String live_courseware = listBean.get(position).getLive_courseware();
        int live_duration = listBean.get(position).getLive_duration();
        int states = listBean.get(position).getLive_states();
        int years = listBean.get(position).getYears();

        DateUtil.getOldDateChuo(-3);
        System.currentTimeMillis();//当前时间戳
        // Both times are formatted by DateUtil.getStringEnd from the raw live_lat and live_eat
        // values and joined later as "start-end".
        String startTime = DateUtil.getStringEnd(live_lat);//开始时间
        String endTime = DateUtil.getStringEnd(live_eat);//结束时间
        
        // A recycled holder may still carry the click listener of an earlier state 3 row. Clearing
        // it first leaves only state 3 rows clickable.
        viewHolder.state_text.setOnClickListener(null);
        // Entered when at least one of the two names is present. Each state branch puts its own
        // icon in front of the "ss_name | name" text.
        if (!TextUtils.isEmpty(ss_name) || !TextUtils.isEmpty(s_name))
        {
            if (states == 2)
            {
                // A non-zero years value goes in front of s_name, so ss_name "A", years 3 and
                // s_name "B" give "A | 3B". With years 0 the text is "A | B".
                if (years != 0)
                {
                    int banXing = R.mipmap.qidai_img;
                    spannableString = OtherUtils.textSpanner(mContext, ss_name + " | " + years + s_name, banXing);
                }
                else
                {
                    int banXing = R.mipmap.qidai_img;
                    spannableString = OtherUtils.textSpanner(mContext, ss_name + " | " + s_name, banXing);
                }
                
                viewHolder.re_back.setBackgroundResource(R.mipmap.livee_img);
                viewHolder.state.setBackgroundResource(R.drawable.loginpopbuttonc);
                viewHolder.state_text.setText("回放生成中");
                viewHolder.state_text.setTextColor(ContextCompat.getColor(mContext, R.color.lan));
            }
            else if (states == 3)
            {
                if (years != 0)
                {
                    int banXing = R.mipmap.collect_course_list_;
                    spannableString = OtherUtils.textSpanner(mContext, ss_name + " | " + years + s_name, banXing);
                }
                else
                {
                    int banXing = R.mipmap.collect_course_list_;
                    spannableString = OtherUtils.textSpanner(mContext, ss_name + " | " + s_name, banXing);
                }
                
                viewHolder.re_back.setBackgroundResource(R.mipmap.livea_img);
                viewHolder.state_text.setText("点击观看");
                viewHolder.state.setBackgroundResource(R.drawable.loginpopbuttona);
                viewHolder.state_text.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Both read and write external storage permissions must be granted. If
                        // either is missing, the AuthorityDialog asks for them instead.
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                        {
                            // Status 1 shows a network toast, 0 and 2 go on to the request, and
                            // any other value does nothing.
                            int status = NetTwoUtil.getNetWorkStart(mContext);
                            Log.e("TAG", "onViewClicked: ==-=-="+status);
                            if (status == 1)
                            {
                                ToastUtil.showText(mContext, "网络不可用，请检查网络");
                            }
                            else if (status == 0 || status == 2)
                            {
                                // position is the bind index captured by this listener, so the
                                // item is read again from the adapter's list when the tap happens.
                                LiveStreamBean.DataBean.ListBean itemBean = listBean.get(position);
                                itemBean.getS_name();
                                String ss_name = itemBean.getSs_name();
                                int live_id = itemBean.getLive_id();
                                int subjectId = itemBean.getLive_s_id();
                                Log.e("tag", "onClick: " + itemBean.getLive_platform());
                                //下载功能
                                SharedPreferencesUtil.getInstance(DWApplication.getContext()).putSP("course", ss_name);
                                SharedPreferencesUtil.getInstance(DWApplication.getContext()).putSP("courseId", "" + subjectId);
                                SharedPreferencesUtil.getInstance(DWApplication.getContext()).putSP(Constants.downloadingProId, "" + live_id);
                                SharedPreferencesUtil.getInstance(DWApplication.getContext()).putSP(Constants.downloadingProName, ss_name);
                                
                                // Recorded before the request so onScuess can tell which row was
                                // tapped when the result arrives.
                                posi = position;
                                String token = SharedPreferencesUtil.getInstance(mContext).getSP("token"); //token
                                HashMap<String, Object> headMap = new HashMap<>();
                                headMap.put("Authorization", token);
                                HashMap<String, Object> bodyMap = new HashMap<>();
                                // live_s_id is the subject id captured from this row at bind time
                                // and is sent as the request's s_id.
                                bodyMap.put("s_id", live_s_id);
                                bodyMap.put("typ", "2");
                                bodyMap.put("rule", "1");
                                
                                // A new presenter is created for each tap with this adapter as its
                                // view, so the result comes back through onScuess or onFaile.
                                NewCourseTabPresenter newCourseTabPresenter = new NewCourseTabPresenter(LRPlaybackTimeTwoAdapter.this);
                                newCourseTabPresenter.startsLive(headMap, bodyMap);
                            }
                        }
                        else
                        {
                            AuthorityDialog authorityDialog = new AuthorityDialog("视频学习", LRPlaybackTimeTwoAdapter.this.mContext, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            authorityDialog.show();
                        }
                    }
                });
            }
        }
        
        if (TextUtils.isEmpty(ss_name) && TextUtils.isEmpty(s_name))
        {
            viewHolder.histoey_course_name.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.histoey_course_name.setVisibility(View.VISIBLE);
            viewHolder.histoey_course_name.setText(spannableString);
        }
        
        //显示已观看至 进度值
        List<LiveStreamBean.DataBean.RectBean> rect = listBean.get(position).getRect();
        // Every rect entry overwrites the label, so the last entry decides what shows. A total_at
        // that is a whole number replaces live_duration, which also feeds the duration label below.
        if (rect != null)
        {
            if (rect.size() > 0)
            {
                for (int i = 0; i < rect.size(); i++)
                {
                    int lecture_at = rect.get(i).getLecture_at();
                    String total_at = rect.get(i).getTotal_at();

                    // Only a total_at made of digits is parsed. Otherwise the row keeps its own
                    // live_duration.
                    if (OtherUtils.isNumeric(total_at))
                    {
                        live_duration = Integer.valueOf(total_at);
                    }
                    
                    if (!TextUtils.isEmpty(live_duration + ""))
                    {
                        String divide = XMathUtil.pronum(lecture_at, Integer.valueOf(live_duration));
                        // pronum's string result is compared with text: "0" and "NaN" hide the
                        // label, and any other value is shown as "已看<value>%".
                        if (!divide.equals("0"))
                        {
                            if (divide.equals("NaN"))
                            {
                                viewHolder.history_schedule.setVisibility(View.GONE);
                            }
                            else
                            {
                                viewHolder.history_schedule.setText("已看" + divide + "%");
                                viewHolder.history_schedule.setVisibility(View.VISIBLE);
                            }
                        }
                        else
                        {
                            viewHolder.history_schedule.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        viewHolder.history_schedule.setVisibility(View.GONE);
                    }
                }
            }
        }
        else
        {
            viewHolder.history_schedule.setVisibility(View.GONE);
        }
        
        // Whole minutes by integer division, so 150 becomes 2 and 59 becomes 0. Zero still shows
        // "时长0分钟" unless the state is 2, where the label is hidden.
        int minutes = live_duration / 60;
        if (minutes != 0)
        {
            viewHolder.total_at.setVisibility(View.VISIBLE);
            viewHolder.total_at.setText("时长" + minutes + "分钟");
        }
        else
        {
            if (states != 2)
            {
                viewHolder.total_at.setVisibility(View.VISIBLE);
                viewHolder.total_at.setText("时长0分钟");
            }
            else
            {
                viewHolder.total_at.setVisibility(View.GONE);
            }
        }
        
        viewHolder.history_text.setText(live_courseware);
        
        // The name fills hand_name. When the name is empty, the hand_text badge is hidden.
        String live_instructor = listBean.get(position).getLive_instructor();
        
        viewHolder.hand_name.setText(live_instructor);
        if (!TextUtils.isEmpty(live_instructor))
        {
            if (live_instructor.length() > 0)
            {
                // The hand_text badge takes the last character of the instructor name.
                viewHolder.hand_text.setText(live_instructor.substring(live_instructor.length() - 1));
                viewHolder.hand_text.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            viewHolder.hand_text.setVisibility(View.GONE);
        }
        
        // Only adapters built with positions 0, 1 or 2 show the start-end time row. Larger values
        // hide it.
        if (positions < 3)
        {
            viewHolder.history_time.setVisibility(View.VISIBLE);
            viewHolder.history_time.setText(startTime + "-" + endTime);
        }
        else
        {
            viewHolder.history_time.setVisibility(View.GONE);
        }
        
        viewHolder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });
    }
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.mListener = listener;
    }
    
    @Override
    public int getItemCount()
    {
        return listBean.size();
    }
    
    /**
     * Callback slot filled through setEvent.
     */
    public interface EventT
    {
        void joinClass(List list, int position);
    }
    
    
    /**
     * Looks up each row's views once when the holder is created, so onBindViewHolder only sets
     * their content.
     */
    final class HandViewHolder extends RecyclerView.ViewHolder
    {
        TextView history_text;
        TextView histoey_course_name;
        TextView total_at;
        TextView history_schedule;
        ImageView hand_img;
        TextView hand_text;
        TextView hand_name;
        TextView history_time;
        RelativeLayout state;
        RelativeLayout re_back;
        TextView state_text;
        
        public HandViewHolder(View itemView)
        {
            super(itemView);
            histoey_course_name = itemView.findViewById(R.id.histoey_course_name);
            history_text = itemView.findViewById(R.id.history_text);
            history_schedule = itemView.findViewById(R.id.history_schedule);
            hand_img = itemView.findViewById(R.id.hand_img);
            hand_text = itemView.findViewById(R.id.hand_text);
            hand_name = itemView.findViewById(R.id.hand_name_text);
            state = itemView.findViewById(R.id.state);
            re_back = itemView.findViewById(R.id.re_back);
            state_text = itemView.findViewById(R.id.state_text);
            history_time = itemView.findViewById(R.id.history_time);
            total_at = itemView.findViewById(R.id.total_at);
        }
    }
    
    public class CenterAlignImageSpan extends ImageSpan
    {
        public CenterAlignImageSpan(Drawable drawable)
        {
            super(drawable);
        }
        
        public CenterAlignImageSpan(Bitmap bitmap)
        {
            super(bitmap);
        }
        
        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text,
                         @IntRange(from = 0) int start, @IntRange(from = 0) int end,
                         float x, int top, int y, int bottom, @NonNull Paint paint)
        {
            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Puts the drawable's vertical centre at the midpoint of the text's ascent and
            // descent. With y 40, ascent -30, descent 8 and a bounds bottom of 20, this gives
            // (40+8+40-30)/2 - 10 = 19.
            int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
            // Saving and restoring keeps the translation from moving whatever the canvas draws
            // after this span.
            canvas.save();
            // Shifts the drawable 3 pixels above the centred position, which gives 16 in the
            // example above.
            canvas.translate(x, transY - 3);
            b.draw(canvas);
            canvas.restore();
        }
    }
    
    @Override
    public void onScuess(Object t)
    {
        // Only a LiveCourseBean with err 0, non-null data and a non-empty list leads to playback.
        // Any other result is ignored.
        if (t instanceof LiveCourseBean)
        {
            LiveCourseBean mLiveCourseBean = (LiveCourseBean) t;
            if (mLiveCourseBean.getErr() == 0)
            {
                LiveCourseBean.DataBean liCourseBeanData = mLiveCourseBean.getData();
                if (liCourseBeanData != null)
                {
                    List<LiveCourseBean.DataBean.ListBean> mList = liCourseBeanData.getList();
                    if (mList != null && mList.size() > 0)
                    {
                        videoDatas = new ArrayList<>();
                        for (int k = 0; k < mList.size(); k++)
                        {
                            // This local listBean is an item from the response. It hides the
                            // adapter's field only inside this loop.
                            LiveCourseBean.DataBean.ListBean listBean = mList.get(k);
                            String live_courseware = listBean.getLive_courseware();
                            int live_duration = listBean.getLive_duration();
                            String live_revideo_id = listBean.getLive_revideo_id();
                            String live_instructor = listBean.getLive_instructor();
                            int is_coll = listBean.getIs_coll();
                            int live_id = listBean.getLive_id();
                            int live_s_id = listBean.getLive_s_id();
                            years = listBean.getYears();
                            String cla_url = listBean.getCla_url();
                            int live_states = listBean.getLive_states();
                            int live_platform = listBean.getLive_platform();
                            
                            // Only finished items (state 3) on platform 1 enter the playlist. Each
                            // match overwrites class_url, so the last match's URL remains.
                            if (live_states == 3 && live_platform == 1)
                            {
                                SharedPreferencesUtil.getInstance(mContext).putSP("class_url", cla_url);
                    
                                List<LiveCourseBean.DataBean.ListBean.RectBean> mListBeans = listBean.getRect();
                               
                                HuodeVideoInfo huodeVideoInfo = new HuodeVideoInfo(live_courseware, live_revideo_id, live_duration + "", "", "");
                                huodeVideoInfo.setNickname(live_instructor); //老师
                                huodeVideoInfo.setVideoTitle(live_courseware);//课件
                                huodeVideoInfo.setVideoId(live_revideo_id);//视频id
                                huodeVideoInfo.setIs_coll(is_coll);//是否收藏
                                huodeVideoInfo.setColId(live_id + "");//直播ID
                                huodeVideoInfo.setSid(live_s_id + "");
                                huodeVideoInfo.setCid(live_id + "");
                    
                                // The last rect entry decides the progress. A null rect resets to
                                // 0 and "0", while an empty non-null list sets neither field.
                                if (mListBeans != null)
                                {
                                    if (mListBeans.size() > 0)
                                    {
                                        for (int i = 0; i < mListBeans.size(); i++)
                                        {
                                            int lecture_at = mListBeans.get(i).getLecture_at();
                                            String total_at = mListBeans.get(i).getTotal_at();
                                            if (OtherUtils.isNumeric(total_at))
                                            {
                                                // Uses floating division to catch progress below one
                                                // percent. Lecture_at 5 with total_at 1000 gives
                                                // 0.5, which is stored as "1".
                                                Double d = (lecture_at / Double.valueOf(total_at)) * 100;
                                                if (d > 0 && d < 1)
                                                {
                                                    huodeVideoInfo.setStrTimes("1");
                                                }
                                                else
                                                {
                                                    String pronum = XMathUtil.pronum(lecture_at, Integer.valueOf(total_at));
                                                    huodeVideoInfo.setStrTimes(pronum);
                                                    // A fully watched video ("100") starts again from 0.
                                                    // Any other percentage resumes at lecture_at.
                                                    if (pronum.equals("100"))
                                                    {
                                                        huodeVideoInfo.setStrTime(0);
                                                    }
                                                    else
                                                    {
                                                        huodeVideoInfo.setStrTime(lecture_at);
                                                    }
                                                }
                                                // A numeric total_at replaces the item's duration,
                                                // while a non-numeric one sets it to 0. setVideoTime
                                                // below uses whichever value was set last.
                                                live_duration = Integer.valueOf(total_at);
                                            }
                                            else
                                            {
                                                huodeVideoInfo.setStrTime(0);
                                                live_duration = 0;
                                            }
                                        }
                                    }
                                }
                                else
                                {
                                    huodeVideoInfo.setStrTime(0);
                                    huodeVideoInfo.setStrTimes("0");
                                }
                                huodeVideoInfo.setVideoTime(live_duration + "");
                                videoDatas.add(huodeVideoInfo);
                            }
                        }
                        //播放视频
                        LiveStreamBean.DataBean.ListBean tapped = listBean.get(posi);
                        String channelId = tapped.getLive_revideo_id();
                        int live_s_id = tapped.getLive_s_id();
                        String live_courseware = tapped.getLive_courseware();
                        List<LiveStreamBean.DataBean.RectBean> lists = tapped.getRect();
                        
                        // The last rect entry sets lecture_at and divide; a total_at1 that is not
                        // a whole number gives divide "0". With no rect entry, divide is "1" and
                        // lecture_at 0, so the video starts from the beginning.
                        if (lists != null && lists.size() > 0)
                        {
                            for (int i = 0; i < lists.size(); i++)
                            {
                                lecture_at = lists.get(i).getLecture_at();
                                total_at1 = lists.get(i).getTotal_at();
                                divide = OtherUtils.isNumeric(total_at1) ? XMathUtil.pronum(lecture_at, Integer.valueOf(total_at1)) : "0";
                            }
                        }
                        else
                        {
                            divide = "1";
                            lecture_at = 0;
                        }
                        int live_id = tapped.getLive_id();
                        String s_name1 = tapped.getS_name();
                        int years = tapped.getYears();
                        
                        tapped.getLive_duration();
                        
                        SharedPreferencesUtil.getInstance(DWApplication.getContext()).putSP(Constants.SUBJECT, live_s_id + "");
                        Intent intent = new Intent(mContext, NewSpeedPlayActivity.class);
                        intent.putExtra("videoId", channelId);
                        intent.putExtra("videoTitle", live_courseware);
                        intent.putExtra("tag", "1");
                        // With a subject name the title is years followed by the name, or just the
                        // name when years is 0. Without a subject name the courseware title is
                        // used.
                        if (s_name1 != null)
                        {
                            if (years != 0)
                            {
                                intent.putExtra("title", years + s_name1);
                            }
                            else
                            {
                                intent.putExtra("title", s_name1);
                            }
                        }
                        else
                        {
                            intent.putExtra("title", live_courseware);
                        }
                        
                        
                        intent.putExtra("cid", live_id + "");//直播ID传过去
                        intent.putExtra("sid", live_s_id + ""); //科目Id
                        intent.putParcelableArrayListExtra("videoDatas", videoDatas);
                        // A divide of "100" starts the player at 0. Any other value, including the
                        // "1" and "0" set above, passes lecture_at.
                        if (divide.equals("100"))
                        {
                            intent.putExtra("time", 0);
                        }
                        else
                        {
                            intent.putExtra("time", lecture_at);
                        }
                        intent.putExtra("type", 2);
                        
                        intent.putExtra("years", years);
                        // videoDatas is non-null here, so the player opens only when at least one
                        // item reached the playlist.
                        if (videoDatas != null)
                        {
                            if (videoDatas.size() > 0)
                            {
                                mContext.startActivity(intent);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFaile(String str) {
        netError(str);
    }

    /**
     * errorMessage must not be null, because contains is called on it. A message containing
     * Constants.hostError is replaced with a generic network toast.
     */
    public void netError(String errorMessage) {
        if (errorMessage.contains(Constants.hostError)){
            ToastUtil.showText(mContext,"网络不可用,请检查网络");
        }else{
            ToastUtil.showText(mContext, errorMessage);
        }
    }

    public interface OnItemClickListener{
        void OnItemClick(View view, int position);
    }
}
