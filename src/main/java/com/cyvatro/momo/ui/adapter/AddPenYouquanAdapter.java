/*
 * Grid of picked images, each with a remove button, plus a trailing add-photo cell while fewer
 * than nine are picked. Removal is handed to the RemoveListener set by the owner, which receives
 * the bound position. The adapter does not change data itself.
 */
package com.cyvatro.momo.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.cyvatro.momo.R;
import com.cyvatro.momo.bean.result.ResourceList;
import com.cyvatro.momo.ui.customView.recyclerview.BaseRecyclerAdapter;
import com.cyvatro.momo.utils.glide.GlideImageLoader;

public class AddPenYouquanAdapter extends BaseRecyclerAdapter<ResourceList> {
    private RemoveListener removeListener;
    private GlideImageLoader glideImageLoader=new GlideImageLoader();
    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.addpengyouquan_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ContentViewHolder contentViewHolder=(ContentViewHolder)holder;
        super.onBindViewHolder(holder, position);
        // Trailing "add" slot while fewer than 9 images are selected
        if (data.size()<9&&position==data.size()){
            contentViewHolder.imageView.setImageResource(R.mipmap.add_photo);
            contentViewHolder.remove.setVisibility(View.GONE);
        }
        else {
            // Real items show their stored bitmap directly, without going through the image
            // loader.
            contentViewHolder.imageView.setImageBitmap(data.get(position).getBitmap());
            contentViewHolder.remove.setVisibility(View.VISIBLE);
            // Requires setRemoveListener to have been called before images are shown, because the
            // click calls the listener directly.
            contentViewHolder.remove.setOnClickListener((v)->{
                removeListener.remove(position);
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the add cell. For example, 4 images give 5 rows with position 4 as the
        // add cell, while 9 images give 9 rows and no add cell.
        if (data.size()<9)
            return data.size()+1;
        else
            return data.size();
    }
    class ContentViewHolder extends ViewHolder{
        public ImageView imageView;
        public ImageView remove;
        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.image_view);
            remove=itemView.findViewById(R.id.remove);
        }
    }
    public interface RemoveListener{
        void remove(int position);
    }
}
