/*
 * Binds a list of Attention contacts into alphabetically grouped rows. A row shows a letter header
 * only where its first pinyin letter differs from the row before it, and the row is marked
 * selected when its attention flag is non-zero. Row and icon taps go to an OperaCallback by
 * position. The adapter never changes the flags itself, so the callback's owner must update the
 * list and rebind for a selection to show. getSelect reads the same list to build a comma-joined
 * id string of the selected, non-top entries.
 */
package com.rallelix.dushu.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.bean.Attention;
import com.rallelix.dushu.callback.OperaCallback;
import com.rallelix.dushu.utils.pinyin.DigitalUtil;
import com.zenmevex.powerrecycle.PowerAdapter;

import java.util.List;

public class IndexAdapter extends PowerAdapter<Attention> {
    /**
     * The caller's list reference itself is stored, so later edits to that list are what binding
     * and getSelect see.
     */
    private List<Attention> list;// 友人列表
    private OperaCallback listener;

    public IndexAdapter(List<Attention> list, OperaCallback listener){
        this.list = list;
        this.listener=listener;

    }

    @Override
    public RecyclerView.ViewHolder onViewHolderCreate(ViewGroup parent, int viewType) {
        return new IndexHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fenhui,parent,false),listener);
    }

    @Override
    public void onViewHolderBind(RecyclerView.ViewHolder holder, int position) {
        IndexHolder myHolder = (IndexHolder) holder;
        Attention person = list.get(position);
        String pinyin = person.getPinyin();
        String name = person.getName();
        person.getIsAttention();
        int isTop = person.getIstop();

        // Only the first character is kept, and an empty or null pinyin yields an empty letter
        // here.
        String mFirstPinyin = String.valueOf(TextUtils.isEmpty(pinyin)?"" : pinyin.charAt(0));
        String mPreFirstPinyin="";// 前一个对象的拼音首字母
        // Position 0 compares against "-", so the first row shows its header whenever it has an
        // ordinary letter.
        if (position == 0){
            mPreFirstPinyin= "-";
        }else {
            Attention preGirl = (Attention) list.get(position-1);
            String prePinyin = preGirl.getPinyin();
            String preName =  preGirl.getName();
            // A previous row without pinyin falls back to the first character of its name.
            mPreFirstPinyin = String.valueOf(TextUtils.isEmpty(prePinyin)?preName.charAt(0) : prePinyin.charAt(0));

        }

        // Letters that DigitalUtil.isDigital reports as digits are blanked, so consecutive
        // digit-led rows compare equal and do not repeat a header.
        if (DigitalUtil.isDigital(mFirstPinyin)){
            mFirstPinyin = "";
        }
        if (DigitalUtil.isDigital(mPreFirstPinyin)){
            mPreFirstPinyin = "";
        }

        myHolder.linear_fenhui.setTag(position);

        // 设置拼音字母
        myHolder.mTvPinyin
                .setVisibility(mFirstPinyin.compareToIgnoreCase(mPreFirstPinyin) == 0 ? View.GONE
                        : View.VISIBLE);
        // Rows with istop 1 skip the grouping rule and show a header whenever their letter is
        // non-empty. For example, pinyin li, liu, wang gives headers L, none, W; if liu were top
        // it would also show L.
        if (isTop==1){
            myHolder.mTvPinyin.setVisibility(mFirstPinyin.equals("") ? View.GONE
                    : View.VISIBLE);
        }

        myHolder.mTvPinyin.setText(String.valueOf(mFirstPinyin.toUpperCase()));
        // 设置名字
        myHolder.mTvName.setText(name);
        // Selection is taken from the data at bind time: an isAttention of 0 means unselected, and
        // any other value means selected.
        myHolder.linear_fenhui.setSelected(list.get(position).getIsAttention()==0?false:true);


    }
    /**
     * Collects the ids of entries whose isAttention is non-zero and whose istop is not 1,
     * appending a comma after each, then drops the final comma. For ids 3 and 7 it builds "3,7,"
     * and returns "3,7"; with no match it returns an empty string.
     */
    public String getSelect(){
        String uid="";
        for (int i = 0; i <list.size() ; i++) {
            if (list.get(i).getIsAttention()!=0) {
                if (list.get(i).getIstop()!=1) {
                    uid += list.get(i).getId() + ",";
                }
            }
        }
        if(uid.length()>=2) {
            uid = uid.substring(0,uid.length()-1);
        }
        return uid;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }


    /**
     * The icon and the whole row report taps through the same callback with the adapter position,
     * so the receiver cannot tell which one was tapped.
     */
    class IndexHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView mTvPinyin;// 拼音首字母
        private ImageView rb_img;
        private TextView mTvName;// 名字
        private LinearLayout linear_fenhui;
        private OperaCallback callBack;

        public IndexHolder(View itemView, OperaCallback callBack) {
            super(itemView);
            this.callBack=callBack;
            mTvPinyin = (TextView) itemView.findViewById(R.id.tv_pinyin);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            rb_img = (ImageView) itemView.findViewById(R.id.rb_img);
            linear_fenhui= (LinearLayout) itemView.findViewById(R.id.linear_fenhui);

            rb_img.setOnClickListener(this);
            linear_fenhui.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (callBack!=null){
                callBack.opera(getAdapterPosition());
            }
        }
    }
}
