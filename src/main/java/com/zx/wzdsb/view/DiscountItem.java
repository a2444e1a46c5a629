/*
 * Shows one recharge offer as a selectable row: the constructors inflate the item layout into this
 * view and cache its icon and text views, which setSelect and the text setters then update.
 * setData or setText builds a sentence with a fixed Chinese template around three values and
 * paints those three values red at 14sp. setData also keeps the bean, so getData and getDataId can
 * return it later. Either constructor must have run init before any setter, because the setters
 * use the cached views.
 */
package com.zx.wzdsb.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zx.wzdsb.R;
import com.zx.wzdsb.bean.DiscountInfoBean;

public class DiscountItem extends LinearLayout {
    private Context context;
    /**
     * Written by setSelect; it records the state last shown by the icon.
     */
    boolean selected = false;
    DiscountInfoBean.DataBean data;
    private TextView contentText;
    private ImageView selectIcon;

    public DiscountItem(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Passing this as the root with attach set to true makes the layout's views children of
        // this LinearLayout, so findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.item_discount, this,true);
        selectIcon = (ImageView) findViewById(R.id.iv_select);
        contentText = (TextView) findViewById(R.id.tv_content);
    }

    public DiscountItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setSelect(boolean select){
        this.selected = select;
        if (select) {
            selectIcon.setBackgroundResource(R.drawable.icon_selected);
        }else {
            selectIcon.setBackgroundResource(R.drawable.icon_select);
        }
    }

    public void setText(String x,String y,String z){
        // The span offsets depend on the template's fixed literals: the first literal is 2 chars,
        // the second 5 and the third 4, so x starts at 2, y at 7+len(x) and z at 11+len(x)+len(y).
        // With x="100元", y="90元" and z="30天", the spans are 2–6, 11–14 and 18–21. Changing any
        // literal means changing these numbers.
        SpannableStringBuilder style=new SpannableStringBuilder("充值"+x+"(只需支付"+y+",有效期"+z+")");

//设置文字的前景色
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)),2, x.length()+2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The size span covers the same range as the color span before it, and its pixel size
        // comes from sp2px, so it follows the user's font scale.
        style.setSpan(new AbsoluteSizeSpan(sp2px(context, 14)),2, x.length()+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)),7+x.length(), 7+x.length()+y.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(sp2px(context, 14)),7+x.length(), 7+x.length()+y.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)),11+x.length()+y.length(), 11+x.length()+y.length()+z.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(sp2px(context, 14)),11+x.length()+y.length(), 11+x.length()+y.length()+z.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(style);
    }

    public void setData(DiscountInfoBean.DataBean dataBean){
        this.data = dataBean;
        // The unit suffix is counted in each length, so the red span also covers it: a money value
        // of 100 gives "100元", which is 4 chars, so the span is 2–6.
        String x = dataBean.getCharge_account_money()+"元";
        String y = dataBean.getActual_pay_money()+"元";
        String z =dataBean.getExpire()+"天";
        SpannableStringBuilder style=new SpannableStringBuilder("充值"+x+"(只需支付"+y+",有效期"+z+")");

//设置文字的前景色
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)),2, x.length()+2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(sp2px(context, 14)),2, x.length()+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)),7+x.length(), 7+x.length()+y.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(sp2px(context, 14)),7+x.length(), 7+x.length()+y.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)),11+x.length()+y.length(), 11+x.length()+y.length()+z.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(sp2px(context, 14)),11+x.length()+y.length(), 11+x.length()+y.length()+z.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(style);
    }

    public String getDataId(){
        // Returns an empty string until setData has stored a bean.
        return data == null ? "" : data.getId();
    }

    public DiscountInfoBean.DataBean getData(){
        return data;
    }

    /**
     * Converts sp to whole pixels by rounding to the nearest pixel: with scaledDensity 2.75, 14sp
     * gives 38.5 + 0.5 = 39.0, which is cast to 39.
     */
    public static int sp2px(Context context, float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int)(scaledDensity * spValue + 0.5F);
    }
}
