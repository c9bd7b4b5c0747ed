/*
 * Renders the lessons of one date group and starts playback when a finished lesson is tapped.
 * Binding picks the row's look from live_states: 3 is playable, 2 is still being generated. A tap
 * on a playable row first checks the storage permissions. It then stores the row index in posi,
 * writes course ids to SharedPreferences and asks a NewCourseTabPresenter, with this adapter as
 * its view, for the playback list. The answer arrives in onScuess. There every entry with state 3
 * becomes a HuodeVideoInfo, and the row saved in posi supplies the extras for
 * NewSpeedPlayActivity. Failures go to onFaile, which shows a toast.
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.dwlivedemo.DWApplication;
import com.bokecc.vod.data.HuodeVideoInfo;

import io.students.langrui.R;
import io.students.langrui.activity.video.NewSpeedPlayActivity;
import io.students.langrui.base.Constants;
import io.students.langrui.bean.live.LiveOpenBackBean;
import io.students.langrui.bean.live.LiveStreamBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.course.NewCourseTabPresenter;
import io.students.langrui.util.DateUtil;
import io.students.langrui.util.OtherUtils;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;
import io.students.langrui.util.XMathUtil;
import io.students.langrui.view.AuthorityDialog;
import io.students.langrui.view.RoundedBackgroundSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LangRuiOpenBackTwoAdapter extends RecyclerView.Adapter implements Contract.BaseView {

    public Activity mContext;
    private String s_name1;
    private RoundedBackgroundSpan span;
    private OnItemClickListener mListener;
    private Drawable drawable;
    /**
     * Video length in seconds for the HuodeVideoInfo being built in onScuess. It is a field, so it
     * keeps its value between entries and calls.
     */
    private int time;
    /**
     * Row index of the last playable tap. onScuess reads it when the response arrives, so a second
     * tap before the first answer changes which row opens.
     */
    private int posi;
    /**
     * Set from every entry in the response, including ones that are not state 3, so the last entry
     * supplies the "years" extra.
     */
    private int years;
    /**
     * Index of the enclosing date group, as passed in by LangRuiOpenBackAdapter.
     */
    private final int positions;
    private List<LiveStreamBean.DataBean.ListBean> listBean;
    private ArrayList<HuodeVideoInfo> videoDatas;

    private String live_bao_user_id,live_bao_app_id,live_bao_app_secret;

    /**
     * listBean must be non-null. getItemCount and every bind and tap index into it by position.
     */
    public LangRuiOpenBackTwoAdapter(List<LiveStreamBean.DataBean.ListBean> listBean,Activity mContext,int position) {
        this.positions = position;
        this.listBean = listBean;
        this.mContext = mContext;


    }

    public interface EventT{
        void joinClass(List data,int zhen);
    }
    private LangRuiOpenBackTwoAdapter.EventT event;

    public LangRuiOpenBackTwoAdapter setEvent(LangRuiOpenBackTwoAdapter.EventT event) {
        this.event = event;
        return this;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_open_back_two,parent,false);
        return new LangRuiOpenBackTwoAdapter.HandViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LangRuiOpenBackTwoAdapter.HandViewHolder handViewHolder = (LangRuiOpenBackTwoAdapter.HandViewHolder) holder;
        String s_name = listBean.get(position).getS_name();
        String ss_name = listBean.get(position).getSs_name();
        int live_lat = listBean.get(position).getLive_lat();
        int live_eat = listBean.get(position).getLive_eat();
        String live_courseware = listBean.get(position).getLive_courseware();
        int live_states = listBean.get(position).getLive_states();
        String live_instructor = listBean.get(position).getLive_instructor();
        int live_s_id = listBean.get(position).getLive_s_id();
        List<LiveStreamBean.DataBean.RectBean> rect = listBean.get(position).getRect();

        DateUtil.getStringEnd(live_lat);
        DateUtil.getStringEnd(live_eat);
        // 3 means the playback can be watched: it shows a duration and the click fetches playback.
        // 2 means the playback is still being generated. Rows with any other state get no re_no
        // listener and no duration text; both are cleared first, as the holder may be reused.
        handViewHolder.re_no.setOnClickListener(null);
        handViewHolder.history_schedule.setText("");
        if (live_states==3){

            // The name row is hidden only when both names are empty, but only ss_name is passed to
            // the spanner together with the playable icon.
            if (TextUtils.isEmpty(ss_name)&& TextUtils.isEmpty(s_name)){
                handViewHolder.histoey_course_name.setVisibility(View.GONE);
            }else {
                handViewHolder.histoey_course_name.setVisibility(View.VISIBLE);
                SpannableString spannableString = OtherUtils.textSpanner(mContext,ss_name, R.mipmap.collect_course_list_);
                handViewHolder.histoey_course_name.setLineSpacing(12,1);
                handViewHolder.histoey_course_name.setText(spannableString);
            }

            // Each rect entry overwrites the duration text, so the last entry wins. total_at is in
            // seconds and integer division drops the rest: "1830" gives 1830/60 = 30, shown as
            // "时长:30分钟". A "0" total falls back to live_duration. A non-null but empty rect list
            // leaves the text cleared.
            if (rect!=null){
                if (rect.size()>0){
                    for (int i=0;i<rect.size();i++) {
                        String total_at = rect.get(i).getTotal_at();
                        if (!total_at.equals("0")) {
                            // total_at must be a decimal integer string, or Integer.valueOf throws
                            // NumberFormatException.
                            int seconds = Integer.valueOf(total_at);
                            int minute = seconds / 60;
                            handViewHolder.history_schedule.setText("时长:" + minute + "分钟");
                        } else {

                            int live_duration = listBean.get(position).getLive_duration();
                            int minute = live_duration/ 60;
                            handViewHolder.history_schedule.setText("时长:" + minute + "分钟");
                        }
                    }

                }
            }else {
                int live_duration = listBean.get(position).getLive_duration();
                int minute = live_duration/ 60;
                handViewHolder.history_schedule.setText("时长:" + minute + "分钟");

            }
            handViewHolder.re_back.setBackgroundResource(R.mipmap.livea_img);

            handViewHolder.re_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e("tag", "onClick: " );
                    // Both read and write storage must already be granted. If not, no request is
                    // made and AuthorityDialog is shown with both permissions.
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // Saved so onScuess can find the tapped row once the asynchronous result
                        // comes back.
                        posi = position;

                        LiveStreamBean.DataBean.ListBean itemBean = listBean.get(position);
                        String s_name = itemBean.getS_name();
                        int live_id = itemBean.getLive_id();
                        int subjectId = itemBean.getLive_s_id();

                        // These preference values are written before the request, so they hold
                        // this row's values even if the request fails.
                        SharedPreferencesUtil.getInstance(DWApplication.getContext()).putSP("course",s_name);//课程分类
                        SharedPreferencesUtil.getInstance(DWApplication.getContext()).putSP("courseId",subjectId+"");

                        SharedPreferencesUtil.getInstance(DWApplication.getContext()).putSP(Constants.downloadingProId,live_id+"");
                        SharedPreferencesUtil.getInstance(DWApplication.getContext()).putSP(Constants.downloadingProName,s_name);

                        // The stored token goes into the Authorization header unchanged.
                        String token = SharedPreferencesUtil.getInstance(mContext).getSP("token");
                        HashMap<String, Object> headerMap = new HashMap<>();
                        headerMap.put("Authorization",token);

                        HashMap<String, Object> requestMap = new HashMap<>();
                        // live_s_id is the value captured when this row was bound, not re-read
                        // from itemBean.
                        requestMap.put("s_id",live_s_id);
                        requestMap.put("typ","2");
                        requestMap.put("rule","1");
                        // A new presenter is made per tap, with this adapter as its view, so the
                        // result comes back through onScuess or onFaile.
                        NewCourseTabPresenter newCourseTabPresenter = new NewCourseTabPresenter(LangRuiOpenBackTwoAdapter.this);
                        newCourseTabPresenter.startPlayBack(headerMap,requestMap);
                    } else {
                        AuthorityDialog storage = new AuthorityDialog("视频学习", mContext, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        storage.show();
                    }
                }
            });
        }else if (live_states==2){

            if (TextUtils.isEmpty(ss_name)&& TextUtils.isEmpty(s_name)){
                handViewHolder.histoey_course_name.setVisibility(View.GONE);
            }else {
                handViewHolder.histoey_course_name.setVisibility(View.VISIBLE);
                SpannableString spannableString = OtherUtils.textSpanner(mContext,ss_name, R.mipmap.qidai_img);
                handViewHolder.histoey_course_name.setLineSpacing(12,1);
                handViewHolder.histoey_course_name.setText(spannableString);
            }
            handViewHolder.history_schedule.setVisibility(View.VISIBLE);
            handViewHolder.history_schedule.setText("回放生成中");
            handViewHolder.re_back.setBackgroundResource(R.mipmap.livee_img);
            // The holder may be recycled, so the generating state installs its own re_no listener.
            // Its only action is a toast saying the playback is still being generated.
            handViewHolder.re_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showText(mContext,"回放生成中，请耐心等待");
                }
            });

        }

        // The avatar text is the last character of the instructor's name; with no name the avatar
        // text is hidden.
        handViewHolder.hand_name.setText(live_instructor);
        if (!TextUtils.isEmpty(live_instructor)){
            if (live_instructor.length()>0){
                handViewHolder.hand_text.setVisibility(View.VISIBLE);
                handViewHolder.hand_text.setText(live_instructor.substring(live_instructor.length() - 1));
            }else {
                handViewHolder.hand_text.setVisibility(View.GONE);
            }

        }else {
            handViewHolder.hand_text.setVisibility(View.GONE);
        }



        handViewHolder.history_time.setVisibility(View.GONE);
        handViewHolder.history_text.setText(live_courseware);
        handViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

    }

    @Override
    public void onScuess(Object data) {

        if (data instanceof LiveOpenBackBean){

            LiveOpenBackBean liveOpenBackBean = (LiveOpenBackBean) data;
            if (liveOpenBackBean.getErr()==0){

                LiveOpenBackBean.DataBean dataBean = liveOpenBackBean.getData();

                if (dataBean!=null){

                    List<LiveOpenBackBean.DataBean.ListBean> list = dataBean.getList();

                    if (list!=null&&list.size()>0){
                        // A new list is built on each successful response, so entries from an
                        // earlier tap are not carried over.
                        videoDatas = new ArrayList<HuodeVideoInfo>();
                        for (int j = 0; j < list.size(); j++) {

                            LiveOpenBackBean.DataBean.ListBean entry = list.get(j);
                            String live_courseware = entry.getLive_courseware();
                            int live_duration = entry.getLive_duration();//时长
                            String live_revideo_id = entry.getLive_revideo_id();//视频id
                            String live_instructor = entry.getLive_instructor();//老师
                            int is_coll = entry.getIs_coll();
                            int live_id = entry.getLive_id();
                            int live_s_id = entry.getLive_s_id();
                            String cla_url = entry.getCla_url();//班级url
                            years = entry.getYears();



                            // Overwritten for every entry, so the last entry's class url is the
                            // one kept.
                            SharedPreferencesUtil.getInstance(mContext).putSP("class_url",cla_url);
                            List<LiveOpenBackBean.DataBean.RectBean> rect = entry.getRect();
                            int state = entry.getLive_states();//课程状态

                            // Only playable entries become player items; entries in other states
                            // are skipped.
                            if (state == 3) {

                                HuodeVideoInfo huodeVideoInfo = new HuodeVideoInfo(live_courseware,
                                        live_revideo_id, live_duration + "",
                                        "", "");
                                huodeVideoInfo.setNickname(live_instructor);// 作者
                                huodeVideoInfo.setVideoTitle(live_courseware);// 视频名称
                                huodeVideoInfo.setVideoId(live_revideo_id);
                                huodeVideoInfo.setIs_coll(is_coll);
                                huodeVideoInfo.setColId(live_id+"");//课程id
                                huodeVideoInfo.setSid(live_s_id+"");//分类id
                                huodeVideoInfo.setCid(live_id+"");
                                if (rect!=null){
                                    if (rect.size()>0){
                                        for (int i=0;i<rect.size();i++){
                                            int lecture_at = rect.get(i).getLecture_at();
                                            String total_at = rect.get(i).getTotal_at();
                                            // "0" falls back to live_duration, as in the row's
                                            // duration text.
                                            if (total_at.equals("0")) {
                                                total_at = live_duration + "";
                                            }
                                            // Progress is lecture_at / total as a percentage. With
                                            // lecture_at 30 and total 5400 the fraction is about
                                            // 0.0056, or 0.56 percent, which lies between 0 and 1,
                                            // so it is stored as "1" and does not show as zero.
                                            // Other values are worked out by XMathUtil.pronum.
                                            Double lecture = Double.valueOf(lecture_at);
                                            Double total = Double.valueOf(total_at);
                                            Double fraction = lecture / total;

                                            Double percent = fraction * 100;
                                            if (percent>0&&percent<1){
                                                huodeVideoInfo.setStrTimes("1");
                                            }else {
                                                String pronum = XMathUtil.pronum(lecture_at, Integer.valueOf(total_at));
                                                huodeVideoInfo.setStrTimes(pronum);
                                            }
                                            // With several rect entries the last one sets the
                                            // length, as it does for the progress.
                                            time = Integer.valueOf(total_at);

                                        }
                                    }
                                }else {
                                    // Without rect data, the live duration gives the length and
                                    // progress is "0".
                                    time = live_duration;
                                    huodeVideoInfo.setStrTimes("0");

                                }
                                huodeVideoInfo.setVideoTime(time + "");// 视频时长
                                videoDatas.add(huodeVideoInfo);
                            }
                        }



                        // The intent's video id, title and ids come from the row saved in posi,
                        // not from the response. The full response list goes in as videoDatas.
                        LiveStreamBean.DataBean.ListBean tapped = listBean.get(posi);
                        String live_revideo_id = tapped.getLive_revideo_id();//视频id
                        int live_s_id = tapped.getLive_s_id();
                        String live_courseware = tapped.getLive_courseware();
                        int live_id = tapped.getLive_id();
                        SharedPreferencesUtil.getInstance(DWApplication.getContext()).putSP(Constants.SUBJECT,live_s_id+"");

                        Intent intent = new Intent(mContext,
                                NewSpeedPlayActivity.class);
                        intent.putExtra("videoId", live_revideo_id);
                        intent.putExtra("videoTitle", live_courseware);
                        intent.putExtra("tag", "1");
                        intent.putExtra("title", "目录");
                        intent.putExtra("cid", live_id + "");
                        intent.putExtra("sid",live_s_id +"");
                        intent.putParcelableArrayListExtra("videoDatas", videoDatas);
                        intent.putExtra("type", 2);
                        intent.putExtra("years", years);
                        intent.putExtra("playback", 1);
                        // The player is started only when at least one playable entry was built,
                        // so a response with no state-3 entries does nothing.
                        if (videoDatas!=null&&videoDatas.size()>0){
                            mContext.startActivity(intent);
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
     * Messages that contain Constants.hostError are shown as a generic "network unavailable"
     * toast; all other messages are shown as received.
     */
    public void netError(String err) {
        if(err.contains(Constants.hostError)){
            ToastUtil.showText(mContext,"网络不可用,请检查网络");
        }else {
            ToastUtil.showText(mContext,err);
        }

    }


    public void setOnItemClickListener(LangRuiOpenBackTwoAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }
    /**
     * Image span that is drawn centred on the text line, not on the baseline.
     */
    public class CenterAlignImageSpan extends ImageSpan {
        public CenterAlignImageSpan(Drawable b) {
            super(b);
        }

        public CenterAlignImageSpan(Bitmap b) {
            super(b);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
                         int y, int bottom, Paint paint) {

            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();

            // Finds the midpoint of ascent and descent around baseline y, then moves up by half
            // the image height. With y=100, ascent=-30, descent=8 and an image 20 high:
            // (100+8+100-30)/2 = 89, then 89-10 = 79. The extra -3 draws it at 76.
            int transY = ((y + fm.descent + y + fm.ascent) / 2
                    - b.getBounds().bottom / 2); // 计算y方向的位移


            // save and restore keep the translate from affecting later drawing on the same canvas.
            canvas.save();
            canvas.translate(x, transY-3);  //绘制图片位移一段距离
            b.draw(canvas);
            canvas.restore();
        }
    }
    @Override
    public int getItemCount() {
        return listBean.size();
    }
    /**
     * The views are looked up once per inflated row and reused on every bind.
     */
    final class HandViewHolder extends RecyclerView.ViewHolder {

        TextView  histoey_course_name,
                history_text, history_schedule;
        ImageView hand_img;
        TextView hand_text,hand_name,history_time;
        RelativeLayout state,re_back,re_no;
        public HandViewHolder(View view) {
            super(view);
            histoey_course_name = view.findViewById(R.id.histoey_course_name);
            history_text = view.findViewById(R.id.history_text);
            history_schedule = view.findViewById(R.id.history_schedule);
            hand_img = view.findViewById(R.id.hand_img);
            hand_text = view.findViewById(R.id.hand_text);
            hand_name = view.findViewById(R.id.hand_name_text);
            state = view.findViewById(R.id.state);
            re_back = view.findViewById(R.id.re_back);
            history_time = view.findViewById(R.id.history_time);
            re_no = view.findViewById(R.id.re_no);

        }
    }
}
