/*
 * Builds and shows Android dialogs through static helpers. Each helper inflates its own layout,
 * creates a dialog, shows it, fills the views, and wires click listeners. Most click handlers pass
 * the tap to an optional callback and then dismiss the dialog. The promotion and daily-card
 * helpers return an inner container view to the caller. The notebook helper keeps its
 * page-indicator dots in a static array, which its page-change listener reads after the method
 * returns.
 */
package com.rallelix.dushu.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralor.utils.ScreenUtils;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.GetNoteAdapter;
import com.rallelix.dushu.adapter.ItemAdapter;
import com.rallelix.dushu.bean.CollectNoteListBean;
import com.rallelix.dushu.bean.ReasonListBean;
import com.rallelix.dushu.callback.OnCommonDiaClick;
import com.rallelix.dushu.callback.OnOperaTwoClick;
import com.rallelix.dushu.callback.OperaCallback;
import com.rallelix.dushu.callback.TuiguangDiaClick;

import java.util.List;

/**
 * Stateless static helpers, except for the points array used by showNoteBookDialog. Every method
 * needs a Context that can host a dialog.
 */
public class WinDialog {
    /**
     * 取消确认默认背景为透明的dialog
     *
     * @param tile        主标题
     * @param bnLeftStr   左边button
     * @param bnRightStr  右边button
     */
    public static void showCommenDialog(Context contxt, String tile, String bnLeftStr, String bnRightStr,
                                        final OnCommonDiaClick comClick, final boolean isSigle) {
        // The layout is inflated with no parent, so the dialog window becomes its parent once it
        // is set as the content below.
        @SuppressLint("InflateParams") final
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
                contxt).inflate(R.layout.item_popwindow, null);
        // The dialog cannot be cancelled, so the back key and outside taps do nothing. Only the
        // two buttons close it.
        final Dialog dialog = new AlertDialog.Builder(contxt).create();
        dialog.setCancelable(false);
        // show() runs before getWindow().setContentView, so the inflated layout replaces the
        // AlertDialog's own content after the dialog has been created.
        dialog.show();
        // With a transparent window background, only the shapes drawn by the layout are visible,
        // with no default dialog frame around them.
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.getWindow().setContentView(layout);
        TextView tv_title = (TextView) layout.findViewById(R.id.tv_title1);
        TextView tv_stitle = (TextView) layout.findViewById(R.id.tv_stitle);
        TextView tv_left = (TextView) layout.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) layout.findViewById(R.id.tv_right);
        View view_line = layout.findViewById(R.id.view_line);
        tv_title.setText(tile);
        tv_left.setText(bnLeftStr);
        // When isSigle is true, the right button and its divider are hidden and bnRightStr is
        // ignored, leaving a single left button.
        if (!isSigle) {
            tv_right.setText(bnRightStr);
        } else {
            tv_right.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }
        // Whether or not a callback was given, the dialog is dismissed afterwards, so a null
        // comClick gives buttons that simply close it.
        tv_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (null != comClick) {
                    comClick.onleftClick();
                }
                dialog.dismiss();
            }
        });
        // The right button follows the same rule as the left one: callback first, if present, then
        // dismiss.
        tv_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (null != comClick) {
                    comClick.onRightClick();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 取消确认默认背景为透明的dialog
     *
     * @param tile        主标题
     * @param bnLeftStr   左边button
     * @param bnRightStr  右边button
     */
    public static void showCommenDialog1(Context contxt, String tile, String stile, String bnLeftStr, String bnRightStr,
                                         final OnCommonDiaClick comClick, final boolean isSigle) {
        // Same setup as showCommenDialog on the same layout, but it can also fill the subtitle
        // view.
        @SuppressLint("InflateParams") final
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
                contxt).inflate(R.layout.item_popwindow, null);
        final Dialog dialog = new AlertDialog.Builder(contxt).create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.getWindow().setContentView(layout);
        TextView tv_title = (TextView) layout.findViewById(R.id.tv_title1);
        TextView tv_stitle = (TextView) layout.findViewById(R.id.tv_stitle);
        TextView tv_left = (TextView) layout.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) layout.findViewById(R.id.tv_right);
        View view_line = layout.findViewById(R.id.view_line);
        tv_title.setText(tile);
        tv_left.setText(bnLeftStr);
        // As above, isSigle collapses the dialog to one button and drops bnRightStr.
        if (!isSigle) {
            tv_right.setText(bnRightStr);
        } else {
            tv_right.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }
        // The subtitle is made visible only when stile is not the empty string. A null stile also
        // passes this test, because "".equals(null) is false.
        if (!"".equals(stile)){
            tv_stitle.setVisibility(View.VISIBLE);
            tv_stitle.setText(stile);
        }
        // Both buttons report to comClick when it is non-null and always dismiss. The subtitle
        // plays no part in the click handling.
        tv_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (null != comClick) {
                    comClick.onleftClick();
                }
                dialog.dismiss();
            }
        });
        tv_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (null != comClick) {
                    comClick.onRightClick();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a titled list of reason items inside a dialog that cannot be cancelled. The only ways
     * out are the close icon or picking a row.
     */
    public static void showListDialog(Context contxt, List<ReasonListBean.ResultBean> list, final OperaCallback callback, String tile) {
        @SuppressLint("InflateParams") final
        LinearLayout layout = (LinearLayout) LayoutInflater.from(
                contxt).inflate(R.layout.item_reasonlist, null);
        final Dialog dialog = new AlertDialog.Builder(contxt).create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.getWindow().setContentView(layout);
        TextView tv_title = (TextView) layout.findViewById(R.id.tv_dialogtitle);
        ListView listView = (ListView) layout.findViewById(R.id.my_listview);
        ImageView iv_close = (ImageView) layout.findViewById(R.id.iv_close);
        tv_title.setText(tile);
        // ItemAdapter renders the given list. The positions that ListView reports in the
        // item-click listener refer to this adapter's rows.
        ItemAdapter adapter = new ItemAdapter(contxt, list);
        listView.setAdapter(adapter);
        // The close icon dismisses the dialog without calling the callback, so the caller gets no
        // selection in that case.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // A tap passes the tapped row position to callback.opera, if a callback exists, and then
        // closes the dialog. For example, tapping the third row calls opera(2).
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != callback) {
                    callback.opera(position);
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * 签到结果dialog，背景透明，按位显示连续天数（超过三位显示999）
     */
    public static void showQiandaoDialog(Context contxt, String day, String sorce) {
        @SuppressLint("InflateParams") final
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
                contxt).inflate(R.layout.item_qiandaowindow, null);
        final Dialog dialog = new AlertDialog.Builder(contxt).create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.getWindow().setContentView(layout);
        TextView tv_daybai = (TextView) layout.findViewById(R.id.tv_daybai);
        TextView tv_dayshi = (TextView) layout.findViewById(R.id.tv_dayshi);
        TextView tv_dayge = (TextView) layout.findViewById(R.id.tv_dayge);
        TextView tv_sorce = (TextView) layout.findViewById(R.id.tv_sorce);
        TextView tv_true = (TextView) layout.findViewById(R.id.tv_true);
        // The streak count in day is split into one character per view: hundreds, tens and units.
        // Examples: "7" sets only the units view; "42" sets tens to 4 and units to 2; "123" sets
        // 1, 2 and 3. Four or more characters, such as "1234", show 9, 9, 9. The characters are
        // used as given, not checked to be digits.
        int length = day.length();
        // An empty day string sets none of the digit views, so they keep whatever text the layout
        // defines. Leading positions are also left at layout defaults for short strings.
        if (length > 0) {
            if (length == 1) {
                tv_dayge.setText(day);
            } else if (length == 2) {
                String shi = day.substring(0, 1);
                String ge = day.substring(1, 2);
                tv_dayshi.setText(shi);
                tv_dayge.setText(ge);
            } else if (length == 3) {
                String bai = day.substring(0, 1);
                String shi = day.substring(1, 2);
                String ge = day.substring(2, 3);
                tv_daybai.setText(bai);
                tv_dayshi.setText(shi);
                tv_dayge.setText(ge);
            } else {
                tv_daybai.setText("9");
                tv_dayshi.setText("9");
                tv_dayge.setText("9");
            }
        }
        // The score is appended to a fixed prefix as plain text, so any string is accepted.
        tv_sorce.setText("获取积分x" + sorce);
        // The confirm text is the only way to close this dialog, because it cannot be cancelled.
        tv_true.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    /**
     * One indicator dot per notebook page. showNoteBookDialog replaces this array on every call,
     * and its page listener indexes into it.
     */
    public static ImageView[] points;

    /**
     * Shows the notebook items in a ViewPager inside a sized dialog, with a row of dots marking
     * the current page. The list must not be empty, because the first dot is enabled
     * unconditionally at the end.
     */
    public static void showNoteBookDialog(Context context, final List<CollectNoteListBean.ResultBean> list, OnOperaTwoClick callback) {
        points = new ImageView[list
                .size()];
        @SuppressLint("InflateParams") final
        LinearLayout layout = (LinearLayout) LayoutInflater.from(
                context).inflate(R.layout.activity_getnotebook, null);
        LinearLayout linear_dialog = (LinearLayout) layout.findViewById(R.id.linear_dialog);
        Dialog dialog = new AlertDialog.Builder(context).create();
        // The container is sized before the dialog is shown. Width is the screen width minus 50dp.
        // Height is screen height / 4 * 3 in integer arithmetic. For example, 1920 gives 480 * 3 =
        // 1440, and 1001 gives 250 * 3 = 750, so the remainder is dropped first.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linear_dialog.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(context) - UIUtils.dip2px(50);
        params.height = ScreenUtils.getScreenHeight(context) / 4 * 3;
        linear_dialog.setLayoutParams(params);
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.getWindow().setContentView(layout);
        // The adapter receives the list, the callback and the dialog itself, so the pages it
        // builds have access to the same dialog.
        GetNoteAdapter adapter = new GetNoteAdapter(context, list, callback, dialog);
        ViewPager pager = (ViewPager) layout.findViewById(R.id.viewpager);
        LinearLayout linear_radio = (LinearLayout) layout.findViewById(R.id.linear_radio);
        pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // When a page is selected, every dot is disabled and then only the selected one is
        // enabled. Exactly one dot stays enabled, and the selector drawable shows its state.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < list.size(); i++) {
                    points[i].setEnabled(false);
                }
                points[position].setEnabled(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // All dots share one params object: wrap-content width, full row height, and 8 pixel side
        // margins, which are not converted from dp.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mParams.setMargins(8, 0, 8, 0);
        // One dot is created per list item and added in order. Each dot starts disabled and
        // carries its index as a tag, so dot i matches page i.
        for (int i = 0; i < list.size(); i++) {
            points[i] = new ImageView(context);
            points[i].setLayoutParams(mParams);
            points[i].setBackgroundResource(R.drawable.selector_notebook);
            points[i].setEnabled(false);
            points[i].setTag(i);
            linear_radio.addView(points[i]);
        }
        // This enables the dot for page 0, which the pager shows first and which gets no
        // onPageSelected call. An empty list gives a zero-length array, so this line would throw
        // ArrayIndexOutOfBoundsException.
        int currentIndex = 0;
        points[currentIndex].setEnabled(true);
    }

    /**
     * Shows the promotion layout with only the QR image filled, then returns its inner container
     * to the caller while the dialog stays open.
     */
    public static View showImgDialog(Context contxt, String imgTop, String content, String qrcode) {
        @SuppressLint("InflateParams") final
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
                contxt).inflate(R.layout.item_tuiguangwindow, null);
        final Dialog dialog = new AlertDialog.Builder(contxt).create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.getWindow().setContentView(layout);
        LinearLayout linear_child = (LinearLayout) layout.findViewById(R.id.linear_child);
        ImageView iv_close = (ImageView) layout.findViewById(R.id.iv_tuiguangclose);
        ImageView iv_save = (ImageView) layout.findViewById(R.id.iv_save);
        TextView tv_zhinan = (TextView) layout.findViewById(R.id.tv_zhinan);
        CircleImageView cir_head = (CircleImageView) layout.findViewById(R.id.cir_head);
        TextView tv_username = (TextView) layout.findViewById(R.id.tv_username);
        ImageView iv_erweima = (ImageView) layout.findViewById(R.id.iv_erweima);
        ImageView iv_tuiguangshare = (ImageView) layout.findViewById(R.id.iv_tuiguangshare);
        // qrcode must not be null, because equals is called on it. A non-empty value is appended
        // to the server prefix and loaded through ImageUtils, using pic_nopic as the fallback. An
        // empty value shows pic_nopic directly.
        if (!qrcode.equals("")) {
            ImageUtils.GlideShowImageAsBitmap(contxt, "http://www.bookserver.example/" + qrcode,
                    iv_erweima, R.drawable.pic_nopic);
        } else {
            iv_erweima.setImageResource(R.drawable.pic_nopic);
        }
        // Only the close icon is wired here, and it just dismisses the dialog.
        iv_close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        return linear_child;
    }


    /**
     * 推广dialog，背景透明，显示头像、用户名和二维码
     */
    public static View showTuiguangDialog(Context contxt, String headpath, String userName, String qrcode, final TuiguangDiaClick comClick) {
        @SuppressLint("InflateParams") final
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
                contxt).inflate(R.layout.item_tuiguangwindow, null);
        final Dialog dialog = new AlertDialog.Builder(contxt).create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.getWindow().setContentView(layout);
        LinearLayout linear_child = (LinearLayout) layout.findViewById(R.id.linear_child);
        ImageView iv_close = (ImageView) layout.findViewById(R.id.iv_tuiguangclose);
        ImageView iv_save = (ImageView) layout.findViewById(R.id.iv_save);
        TextView tv_zhinan = (TextView) layout.findViewById(R.id.tv_zhinan);
        CircleImageView cir_head = (CircleImageView) layout.findViewById(R.id.cir_head);
        TextView tv_username = (TextView) layout.findViewById(R.id.tv_username);
        ImageView iv_erweima = (ImageView) layout.findViewById(R.id.iv_erweima);
        ImageView iv_tuiguangshare = (ImageView) layout.findViewById(R.id.iv_tuiguangshare);
        // As in showImgDialog, the QR path is relative to the server prefix, and an empty string
        // falls back to the placeholder image.
        if (!qrcode.equals("")) {
            ImageUtils.GlideShowImageAsBitmap(contxt, "http://www.bookserver.example/" + qrcode,
                    iv_erweima, R.drawable.pic_nopic);
        } else {
            iv_erweima.setImageResource(R.drawable.pic_nopic);
        }
        // An empty headpath shows the default avatar. A path containing "http" anywhere is loaded
        // as a full URL; any other path gets the server prefix. Both are cropped round by
        // CircleTransform.
        if (!headpath.equals("")) {
            if (headpath.contains("http")) {
                ImageUtils.ShowImagCrop(contxt, headpath, cir_head, new CircleTransform());
            } else {
                ImageUtils.ShowImagCrop(contxt, "http://www.bookserver.example/" + headpath, cir_head, new CircleTransform());
            }
        } else {
            cir_head.setImageResource(R.drawable.no_touxiang);
        }
        // An empty userName leaves the name view with its layout text.
        if (!userName.equals("")) {
            tv_username.setText(userName);
        }
        iv_close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        // The guide link reports topClick and then closes the dialog.
        tv_zhinan.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (null != comClick) {
                    comClick.topClick();
                }
                dialog.dismiss();
            }
        });
        // Saving calls saveClick but does not dismiss, so the dialog and the returned container
        // stay on screen afterwards.
        iv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != comClick) {
                    comClick.saveClick();
                }
            }
        });
        // Sharing reports through onRightClick and then closes the dialog.
        iv_tuiguangshare.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (null != comClick) {
                    comClick.onRightClick();
                }
                dialog.dismiss();
            }
        });
        return linear_child;
    }

    /**
     * Shows a bottom action sheet with two icon-and-label actions and a cancel text. The drawleft
     * and drawright values are drawable resource ids.
     */
    public static void showBottomDialog(Context context, int drawleft, String lefttext, int drawright, String righttext,
                                        final OnCommonDiaClick comClick) {
        @SuppressLint("InflateParams") final
        View layout = LayoutInflater.from(context).inflate(
                R.layout.play_action, null);
        // Setting the minimum width to the screen width makes the sheet span the full width
        // instead of wrapping its content.
        layout.setMinimumWidth(ScreenUtils.getScreenWidth(context));
        // A plain Dialog with the action-sheet style is used here. Unlike the other helpers, its
        // content is set before show(), and it can be cancelled with the back key or an outside
        // tap.
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        // Gravity BOTTOM pins the window to the bottom edge of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setContentView(layout);
        dialog.show();
        TextView txt_cancel = (TextView) layout.findViewById(R.id.txt_cancel);
        ImageView iv_left = (ImageView) layout.findViewById(R.id.iv_left);
        ImageView iv_right = (ImageView) layout.findViewById(R.id.iv_right);
        TextView tv_left = (TextView) layout.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) layout.findViewById(R.id.tv_right);
        iv_left.setImageResource(drawleft);
        iv_right.setImageResource(drawright);
        tv_left.setText(lefttext);
        tv_right.setText(righttext);
        txt_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Only the two icons are clickable, not their labels. Each reports to comClick, if
        // present, then dismisses.
        iv_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (null != comClick) {
                    comClick.onleftClick();
                }
                dialog.dismiss();
            }
        });
        iv_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (null != comClick) {
                    comClick.onRightClick();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a daily card with today's date details, the given text and a background image, and
     * returns the outer container view.
     */
    public static View showRiQianDialog(Context contxt, String bgpath, String content) {
        @SuppressLint("InflateParams") final
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
                contxt).inflate(R.layout.item_dialog_riqian, null);
        final Dialog dialog = new AlertDialog.Builder(contxt).create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.getWindow().setContentView(layout);
        LinearLayout linear_all = (LinearLayout) layout.findViewById(R.id.linear_all);
        LinearLayout layout1 = (LinearLayout) layout.findViewById(R.id.linear_content);
        ImageView iv_close = (ImageView) layout.findViewById(R.id.iv_close);
        ImageView iv_bg = (ImageView) layout.findViewById(R.id.iv_bg);
        TextView tv_nongli = (TextView) layout.findViewById(R.id.tv_nongli);
        TextView tv_time = (TextView) layout.findViewById(R.id.tv_time);
        TextView tv_xingqi = (TextView) layout.findViewById(R.id.tv_xingqi);
        TextView tv_ri = (TextView) layout.findViewById(R.id.tv_ri);
        TextView et_content = (TextView) layout.findViewById(R.id.et_content);
        // The date fields come from TimeUtils: day of month plus a suffix, weekday, system date,
        // and a prefixed lunar date. They are read at the moment the dialog opens.
        tv_ri.setText(TimeUtils.getDay()+"日");
        tv_xingqi.setText(TimeUtils.getWeek());
        tv_time.setText(TimeUtils.getSysDate());
        tv_nongli.setText("农历" + TimeUtils.getNLDate());
        et_content.setText(content);
        // bgpath must not be null. A non-empty value is loaded under the server prefix; an empty
        // one shows the placeholder.
        if (!bgpath.equals("")) {
        ImageUtils.GlideShowImageAsBitmap(contxt, "http://www.bookserver.example/" + bgpath,
                iv_bg, R.drawable.pic_nopic);

        } else {
            iv_bg.setImageResource(R.drawable.pic_nopic);
        }
        // The close icon is the only way to dismiss this card.
        iv_close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        // The caller receives linear_all, the container holding the card, while the dialog remains
        // showing.
        return linear_all;
    }
}
