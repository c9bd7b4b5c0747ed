/*
 * Pages through the image addresses from the "list" extra in a ViewPager, building a new ImageView
 * for each page and loading it with Glide. A counter such as "3/5" follows the current page, and
 * tapping any image finishes the activity.
 */
package io.students.langrui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import io.students.langrui.R;
import io.students.langrui.base.BaseActivity;

/** Full-screen photos (extras list of urls, currentPosition); swipe between them, tap to close. */
public class PhotoViewActivity extends BaseActivity {

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected void iView() {
        ArrayList<String> list = getIntent().getStringArrayListExtra("list");
        // A missing extra becomes an empty list, so getCount returns 0 instead of failing on null.
        ArrayList<String> urls = list == null ? new ArrayList<>() : list;
        TextView index = findViewById(R.id.photo_index);
        ViewPager pager = findViewById(R.id.photo_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its own ImageView, so an identity check matches a view
                // to its page.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(PhotoViewActivity.this);
                String url = urls.get(position);
                Glide.with(PhotoViewActivity.this).load(url.contains("http") ? url : "http://" + url).into(image);
                image.setOnClickListener(v -> finish());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Page views are not recycled; removing the view lets the pager drop the page.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                index.setText((position + 1) + "/" + urls.size());
            }
        });
        // With position 2 of five addresses, the counter reads "3/5" before the pager moves there.
        // Later swipes update it through onPageSelected.
        int current = getIntent().getIntExtra("currentPosition", 0);
        index.setText((current + 1) + "/" + urls.size());
        pager.setCurrentItem(current);
    }

    @Override
    protected void InitializationData() {
    }
}
