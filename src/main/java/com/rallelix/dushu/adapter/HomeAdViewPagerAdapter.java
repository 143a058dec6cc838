/*
 * Fills the home banner carousel with one image view per banner item, as wide as the screen. Each
 * view carries its item position as a tag under glide_tag_id. The adapter itself is the click
 * listener: a tap reads the tag back and passes the position to MyAdOnClickListener.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.draralor.utils.ScreenUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.bean.LunboBean;
import com.rallelix.dushu.utils.CarouselPagerAdapter;
import com.rallelix.dushu.utils.CarouselViewPager;
import com.rallelix.dushu.utils.ImageUtils;
import com.joooonho.SelectableRoundedImageView;

import java.util.List;

/**
 * 首页轮播图Adapter
 */
public class HomeAdViewPagerAdapter extends CarouselPagerAdapter<CarouselViewPager> implements View.OnClickListener {


    private List<LunboBean> dataSource;
    private Context context;
    private MyAdOnClickListener listener;

    public HomeAdViewPagerAdapter(CarouselViewPager viewPager, List<LunboBean> dataSource, MyAdOnClickListener listener, Context context) {
        super(viewPager);
        this.dataSource = dataSource;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getCountOfVisual() {
        // A null list counts as zero banners.
        return dataSource != null ? dataSource.size() : 0;
    }

    @Override
    public Object instantiateRealItem(ViewGroup container, int position) {
        SelectableRoundedImageView imageView = new SelectableRoundedImageView(context);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Height keeps a 75:43 ratio with integer division: a 1080 px wide screen gives 1080 * 43
        // / 75 = 619 px.
        int screenHeight = screenWidth * 43 / 75;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context), screenHeight);
        imageView.setLayoutParams(layoutParams);
        imageView.setCornerRadiiDP(0, 0, 0, 0);
        imageView.setOnClickListener(this);
        // Stores the real item position passed in here, which onClick later reports.
        imageView.setTag(R.id.glide_tag_id, position);
         String path = dataSource.get(position).getImagePath();
        // A null path is treated as empty and shows the placeholder; other paths get the server
        // base prepended.
        if(path==null){
            path="";
        }
        if (!(path.equals(""))) {
            ImageUtils.GlideLunboImg(context , "http://www.bookserver.example/"+path, imageView, R.drawable.pic_nopic);
        } else {
            imageView.setImageResource(R.drawable.pic_nopic);
        }
        // The pager adapter has to attach the page to the container itself before returning it.
        container.addView(imageView);
        return imageView;
    }


    @Override
    public void onClick(View v) {
        // Views without an Integer tag under this key are ignored; for a tagged tap the listener
        // must not be null.
        if (v.getTag(R.id.glide_tag_id) != null && v.getTag(R.id.glide_tag_id) instanceof Integer) {
            Integer position = (Integer) v.getTag(R.id.glide_tag_id);
            listener.myOnClick(position);

        }
    }

    public interface MyAdOnClickListener {
        void myOnClick(int position);

    }
}
