/*
 * Two-column grid of photos, where locked photos are drawn blurred under a lock icon. Each bind
 * sizes the card through setCardView, loads the image plainly or blurred depending on isUnlock,
 * and then sets the visibility of the lock and left views.
 */
package com.cyvatro.momo.ui.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.cyvatro.momo.R;
import com.cyvatro.momo.bean.result.Photo;
import com.cyvatro.momo.ui.customView.recyclerview.BaseRecyclerAdapter;
import com.cyvatro.momo.utils.DensityUtil;
import com.cyvatro.momo.utils.glide.GlideImageLoader;

public class DetailsAdapter extends BaseRecyclerAdapter<Photo> {
    private GlideImageLoader glideImageLoader=new GlideImageLoader();
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.details_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ContentViewHolder contentViewHolder=(ContentViewHolder) holder;
        setCardView(contentViewHolder, contentViewHolder.content,position);
        // Locked photos are shown blurred
            if (data.get(position).isUnlock())
            glideImageLoader.displayImage(context,data.get(position).getUrl(),contentViewHolder.imageView,false);
            else
                glideImageLoader.displayWithBlur(context,data.get(position).getUrl(),contentViewHolder.imageView);
        // The lock icon shows exactly when the photo is still locked.
        contentViewHolder.lock.setVisibility(data.get(position).isUnlock()? View.GONE:View.VISIBLE);
        // The left view appears only on odd positions, which form the right-hand column.
        contentViewHolder.left.setVisibility(position%2==0?View.GONE:View.VISIBLE);

        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    class ContentViewHolder extends ViewHolder{
       public View bottom;
       public TextView name;
       public ImageView imageView;
        public View left;
        public ImageView lock;
       public RelativeLayout ll;
       public CardView content;
        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.imageview);
            left=itemView.findViewById(R.id.left);
            lock=itemView.findViewById(R.id.lock);
            ll=itemView.findViewById(R.id.ll);
            content=itemView.findViewById(R.id.content);
        }
    }
    /**
     * Even positions form the left column with 19 dp outer and 3 dp inner margins, and odd
     * positions mirror that, so the margins of one row add up to the 44 dp taken off the screen
     * width. For a 1080 px screen where 44 dp comes to 132 px, each card is (1080 - 132) / 2 = 474
     * px wide.
     */
    private void setCardView(ContentViewHolder holder, View itemView, int positon) {
        //计算图片大小
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemView.getLayoutParams();
        float itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context,44)) / 2;
        Log.e("linty", "itemWidth--------------->>>itemWidth"+itemWidth);
        layoutParams.width=(int) itemWidth;
        if (positon%2!=0){
            layoutParams.setMargins(DensityUtil.dip2px(context,3),DensityUtil.dip2px(context,6),DensityUtil.dip2px(context,19),0);
        }else{
            layoutParams.setMargins(DensityUtil.dip2px(context,19),DensityUtil.dip2px(context,6),DensityUtil.dip2px(context,3),0);
        }

        // Every card is 260 dp tall, and the image is capped to the same height.
        layoutParams.height=DensityUtil.dip2px(context,260);
        holder.imageView.setMaxHeight(DensityUtil.dip2px(context,260));

            itemView.setLayoutParams(layoutParams);
        //设置最大宽度
            holder.imageView.setMaxWidth((int) itemWidth);
    }
}
