/*
 * Shows a row of filter chips, each a name with an optional icon, and keeps one selected index. A
 * click on a row moves the selection through updateSelectedPosition, which redraws the list, and
 * then reports the position to the inherited listener. setDayMode picks which selector background
 * the rows use. The selected row is marked through the background's selected state.
 */
package com.cyvatro.momo.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.bumptech.glide.Glide;
import com.cyvatro.momo.R;
import com.cyvatro.momo.bean.result.HomeTopBean;
import com.cyvatro.momo.ui.customView.recyclerview.BaseRecyclerAdapter;
import com.cyvatro.momo.utils.glide.GlideImageLoader;

public class AIFilterItemAdapter extends BaseRecyclerAdapter<HomeTopBean> {
    private GlideImageLoader glideImageLoader=new GlideImageLoader();
    /**
     * Index of the highlighted row, starting at the first item.
     */
    public int selectorPostion=0;
    private boolean dayMode=false;
    public void setDayMode(boolean mode){
        this.dayMode=mode;
    }
    public void updateSelectedPosition(int positon){
        // Ignores positions outside data and a repeat of the current selection, so a second click
        // on the selected row causes no redraw. The full notifyDataSetChanged refreshes both the
        // old and the new selected rows.
        if (positon>=0&&positon<data.size()&&selectorPostion!=positon){
            selectorPostion=positon;
            notifyDataSetChanged();

        }
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_filter_item_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ContentViewHolder contentViewHolder=(ContentViewHolder)holder;
        HomeTopBean content = data.get(position);
        contentViewHolder.text.setText(content.getName());
        if (dayMode){
            contentViewHolder.text.setTextColor(Color.parseColor("#ffffff"));
            if (selectorPostion == position) {
                contentViewHolder.text.setTextColor(Color.parseColor("#ffffff"));
            }
            contentViewHolder.ll_root.setBackgroundResource(R.drawable.ai_filter_selector_day);
        }else {
            contentViewHolder.text.setTextColor(Color.parseColor("#FFFFFF"));
            contentViewHolder.ll_root.setBackgroundResource(R.drawable.ai_filter_selector);

        }
        // Rows without an icon hide the image view. This holds for row 0 as well, even though row
        // 0 uses a fixed drawable below.
        if (content.getIcon()==null||content.getIcon().isEmpty()){
            contentViewHolder.imageView.setVisibility(View.GONE);
        }else
            contentViewHolder.imageView.setVisibility(View.VISIBLE);
        // Row 0 always shows the built-in drawable instead of its icon URL.
        if (position==0){
            // Cancels a load still pending from the item this row showed before.
            Glide.with(context).clear(contentViewHolder.imageView);
            contentViewHolder.imageView.setImageResource(R.drawable.baseline_all_inclusive_24);
        }else if (content.getIcon()!=null){
            glideImageLoader.displayImage(context,content.getIcon(),contentViewHolder.imageView,false);
        }
        contentViewHolder.ll_root.setSelected(position==selectorPostion);
        // The lambda captures the position passed to this bind, so the row reports the index it
        // was bound at.
        contentViewHolder.ll_root.setOnClickListener((v)->{
            updateSelectedPosition(position);
            if (listener != null) {
                listener.onItemClick(position);
            }

        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    class ContentViewHolder extends ViewHolder{
        LinearLayout ll_root;
        TextView text;
        ImageView imageView;
        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_root = itemView.findViewById(R.id.ll_root);
            text = itemView.findViewById(R.id.id_text);
            imageView = itemView.findViewById(R.id.ai_icon);
        }
    }
}
