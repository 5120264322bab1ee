/*
 * Two-column grid of character cards, each with a cover image, name, category tag and gender icon.
 * onBindViewHolder first sizes and places the card through setCardView, which derives the width
 * from the screen and the margins from the column. It then fills in the text and images, loading
 * the cover through GlideImageLoader.
 */
package com.cyvatro.momo.ui.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.cyvatro.momo.R;
import com.cyvatro.momo.bean.result.CharlistBean;
import com.cyvatro.momo.ui.customView.recyclerview.BaseRecyclerAdapter;
import com.cyvatro.momo.utils.DensityUtil;
import com.cyvatro.momo.utils.glide.GlideImageLoader;

public class ContentAdapter extends BaseRecyclerAdapter<CharlistBean> {
    private final double STANDARD_SCALE = 1.1;
    private final float SCALE = (float) (4.0/3);
    private GlideImageLoader glideImageLoader=new GlideImageLoader();
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.content_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ContentViewHolder contentViewHolder=(ContentViewHolder)holder;
        setCardView(contentViewHolder, contentViewHolder.ll,position);
        contentViewHolder.name.setText(data.get(position).getName());
        // A missing category clears the tag, so a recycled row does not keep the previous item's
        // text.
        if (data.get(position).getCategoryName()!=null){
            contentViewHolder.tv_label.setText("#"+data.get(position).getCategoryName());
        }else {
            contentViewHolder.tv_label.setText("");
        }
        // Any gender value other than 1 gets the female icon.
        if (data.get(position).getGender()==1){
            contentViewHolder.gender.setImageResource(R.drawable.baseline_male_24);
        }else {
            contentViewHolder.gender.setImageResource(R.drawable.baseline_female_24);
        }

        glideImageLoader.displayImage(context,data.get(position).getCoverImage(),contentViewHolder.iv_bg,false);
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        if (data!=null)
            return data.size();
        return 0;
    }
    class ContentViewHolder extends ViewHolder{
        public LinearLayout ll;
        public ImageView iv_bg;
        public TextView name;
        public ImageView gender;
        public TextView tv_label;
        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.name);
            iv_bg=itemView.findViewById(R.id.iv_bg);
            gender=itemView.findViewById(R.id.gender);
            ll=itemView.findViewById(R.id.ll);
            tv_label=itemView.findViewById(R.id.tv_label);
        }
    }
    /**
     * The column follows parity: even positions sit in the left column with 16 dp outer and 3 dp
     * inner margins, and odd positions mirror that. The width is half of the screen less 41 dp.
     * With a 1080 px screen where 41 dp comes to 123 px, (1080 - 123) / 2 gives 478 after the int
     * cast.
     */
    private void setCardView(ContentViewHolder holder, View itemView, int positon) {
        //计算图片大小
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ll.getLayoutParams();
        float itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context,41)) / 2;
        Log.e("linty", "itemWidth--------------->>>itemWidth"+itemWidth);
        layoutParams.width=(int) itemWidth;
        if (positon%2!=0){
            layoutParams.setMargins(DensityUtil.dip2px(context,3),DensityUtil.dip2px(context,6),DensityUtil.dip2px(context,16),0);
        }else{
            layoutParams.setMargins(DensityUtil.dip2px(context,16),DensityUtil.dip2px(context,6),DensityUtil.dip2px(context,3),0);
        }
        // Row 0 gets a shorter 181 dp card and every other row gets 260 dp, with the image view's
        // maximum height matching.
        if (positon==0){
            layoutParams.height=DensityUtil.dip2px(context,181);
            holder.iv_bg.setMaxHeight(DensityUtil.dip2px(context,181));

        }else {
            layoutParams.height=DensityUtil.dip2px(context,260);
            holder.iv_bg.setMaxHeight(DensityUtil.dip2px(context,260));
        }
            // The params object is changed in place above, but only rows other than 0 apply it
            // through setLayoutParams.
            if (positon!=0)
            itemView.setLayoutParams(layoutParams);
        //设置最大宽度
            holder.iv_bg.setMaxWidth((int) itemWidth);
    }

}
