/*
 * Drives a countdown on a TextView: while ticking it shows the remaining whole seconds and blocks
 * clicks, and on finish shows the re_send string and makes the view clickable again.
 */
package com.rallelix.dushu.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.rallelix.dushu.R;

public class TimeCount extends CountDownTimer {
	private TextView tv_time;
	private Context context;
	/**
	 *
	 * @param context
	 * @param millisInFuture  总时间
	 * @param countDownInterval  步长
	 * @param textView   textview
	 */
	public TimeCount(Context context,long millisInFuture, long countDownInterval, TextView textView) {
		super(millisInFuture, countDownInterval);
		this.tv_time = textView;
		this.context = context;
	}

	/**
	 * 计时完毕时触发
	 */
	@Override
	public void onFinish() {
		tv_time.setText(context.getResources().getString(R.string.re_send));
		tv_time.setClickable(true);
	}

	/**
	 * 计时过程显示
	 */
	@Override
	public void onTick(long millisUntilFinished) {

		// Integer division drops the remainder, so 59,999 ms shows as "59S".
		tv_time.setText(millisUntilFinished / 1000 +"S");
		tv_time.setClickable(false);
	}

}
