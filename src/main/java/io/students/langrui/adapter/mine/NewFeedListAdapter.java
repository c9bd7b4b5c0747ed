/*
 * Binds feed posts, each with a description folded to three lines, a top time formatted by
 * DateUtil, a grid of tags and up to three picture slots loaded with Glide. The tags come from the
 * comma-separated feed_type. Each bind builds a new NewFeedItemAdapter for them in a four-column
 * grid. The picture slots are reset and refilled on every bind, because holders are reused across
 * rows with different picture counts. Tapping a picture opens PhotoViewActivity with the post's
 * full URL list, that slot's index and type 1.
 */
package io.students.langrui.adapter.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.students.langrui.R;
import io.students.langrui.activity.PhotoViewActivity;
import io.students.langrui.bean.my.MyFeedListBean;
import io.students.langrui.util.DateUtil;
import io.students.langrui.view.ExpandTextView;

import java.util.ArrayList;
import java.util.List;

public class NewFeedListAdapter extends RecyclerView.Adapter {
    /**
     * Must be non-null, since getItemCount and onBindViewHolder read it without a check.
     */
    private List<MyFeedListBean.DataBean> data;
    private Context mContext;

    public NewFeedListAdapter(Context context, List<MyFeedListBean.DataBean> mData) {
        this.mContext = context;
        this.data = mData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        //引用布局文件
        View view = LayoutInflater
                .from(mContext)
                .inflate(R.layout.item_feed, viewGroup, false);
        //创建ViewHolder,并将View传进去
        return new MyViewHolder(view, viewType);
    }


    public void setData(List<MyFeedListBean.DataBean> mData) {
        this.data = mData;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final ExpandTextView read_more;
        private final ImageView img_one,img_two,img_three;
        private final TextView time;
        private final RecyclerView recy;
        LinearLayout lin_img;

        public MyViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            read_more = itemView.findViewById(R.id.read_more);
            img_one = itemView.findViewById(R.id.img_one);
            img_two = itemView.findViewById(R.id.img_two);
            img_three = itemView.findViewById(R.id.img_three);
            recy = itemView.findViewById(R.id.recy);
            time = itemView.findViewById(R.id.time);
            lin_img = itemView.findViewById(R.id.lin_img);

        }

    }

    /**
     * Scratch fields shared by all binds; each branch writes the URLs it loads just before loading
     * them, so no value read here comes from another row.
     */
    private String path,path2,path3;
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            holder.read_more.setMaxLines(3);
            holder.read_more.setFoldContent(data.get(position).getFeed_descs());
            holder.time.setText(DateUtil.getStringTimes(data.get(position).getTop_at()));
            MyFeedListBean.DataBean dataBean = data.get(position);
            String feed_type = dataBean.getFeed_type();
            // A feed_type of "a,b,c" yields three tag cells, one without commas yields a single
            // cell, and an empty string yields one empty cell. A null feed_type throws.
            String[] split = feed_type.split(",");
            List<String> list = new ArrayList<>();
            for(int k=0;k<split.length;k++){
                list.add(split[k]);
            }
            NewFeedItemAdapter newFeedItemAdapter = new NewFeedItemAdapter(mContext, list);
            // A new layout manager and adapter replace the ones left in the nested list by the
            // holder's previous row.
            holder.recy.setLayoutManager(new GridLayoutManager(mContext, 4));
            holder.recy.setAdapter(newFeedItemAdapter);
            final List<String> pic_urls = dataBean.getUrls();
            if(pic_urls!=null &&pic_urls.size()>0){
                // a recycled row may have hidden the images or disabled and filled other slots
                holder.lin_img.setVisibility(View.VISIBLE);
                holder.img_two.setEnabled(true);
                holder.img_three.setEnabled(true);
                Glide.with(mContext).clear(holder.img_one);
                Glide.with(mContext).clear(holder.img_two);
                Glide.with(mContext).clear(holder.img_three);
                // With one or two URLs the unused slots are disabled, so taps on them fire no
                // click. A list longer than three matches no branch and leaves all three slots
                // cleared.
                if(pic_urls.size()==1){
                    holder.img_two.setEnabled(false);
                    holder.img_three.setEnabled(false);

                    if(pic_urls.get(0).contains("http")){
                        path = pic_urls.get(0);
                    }else{
                        path = "http://"+pic_urls.get(0);
                    }
                    Glide.with(mContext).load(path).into(holder.img_one);

                }else if(pic_urls.size()==2){
                    holder.img_three.setEnabled(false);
                    if(pic_urls.get(0).contains("http")){
                        path = pic_urls.get(0);
                        path2 = pic_urls.get(1);
                    }else{
                        path = "http://"+pic_urls.get(0);
                        path2 = "http://"+pic_urls.get(1);
                    }
                    Glide.with(mContext).load(path).into(holder.img_one);
                    Glide.with(mContext).load(path2).into(holder.img_two);

                }else if(pic_urls.size()==3){
                    if(pic_urls.get(0).contains("http")){
                        path = pic_urls.get(0);
                        path2 = pic_urls.get(1);
                        path3 = pic_urls.get(2);
                    }else{
                        path = "http://"+pic_urls.get(0);
                        path2 = "http://"+pic_urls.get(1);
                        path3 = "http://"+pic_urls.get(2);
                    }

                    Glide.with(mContext).load(path).into(holder.img_one);
                    Glide.with(mContext).load(path2).into(holder.img_two);
                    Glide.with(mContext).load(path3).into(holder.img_three);
                }

            }else{
                holder.lin_img.setVisibility(View.GONE);
            }

            // Listeners are attached even when the picture row is hidden; each one uses the
            // pic_urls captured in this bind.
            holder.img_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    // The cast requires getUrls to return an ArrayList; any other List type throws
                    // ClassCastException on tap.
                    intent.putStringArrayListExtra("list", (ArrayList<String>) pic_urls);//传递的是一个集合
                    // currentPosition is the slot's index into the list: 0 here, then 1 and 2 in
                    // the next two handlers.
                    intent.putExtra("currentPosition", 0);
                    intent.putExtra("type", 1);
                    mContext.startActivity(intent);
                }
            });
            holder.img_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putStringArrayListExtra("list", (ArrayList<String>) pic_urls);//传递的是一个集合
                    intent.putExtra("currentPosition", 1);
                    intent.putExtra("type", 1);
                    mContext.startActivity(intent);
                }
            });
            holder.img_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putStringArrayListExtra("list", (ArrayList<String>) pic_urls);//传递的是一个集合
                    intent.putExtra("currentPosition", 2);
                    intent.putExtra("type", 1);
                    mContext.startActivity(intent);
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 条目点击接口回调
     */
    public interface OnItemClickListener {
        public void OnItemClick(View view, int position);
    }

    private OnItemClickListener mListener;

    /**
     * 设置条目监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
