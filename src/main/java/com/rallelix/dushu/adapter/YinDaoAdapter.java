/*
 * Serves a fixed list of ImageViews as ViewPager pages and reuses those same views; the callback
 * fires only when the image at the last position is tapped.
 */
package com.rallelix.dushu.adapter;

import android.view.View;
import android.widget.ImageView;

import com.rallelix.dushu.utils.AbstractViewPagerAdapter;

import java.util.List;

public class YinDaoAdapter extends AbstractViewPagerAdapter<ImageView> {
	public interface MyOperateCallback {
		void opera(View v);
	}

	private List<ImageView> list;
	private MyOperateCallback callback;
	public YinDaoAdapter(List<ImageView> data, MyOperateCallback callback) {
		super(data);
		this.list=data;
		this.callback=callback;
	}

	@Override
	public View newView(final int position) {
		// The modulo keeps the index in range if the position runs past the list; with 3 images,
		// position 4 maps to image 1.
		ImageView imageView = list.get(position%list.size());
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Compares the raw position, not the wrapped index, against the last index.
				if(position == list.size()-1) {
					callback.opera(v);
				}
			}
		});
		return imageView;
	}

}
