/*
 * Fills the profile header of an anchor detail list from a GetAuchorDetailBean and has no click
 * handling. toValue turns each null text into "" and loads a circular avatar. A path that contains
 * "http" is used as given, any other non-empty path gets a fixed host prefix, and an empty path
 * shows the placeholder.
 */
package com.rallelix.dushu.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.bean.GetAuchorDetailBean;
import com.rallelix.dushu.utils.CircleImageView;
import com.rallelix.dushu.utils.CircleTransform;
import com.rallelix.dushu.utils.ImageUtils;

public class ZhuboHeaderHolder extends RecyclerView.ViewHolder {

    private Context context;
    private TextView tv_zhuboname;
    private CircleImageView iv_zhubo;
    private TextView tv_zhubozhiwei;
    private TextView tv_zhubocontent;

    public ZhuboHeaderHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        tv_zhuboname = (TextView) itemView.findViewById(R.id.tv_zhuboname);
        iv_zhubo = (CircleImageView) itemView.findViewById(R.id.iv_zhubo);
        tv_zhubozhiwei = (TextView) itemView.findViewById(R.id.tv_zhubozhiwei);
        tv_zhubocontent = (TextView) itemView.findViewById(R.id.tv_zhubocontent);
    }

    public void toValue(GetAuchorDetailBean myresult) {
        // getResult() is read without a null check, so the bean passed in must already carry a
        // result.
        GetAuchorDetailBean.ResultBean result = myresult.getResult();
        String headImage = result.getHeadImage() == null ? "" : result.getHeadImage();
        String name = result.getName() == null ? "" : result.getName();
        String career = result.getCareer() == null ? "" : result.getCareer();
        String introduction = result.getIntroduction()== null ? "" : result.getIntroduction();
        if (!headImage.equals("")){
            // The check is contains and not startsWith, so any path with "http" anywhere in it,
            // including an https address, is loaded unchanged.
            if (headImage.contains("http")){
                ImageUtils.ShowImagCrop(context, headImage, iv_zhubo, new CircleTransform());
            }else {
                ImageUtils.ShowImagCrop(context, "http://www.bookapp.example/" + headImage, iv_zhubo, new CircleTransform());
            }
        }else {
            iv_zhubo.setImageResource(R.drawable.pic_nopic);
        }

        tv_zhuboname.setText(name);
        // Introduction is already non-null at this point, so appending "" changes nothing.
        tv_zhubocontent.setText(introduction+"");
        tv_zhubozhiwei.setText(career);
    }



}
