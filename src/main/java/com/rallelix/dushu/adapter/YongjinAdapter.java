/*
 * Shows commission records, each row with an avatar, type, commission amount, fee, phone, sender
 * name and time. onBindViewHolder turns every nullable string field into "" before display, so no
 * TextView receives null text. The fee label depends on the record's type code. Each Holder
 * forwards row taps to the MyOnItemClick given to the constructor.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.GetMyCommissionBean;
import com.rallelix.dushu.utils.CircleImageView;
import com.rallelix.dushu.utils.CircleTransform;
import com.rallelix.dushu.utils.ImageUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import java.util.List;

public class YongjinAdapter extends RecyclerView.Adapter<YongjinAdapter.Holder> {
    private Context context;
    private List<GetMyCommissionBean.ResultBean> list;
    public MyOnItemClick click;

    public YongjinAdapter(Context context, List<GetMyCommissionBean.ResultBean> list, MyOnItemClick click) {
        this.context = context;
        this.list = list;
        this.click=click;

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_yongjin, parent, false);
        Holder homeArticleHolder = new Holder(view,click);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        GetMyCommissionBean.ResultBean bean = list.get(position);
        // Each local copies one bean field, with null replaced by "".
        String type,head,phone,username,feiyong,addtime;

        if (bean.getTypeName()==null){
            type="";
        }else{
            type=bean.getTypeName();
        }
        if (bean.getHeadImage()==null){
            head="";
        }else{
            head=bean.getHeadImage();
        }
        if (bean.getPhone()==null){
            phone="";
        }else{
            phone=bean.getPhone();
        }

        if (bean.getSenderName()==null){
            username="";
        }else{
            username=bean.getSenderName();
        }
        // The price is a primitive double, so it needs no null check. It is appended the way Java
        // formats a double, so 5 shows as "5.0".
        double price=bean.getPrice();
        if (bean.getAgentFea()==null){
            feiyong="";
        }else{
            feiyong=bean.getAgentFea();
        }
        if (bean.getAddTime()==null){
            addtime="";
        }else{
            addtime=bean.getAddTime();
        }

        // head is never null here because it was normalized above. A value containing "http" is
        // used as a full URL, any other non-empty value is prefixed with the media host, and an
        // empty value shows the default avatar.
        if (!head.equals("")){
            if (head.contains("http")){
                ImageUtils.ShowImagCrop(context,head , holder.cir_head, new CircleTransform());
            }else{
                ImageUtils.ShowImagCrop(context,"http://www.app-media.example/"+head , holder.cir_head, new CircleTransform());
            }
        }else{
            holder.cir_head.setImageResource(R.drawable.no_touxiang);
        }
        holder.tv_type.setText(context.getResources().getString(R.string.type)+type);
        String yongjinType="";
        // Type code 2 selects the agent-fee label; any other code, including 0, selects the
        // VIP-type label.
        if (list.get(position).getType()==2){
            yongjinType=yongjinType+context.getResources().getText(R.string.dailifei);

        }else{
            yongjinType=yongjinType+context.getResources().getText(R.string.viptype);
        }
        // The leading "" makes the whole expression string concatenation, so the CharSequence from
        // getText and the double join into one String.
        holder.tv_yongjin.setText(""+context.getResources().getText(R.string.yongjintype)+price+context.getResources().getString(R.string.yuan));
        // The fee string is shown as received, between the label and the currency text; an empty
        // fee leaves the label directly followed by the currency text.
        holder.tv_feiyong.setText(yongjinType+feiyong+context.getResources().getString(R.string.yuan));
        holder.tv_phone.setText(phone);
        holder.tv_username.setText(username);
        holder.tv_addtime.setText(addtime);




    }




    @Override
    public int getItemCount() {
        return list.size();

    }


    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CircleImageView cir_head;
        public TextView tv_phone,tv_yongjin,tv_feiyong,tv_type,tv_username,tv_addtime;
        public MyOnItemClick click;


        public Holder(View view, MyOnItemClick click) {

            super(view);

            cir_head=(CircleImageView) view.findViewById(R.id.cir_head);
            tv_phone=(TextView)view.findViewById(R.id.tv_phone);
            tv_username=(TextView)view.findViewById(R.id.tv_username);
            tv_addtime=(TextView)view.findViewById(R.id.tv_addtime);
            tv_type=(TextView)view.findViewById(R.id.tv_type);
            tv_yongjin=(TextView)view.findViewById(R.id.tv_yongjin);
            tv_feiyong=(TextView)view.findViewById(R.id.tv_feiyong);
            this.click=click;
            // The whole row is the click target.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With a null listener, taps do nothing.
            if (click!=null){
                click.OnItemClick(v,getPosition());
            }
        }
    }
}
