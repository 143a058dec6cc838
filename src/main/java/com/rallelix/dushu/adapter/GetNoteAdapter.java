/*
 * Builds one ViewPager page per collected note, shown inside a dialog. Each page shows the note's
 * cover, title and content, plus two image buttons. A tap on a button passes the page position to
 * the OnOperaTwoClick callback and then dismisses the dialog. The same list goes to the superclass
 * and is read here by position.
 */
package com.rallelix.dushu.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.bean.CollectNoteListBean;
import com.rallelix.dushu.callback.OnOperaTwoClick;
import com.rallelix.dushu.utils.AbstractViewPagerAdapter;
import com.rallelix.dushu.utils.ImageUtils;

import java.util.List;

public class GetNoteAdapter extends AbstractViewPagerAdapter<CollectNoteListBean.ResultBean> {

    private OnOperaTwoClick callback;
    private Dialog dialog;
    private List<CollectNoteListBean.ResultBean> list;
    private Context context;

    public GetNoteAdapter(Context context, List<CollectNoteListBean.ResultBean> data, final OnOperaTwoClick callback, final Dialog dialog) {
        super(data);
        this.list = data;
        this.context = context;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public View newView(final int position) {
        // Inflated with no parent, so layout attributes on the item's root are not applied by the
        // inflater.
        View view = LayoutInflater.from(context).inflate(R.layout.item_notedetail2, null);
        ImageView iv_notepic = (ImageView) view.findViewById(R.id.iv_notepic);
        TextView tv_notetitle = (TextView) view.findViewById(R.id.tv_notetitle);
        TextView tv_notecontent = (TextView) view.findViewById(R.id.tv_notecontent);

        final CollectNoteListBean.ResultBean resultBean = list.get(position);
        String content;
        String pic;
        String title;
        // Null fields become empty strings, so the text views and the cover check below never get
        // null.
        if(resultBean.getContent()==null){
            content="";
        }else{
            content=resultBean.getContent();
        }
        if(resultBean.getTitle()==null){
            title="";
        }else{
            title=resultBean.getTitle();
        }
        if(resultBean.getCoverImage()==null){
            pic="";
        }else{
            pic=resultBean.getCoverImage();
        }


        // A non-empty cover path is relative to the book server and gets its base address
        // prepended; an empty one shows the no-picture placeholder.
        if (!pic.equals("")) {
            ImageUtils.GlideShowImageCrop(context, "http://www.bookserver.example/"+pic, iv_notepic, R.drawable.pic_nopic);
        } else {
            iv_notepic.setImageResource(R.drawable.pic_nopic);
        }
        tv_notetitle.setText(title);
        tv_notecontent.setText(content);
        final ImageView tv_left = (ImageView) view.findViewById(R.id.iv_collect);    //取消收藏
        final ImageView tv_right = (ImageView) view.findViewById(R.id.iv_delete);           //删除
        // Both listeners capture this page's position. The callback runs before the dialog closes,
        // and a null callback would throw on tap.
        tv_left.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onleftClick(position);
                dialog.dismiss();
            }
        });
        tv_right.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onRightClick(position);
                dialog.dismiss();
            }
        });

        return view;
    }
}
