/*
 * Lays out role cards in two columns. Each card is half the screen width less a fixed gap, with
 * margins that depend on whether the position is odd or even, and the first card shorter than the
 * rest. onBindViewHolder sizes the card through setCardView, then fills in the name, an optional
 * "#category" label, a gender icon and the cover image.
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
import androidx.recyclerview.widget.RecyclerView;

import com.cyvatro.momo.R;
import com.cyvatro.momo.bean.result.MyRole;
import com.cyvatro.momo.ui.customView.recyclerview.BaseRecyclerAdapter;
import com.cyvatro.momo.utils.DensityUtil;
import com.cyvatro.momo.utils.glide.GlideImageLoader;

public class MyRoleContentAdapter extends BaseRecyclerAdapter<MyRole> {

    private final double STANDARD_SCALE = 1.1;
    private final float SCALE = 1.3333333333333333333333333333333f;

    private GlideImageLoader glideImageLoader = new GlideImageLoader();


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Stores the context that setCardView and the image loader use. Binding depends on this
        // having run first.
        return new MyRoleContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.content_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyRoleContentViewHolder contentViewHolder = (MyRoleContentViewHolder) holder;
        // Card size is set before content is bound. The second argument is the holder's own ll
        // view, so the params that are read and those that are written belong to the same view.
        setCardView(contentViewHolder, contentViewHolder.ll, position);
        contentViewHolder.name.setText(data.get(position).getCharacter().getName());
        // With no category the label is cleared instead of left alone, so a recycled card does not
        // keep the previous role's tag.
        if (data.get(position).getCharacter().getCategoryName() != null) {
            contentViewHolder.tv_label.setText("#" + data.get(position).getCharacter().getCategoryName());
        } else {
            contentViewHolder.tv_label.setText("");
        }
        // Only gender 1 shows the male icon. Any other value, including unset, shows the female
        // icon.
        if (data.get(position).getCharacter().getGender() == 1) {
            contentViewHolder.gender.setImageResource(R.drawable.baseline_male_24);
        } else {
            contentViewHolder.gender.setImageResource(R.drawable.baseline_female_24);
        }
        glideImageLoader.displayImage(context, data.get(position).getCharacter().getCoverImage(), contentViewHolder.iv_bg, false);
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter can be attached before data arrives.
        if (data != null) {
            return data.size();
        } else {
            return 0;
        }
    }

    /**
     * 根据位置设置对应卡片Margins
     */
    private void setCardView(MyRoleContentViewHolder holder, View itemView, int positon) {
        // 获取到父类Item参数布局（因为需要设置Margin）
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ll.getLayoutParams();
        // 获取每个Item的宽度（需要减去左右的间隙）
        float itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 41)) / 2;
        Log.e("marlow", "itemWidth--------------->>>itemWidth" + itemWidth);
        // 获取到左侧距离（间隔）
        int itemMarginsLeft = DensityUtil.dip2px(context, 3);
        // 获取到上边距
        int itemMarginsTop = DensityUtil.dip2px(context, 6);
        // 获取到右边距
        int itemMarginsRight = DensityUtil.dip2px(context, 16);
        // 设置单个item的宽高（因为图片需要Wrap_Content，所以需要设置父类的宽高）
        layoutParams.width = (int) itemWidth;
        // 判断是否是第偶数个View
        if (positon % 2 != 0) {
            // 第偶数个需要右对齐
            layoutParams.setMargins(itemMarginsLeft, itemMarginsTop, itemMarginsRight, 0);
        } else {
            // Even positions, the left column, put the wide 16dp margin on the left and 3dp on the
            // right. Odd positions mirror this, so the two columns sit flush with the screen
            // edges.
            layoutParams.setMargins(itemMarginsRight, itemMarginsTop, itemMarginsLeft, 0);
        }
        // 第一个
        if (positon == 0) {
            // 设置item的高度
            layoutParams.height = DensityUtil.dip2px(context, 181);
            // 图片布局的最大高度
            holder.iv_bg.setMaxHeight(DensityUtil.dip2px(context, 181));
        } else {
            // 设置item的高度
            layoutParams.height = DensityUtil.dip2px(context, 260);
            // 图片布局的最大高度
            holder.iv_bg.setMaxHeight(DensityUtil.dip2px(context, 260));
        }

        // 第一个不重新设置布局参数
        if (positon != 0) {
            // Only positions other than 0 pass the params back through setLayoutParams, which asks
            // for a new layout. For position 0 the params are changed in place and not set again.
            itemView.setLayoutParams(layoutParams);
        }

        // 设置图片的最大宽度
        holder.iv_bg.setMaxWidth((int) itemWidth);
    }

    class MyRoleContentViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView iv_bg;
        public ImageView gender;
        public LinearLayout ll;
        public TextView tv_label;

        public MyRoleContentViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            gender = itemView.findViewById(R.id.gender);
            ll = itemView.findViewById(R.id.ll);
            tv_label = itemView.findViewById(R.id.tv_label);
        }
    }
}
