/*
 * Supplies rows for an AdapterView listing a micro class's videos, each with episode number, name
 * and duration. getView reuses recycled rows through a holder stored as the view's tag. It colours
 * the number badge by whether the video is marked as playing.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.bean.MicroClassDetailBean;

import java.util.List;

public class VideoItemAdapter extends BaseAdapter {
    private Context context;
    private List<MicroClassDetailBean.ResultBean.MicroClassBean.VideoBean> list;
    public VideoItemAdapter(Context context, List<MicroClassDetailBean.ResultBean.MicroClassBean.VideoBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViedeoHolder viedeoHolder=null;
        // A null view means there is no row to reuse, so one is inflated, its three text views are
        // looked up once and stored as the tag. Otherwise the tag is read back; this cast works
        // because every row is created here with the same tag type.
        if(view==null){
            viedeoHolder=new ViedeoHolder();
            // Inflating with a null parent means the layout parameters on the row's root in XML
            // are not applied.
            view=LayoutInflater.from(context).inflate(R.layout.item_videolist,null);
            viedeoHolder.tv_videodescrip=(TextView)view.findViewById(R.id.tv_descrip);
            // The video name goes into the view with id tv_wuliustate.
            viedeoHolder.tv_videoname=(TextView)view.findViewById(R.id.tv_wuliustate);
            viedeoHolder.tv_itemid=(TextView)view.findViewById(R.id.tv_itemid);
            view.setTag(viedeoHolder);
        }else {
            viedeoHolder=(ViedeoHolder) view.getTag();
        }
        MicroClassDetailBean.ResultBean.MicroClassBean.VideoBean videoBean = list.get(i);
        String videoname=videoBean.getVideoName()==null?"":videoBean.getVideoName();
        String duration=videoBean.getDuration()==null?"":videoBean.getDuration();
        int currentNumber=videoBean.getCurrentSeries();
        // Both branches set background and text colour, so a recycled row never keeps another
        // video's playing style: playing uses white text on rect_mainsmallyuan, otherwise grey
        // (197,197,197) on rect_greysmallyuan.
        if(videoBean.isPlay()){
            viedeoHolder.tv_itemid.setBackgroundResource(R.drawable.rect_mainsmallyuan);
            viedeoHolder.tv_itemid.setTextColor(Color.rgb(255,255,255));
        }else {
            viedeoHolder.tv_itemid.setBackgroundResource(R.drawable.rect_greysmallyuan);
            viedeoHolder.tv_itemid.setTextColor(Color.rgb(197,197,197));
        }
        // The int is concatenated with an empty string so setText takes it as text and not as a
        // resource id.
        viedeoHolder.tv_itemid.setText(""+currentNumber);
        viedeoHolder.tv_videoname.setText(videoname);
        viedeoHolder.tv_videodescrip.setText("时长"+duration);
        return view;
    }

    public class ViedeoHolder{
        public TextView tv_videoname;
        public TextView tv_videodescrip;
        public TextView tv_itemid;
    }
}
