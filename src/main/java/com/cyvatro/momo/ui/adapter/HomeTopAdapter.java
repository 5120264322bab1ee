/*
 * Horizontal strip of top-level category tiles, each with a background that marks selection, a
 * title and an icon. Selection comes from each bean's isSelect flag, so the owner changes the
 * flags and refreshes the adapter. This class holds no selected index of its own.
 */
package com.cyvatro.momo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.cyvatro.momo.R;
import com.cyvatro.momo.bean.result.HomeTopBean;
import com.cyvatro.momo.ui.customView.recyclerview.BaseRecyclerAdapter;
import com.cyvatro.momo.utils.glide.GlideImageLoader;

public class HomeTopAdapter extends BaseRecyclerAdapter<HomeTopBean> {
    /**
     * Declares its own context, which hides the inherited field of the same name.
     * onCreateViewHolder sets this one, and bind reads it.
     */
    public Context context;
    GlideImageLoader loader=new GlideImageLoader();
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new HomeTopViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_top_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomeTopViewHolder viewHolder=(HomeTopViewHolder)holder;
        HomeTopBean bean = data.get(position);

        // Only the first tile shows space2 in place of space, giving it a different spacer from
        // the rest.
        if (position==0){
            viewHolder.space2.setVisibility(View.VISIBLE);
            viewHolder.space.setVisibility(View.GONE);
        }else {
            viewHolder.space2.setVisibility(View.GONE);
            viewHolder.space.setVisibility(View.VISIBLE);
        }
        viewHolder.topBg.setBackgroundResource(bean.isSelect()?R.drawable.home_top_item_bg_selected:R.drawable.home_top_item_bg_normal);
        // Line breaks are removed from the name, so a two-line name shows on one line; for example
        // "AI\nChat" becomes "AIChat".
        viewHolder.title.setText(bean.getName().replace("\n",""));
        // The local drawable is set first, and the icon URL is then requested into the same view
        // below.
        viewHolder.icon.setImageResource(bean.getImageRes());
        super.onBindViewHolder(holder, position);
        loader.displayImage(context,data.get(position).getIcon(), viewHolder.icon,false);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
   class HomeTopViewHolder extends ViewHolder{
        public ImageView icon;
        public TextView title;
        public LinearLayout topBg;
        public View space;
        public View space2;
        public HomeTopViewHolder(@NonNull View itemView) {
            super(itemView);
            icon=itemView.findViewById(R.id.icon);
            title=itemView.findViewById(R.id.title);
            topBg=itemView.findViewById(R.id.top_item_bg);
            space=itemView.findViewById(R.id.space);
            space2=itemView.findViewById(R.id.space2);
        }
    }
}
