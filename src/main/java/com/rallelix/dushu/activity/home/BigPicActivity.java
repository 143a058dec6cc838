/*
 * The launching intent supplies the picture list and the start index. A ViewPager shows them,
 * building an ImageView for each page on demand, and a counter label follows the visible page. The
 * adapter, the page listener and showCount all read the same list field, so it must be set before
 * the adapter is attached. showCount is also called once directly, which fills the label even when
 * the start page is 0 and no page change is reported.
 */
package com.rallelix.dushu.activity.home;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over a post's or an activity's pictures: Serializable "list" of image paths,
 * starting at the IMAGE_POSITION extra. A tap closes it.
 */
public class BigPicActivity extends DSActivity {
    public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
    private List<String> list;
    private TextView tv_count;

    @Override
    public int setLayoutId() {
        return R.layout.activity_bigpic;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        // A missing extra becomes an empty list, so getCount and showCount never meet null. An
        // empty list gives a pager with no pages and a label that counts against 0.
        list = (List<String>) getIntent().getSerializableExtra("list");
        if (list == null) {
            list = new ArrayList<>();
        }
        tv_count = (TextView) findViewById(R.id.tv_count);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_pics);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView img = new ImageView(context);
                // A null entry becomes an empty path. Any path without "http" somewhere in it is
                // treated as relative and joined to the fixed image host, so "a/b.jpg" loads from
                // that host while a full address is used as is.
                String path = list.get(position) == null ? "" : list.get(position);
                ImageUtils.GlideShowImage(context, path.contains("http") ? path : "http://www.app-host.example/" + path,
                        img, R.drawable.pic_nopic);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The view itself is returned as the page key, which isViewFromObject compares by
                // identity and destroyItem later removes.
                container.addView(img);
                return img;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCount(position);
            }
        });
        // Defaults to the first picture when the extra is absent.
        int position = getIntent().getIntExtra(IMAGE_POSITION, 0);
        pager.setCurrentItem(position);
        showCount(position);
    }

    private void showCount(int position) {
        // The index shown is one-based: page 2 of a 5-item list passes 3 and 5 to the format
        // string.
        tv_count.setText(getResources().getString(R.string.scr_bigpic_count, position + 1, list.size()));
    }
}
