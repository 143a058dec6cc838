/*
 * Shows one book exchange order: initView takes the order id from the launching intent and the
 * stored login values, initData requests the detail, and success fills the views and sets button
 * labels from the returned status. The two bottom buttons then act on that cached status and the
 * fields success stored, opening payment or cancel screens or asking to delete, remind or confirm
 * receipt. Responses with flags 52, 53 or 54, and "ok" results from the pay or cancel screens, end
 * this screen with result code 111. A CountDownTimer, started only for unpaid orders, keeps the
 * remaining pay time in timeLost and is cancelled in onDestroy.
 */
package com.rallelix.dushu.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.book.BookDetailActivity;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.ChangeDetailBean;
import com.rallelix.dushu.callback.OnCommonDiaClick;
import com.rallelix.dushu.pre.ExchangePre;
import com.rallelix.dushu.pre.OrderPre;
import com.rallelix.dushu.utils.ImageUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.TimeUtils;
import com.rallelix.dushu.utils.WinDialog;

/**
 * 交换详情
 */
public class OrderDetailActivity extends DSActivity {
	@Bind(R.id.tv_state)
	TextView tv_state;
	@Bind(R.id.tv_paydes)
	TextView tv_paydes;
	@Bind(R.id.tv_losttime)
	TextView tv_losttime;

	@Bind(R.id.linear_waitpay)
	LinearLayout linear_waitpay;
	@Bind(R.id.linear_transport)
	LinearLayout linear_transport;
	@Bind(R.id.linear_toporder)
	LinearLayout linear_toporder;
	@Bind(R.id.linear_peichang)
	LinearLayout linear_peichang;


	@Bind(R.id.iv_book)
	ImageView iv_book;
	@Bind(R.id.tv_goodsname)
	TextView tv_goodsname;
	@Bind(R.id.tv_changemoney)
	TextView tv_changemoney;
	@Bind(R.id.tv_paymoney)
	TextView tv_paymoney;
	@Bind(R.id.tv_yufei)
	TextView tv_yufei;
	@Bind(R.id.tv_ordersn)
	TextView tv_ordersn;
	@Bind(R.id.tv_orderpaytime)
	TextView tv_orderpaytime;
	@Bind(R.id.iv_tishi)
	ImageView iv_tishi;

	@Bind(R.id.tv_left)
	TextView tv_left;
	@Bind(R.id.tv_right)
	TextView tv_right;

	@Bind(R.id.tv_kuaidino)
	TextView tv_kuaidino;
	@Bind(R.id.tv_transport)
	TextView tv_transport;

	private ExchangePre pre;
	private String access_id;
	private String uniqueCode;
	private String bookOrderId;
	private OrderPre orderPre;
	/**
	 * Freight and exchange money are boxed Doubles set in success and added together for every
	 * money amount shown or sent to payment.
	 */
	private Double yunfei;
	private int changeType;
	/**
	 * Set only in success; until the detail arrives it stays 0, which matches no branch in left or
	 * right, so both buttons do nothing.
	 */
	private int orderState;
	private String changePoint;
	private Double changeMoney;
	/**
	 * Used as milliseconds because it goes straight to CountDownTimer; onTick keeps overwriting it
	 * with the time still left.
	 */
	private long timeLost;//失效时间

	private String myMoney;
	private String bookName;
	private String ordersn;
	private String bookId;//书的ID 用于跳转到书籍详情
	private String addTime;//下单时间
	private String sysTime;//系统时间

	private MyTimeCount count;

	@Override
	public int setLayoutId() {
		return R.layout.activity_orderdetail;
	}

	/**
	 * Rereads the stored login values on every return to the foreground, so later button requests
	 * use whatever is stored at that moment.
	 */
	@Override
	public void onResume() {
		super.onResume();
		access_id= SharePreferenceUtil.getSharedStringData(context,"access_id");
		uniqueCode= SharePreferenceUtil.getSharedStringData(context,"uniqueCode");

	}

	@Override
	public void initView() {
		setTitleText(getResources().getString(R.string.orderdetail));
		pre= new ExchangePre(this);
		orderPre=new OrderPre(this);
		// Comes only from the launching intent and is used by every request and by the pay and
		// cancel screens; a missing extra leaves it null.
		bookOrderId=getIntent().getStringExtra("bookOrderId");
		access_id= SharePreferenceUtil.getSharedStringData(context,"access_id");
		uniqueCode= SharePreferenceUtil.getSharedStringData(context,"uniqueCode");
	}

	@Override
	public void initData() {
		// The progress dialog shown here is dismissed in success or onFaild, whichever the request
		// reaches.
		showDialog();
		pre.getMyChangeDetail(access_id,uniqueCode,bookOrderId);
	}

	@Override
	public void success(Object o, int flag) {
		dismissDialog();
		// The flag picks the response type: 47 is cast to ChangeDetailBean, while 52, 53 and 54
		// are BaseBean; any other flag only dismisses the dialog.
		switch (flag){
			case 47:
				ChangeDetailBean bean=(ChangeDetailBean)o;
				if (bean.isSuccess()){
					ChangeDetailBean.ResultBean resultBean=bean.getResult();
					orderState=resultBean.getStatus();
					changeType=resultBean.getChangeType();
					// Null strings become empty so the later equals checks and setText calls never
					// receive null.
					bookId=resultBean.getBookId()==null?"":resultBean.getBookId();
					String picImg=resultBean.getBookImg()==null?"":resultBean.getBookImg();
					changeMoney=resultBean.getChangeMoney();//换取的钱
					bookName=resultBean.getBookName()==null?"":resultBean.getBookName();

					String logisticCompany=resultBean.getLogisticCompany()==null?"":resultBean.getLogisticCompany();//快递公司名称
					String logisticNum=resultBean.getLogisticNum()==null?"":resultBean.getLogisticNum();//快递公司码

					yunfei=resultBean.getFreight();//运费
					timeLost=resultBean.getPayTimeLimit();//失效时间
					String orderTime=resultBean.getOrderTime()==null?"":resultBean.getOrderTime();//下单时间
					addTime=resultBean.getOrderTime()==null?"":resultBean.getOrderTime();//下单时间
					sysTime=resultBean.getSysTime()==null?"":resultBean.getSysTime();//系统时间
					myMoney=resultBean.getMoney()==null?"":resultBean.getMoney();
					changePoint=resultBean.getChangePoint()==null?"":resultBean.getChangePoint();//兑换的积分
					ordersn=resultBean.getBookOrderNum()==null?"":resultBean.getBookOrderNum();//订单号
					String closeReason=resultBean.getCancelReason()==null?"":resultBean.getCancelReason();//关闭原因
					// The compensation row is hidden on every detail load, whatever the state.
					linear_peichang.setVisibility(View.GONE);

					if (!picImg.equals("")){
						ImageUtils.GlideShowImage(context,"http://www.books.example/"+picImg,iv_book,R.drawable.pic_nopic);
					}else{
						iv_book.setImageResource(R.drawable.pic_nopic);
					}
					// Amounts depend on changeType: 2 shows points only, and 3 shows points plus
					// money and freight, e.g. points 100, money 5.0 and freight 2.0 give
					// "100积分+7.0元". Any other type leaves both amount views as the layout has
					// them.
					if (changeType==2){//全部积分
						tv_changemoney.setText(changePoint+"积分");
						tv_paymoney.setText(changePoint+"积分");
					}else if (changeType==3){//积分+钱数
						tv_changemoney.setText(changePoint+"积分+"+(changeMoney+yunfei)+"元");
						tv_paymoney.setText(changePoint+"积分+"+(changeMoney+yunfei)+"元");
						if (yunfei!=0&&yunfei!=0.00){
							tv_yufei.setText("(含运费"+yunfei+"元)");
						}
					}
					tv_goodsname.setText(bookName);
					tv_kuaidino.setText(logisticNum);
					tv_transport.setText(logisticCompany);
					tv_ordersn.setText(ordersn);
					tv_orderpaytime.setText(addTime);
					if (orderState==1){//待支付
						iv_tishi.setImageResource(R.drawable.book_tishi);
						tv_state.setText(getResources().getString(R.string.waitpay));
						tv_left.setText(getResources().getString(R.string.quxiao));
						tv_right.setText("付款");
						linear_waitpay.setVisibility(View.VISIBLE);
						// The countdown needs both times present, but neither feeds it: timeLost
						// alone sets its length, and it ticks once a second.
						if (!orderTime.equals("")&&!sysTime.equals("")){
							//开始支付倒计时
							count = new MyTimeCount(timeLost,1000);
							count.start();
						}
						if (changeType==3){
							tv_paydes.setText("已支付"+changePoint+"积分还需支付￥"+(changeMoney+yunfei));
						}

					}else if(orderState==-1||orderState==-3){//超时关闭||已取消
						iv_tishi.setImageResource(R.drawable.book_tishi);
						if (orderState==-3){
							tv_paydes.setText("取消原因："+closeReason);
							tv_state.setText(getResources().getText(R.string.alreadyclose));
						}else{
							tv_paydes.setText("失败原因：付款超时");
							tv_state.setText(getResources().getString(R.string.fail));
						}
						linear_waitpay.setVisibility(View.GONE);
						tv_right.setVisibility(View.GONE);
						tv_left.setText(getResources().getString(R.string.deleteord));
					}else{
						linear_toporder.setBackgroundColor(Color.rgb(235,242,250));
						iv_tishi.setImageResource(R.drawable.book_finish);
						tv_paydes.setVisibility(View.GONE);
						linear_waitpay.setVisibility(View.GONE);
						tv_state.setTextColor(Color.rgb(17,17,17));
						if (orderState==2){//待发货
							tv_state.setText(getResources().getString(R.string.waitsend));
							linear_transport.setVisibility(View.GONE);
							tv_left.setText(getResources().getString(R.string.quxiao));
							tv_right.setText(getResources().getString(R.string.tixingsend));
						}else if (orderState==3){//待收货
							tv_state.setText(getResources().getString(R.string.waitget));
							linear_transport.setVisibility(View.VISIBLE);
							tv_left.setText(getResources().getString(R.string.quxiao));
							tv_right.setText(getResources().getString(R.string.sureget));
						}else if (orderState==6){//已完成
							tv_state.setText(getResources().getString(R.string.isfinish));
							tv_left.setText(getResources().getString(R.string.deleteord));
							tv_right.setText(getResources().getString(R.string.rechang));
						}
					}
				}else{
					UIUtils.showToastSafe(bean.getMsg());
				}
				break;
			case 52:
				baseBeanOpera(o);
				break;
			case 53:
				baseBeanOpera(o);
				break;
			case 54:
				baseBeanOpera(o);
				break;

		}
	}

	/**
	 * Always toasts the message; only on success does it return flag "ok" with result code 111 and
	 * close, the same signal onActivityResult passes on from the pay and cancel screens.
	 */
	public void baseBeanOpera(Object o){
		BaseBean baseBean=(BaseBean)o;
		UIUtils.showToastSafe(baseBean.getMsg());
		if (baseBean.isSuccess()){
			Intent intent=new Intent();
			intent.putExtra("flag","ok");
			setResult(111,intent);
			finish();
		}

	}

	@Override
	public void onFaild(int i, boolean b, Throwable throwable) {
		dismissDialog();
	}
	@OnClick(R.id.tv_left)
	public void left(View view){
		if (orderState==1||orderState==2){//待支付或待发货 取消订单
			closeOrd();
		}else if(orderState==-1||orderState==6||orderState==-3){//删除订单
			deleteOrd();
		}else if (orderState==3){
			WinDialog.showCommenDialog(context, getResources().getString(R.string.closeordertishi), getResources().getString(R.string.know), "", new OnCommonDiaClick() {
				@Override
				public void onleftClick() {

				}

				@Override
				public void onRightClick() {

				}
			},true);
		}
	}

	@OnClick(R.id.tv_right)
	public void right(View view){
		if (orderState==1){//待支付 跳转支付订单
			Bundle bundle=new Bundle();
			bundle.putString("orderNum",ordersn);
			bundle.putString("bookOrderUid",bookOrderId);
			bundle.putInt("changeType",changeType);

			bundle.putString("money",(changeMoney+yunfei)+"");
			bundle.putLong("lostTime",timeLost);
			bundle.putString("sorce",changePoint);
			bundle.putString("myMoney",myMoney);
			bundle.putString("myMoney",myMoney);
			bundle.putString("orderDes",bookName+"-"+getResources().getString(R.string.duihuan));

			gotoActivityForResult(PayOrderActivity.class,bundle,102);

		}else if (orderState==2){//已支付 待发货
			showDialog();
			orderPre.RemainShipment(access_id,uniqueCode,bookOrderId);
		}else if (orderState==3){//已支付 待收货
			confirmGet();
		}else if(orderState==6){//跳转到书籍详情
			Bundle bundle2=new Bundle();
			bundle2.putString("bookUid",bookId);
			gotoActivity(BookDetailActivity.class,bundle2);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only request code 102, used by both the pay and cancel screens, and passes a
		// result on only when their flag is "ok".
		if (data!=null&&requestCode==102){
			if (data.getStringExtra("flag").equals("ok")){//操作成功 返回并刷新
				Intent intent=new Intent();
				intent.putExtra("flag","ok");
				setResult(111,intent);
				finish();
			}
		}
	}

	//确认收货
	public void confirmGet(){
		// The receipt request is sent only from the dialog's right button, and its response
		// arrives in success.
		WinDialog.showCommenDialog(context, getResources().getString(R.string.confirmtishi), getResources().getString(R.string.leftconfirm),  getResources().getString(R.string.confirm), new OnCommonDiaClick() {
			@Override
			public void onleftClick() {

			}

			@Override
			public void onRightClick() {
				showDialog();
				orderPre.ConfirmReceipt(access_id,uniqueCode,bookOrderId);
			}
		},false);
	}
	//取消订单
	public void closeOrd(){
		Bundle bundle=new Bundle();
		// The type and order id tell the cancel screen what to cancel; its result comes back under
		// code 102.
		bundle.putString("type","bookorder");
		bundle.putString("orderId",bookOrderId);
		gotoActivityForResult(CancleOrderActivity.class,bundle,102);
	}
	//删除订单
	public void deleteOrd(){
		// Deletion is requested only from the right button, and the response is handled in
		// success.
		WinDialog.showCommenDialog(context, getResources().getString(R.string.deletetishi), getResources().getString(R.string.wait),  getResources().getString(R.string.sure), new OnCommonDiaClick() {
			@Override
			public void onleftClick() {

			}

			@Override
			public void onRightClick() {
				showDialog();
				orderPre.deleteBook(access_id,uniqueCode,bookOrderId);
			}
		},false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// count exists only for unpaid orders with both times present; cancelling stops onTick and
		// onFinish from running after the screen is gone.
		if (count!=null){
			count.cancel();
		}
	}

	/**
	 * An inner class, so its callbacks can reach the activity's views, context and timeLost.
	 */
	class MyTimeCount extends CountDownTimer {
		public MyTimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// On expiry this dialog's right button closes this screen and opens the book detail,
			// while its left button has no action.
			WinDialog.showCommenDialog(context, getResources().getString(R.string.order), getResources().getString(R.string.close), getResources().getString(R.string.sure), new OnCommonDiaClick() {
				@Override
				public void onleftClick() {

				}

				@Override
				public void onRightClick() {
					finish();
					Bundle bundle=new Bundle();
					bundle.putString("bookUid",bookId);
					gotoActivity(BookDetailActivity.class,bundle);
				}
			},true);

		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Keeps timeLost current so that tapping pay passes the time still left rather than
			// the original limit; the same value is formatted for the log and the label.
			timeLost=millisUntilFinished;
			Log.v("lost", TimeUtils.longToTime(millisUntilFinished));
			tv_losttime.setText(TimeUtils.longToTime(millisUntilFinished));

		}
	}
}
