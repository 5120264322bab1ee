/*
 * Shows a list of moments as cover images. Each cover URL is loaded through GlideImageLoader, and
 * the app logo is shown instead when the moment or its URL is null or empty.
 */
package com.cyvatro.momo.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.bumptech.glide.Glide;
import com.cyvatro.momo.R;
import com.cyvatro.momo.bean.result.Moment;
import com.cyvatro.momo.ui.customView.recyclerview.BaseRecyclerAdapter;
import com.cyvatro.momo.utils.glide.GlideImageLoader;

public class DongTaiHAdapter extends BaseRecyclerAdapter<Moment> {
    private GlideImageLoader glideImageLoader=new GlideImageLoader();
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dongtai_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ContentViewHolder contentViewHolder=(ContentViewHolder)holder;
            Moment content = data.get(position);
            // A null item is allowed here and takes the logo path.
            if (content!=null&&content.getCoverUrl()!=null&&!content.getCoverUrl().isEmpty()){
            glideImageLoader.displayImage(context,content.getCoverUrl(),contentViewHolder.ivCover,false);
        }else {
            // A load still pending from the row's earlier moment is cancelled, so it cannot
            // replace the logo when it finishes.
            Glide.with(context).clear(contentViewHolder.ivCover);
            contentViewHolder.ivCover.setImageResource(R.mipmap.applogo);
        }

        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    class ContentViewHolder extends ViewHolder{
        ImageView ivCover;
        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover=itemView.findViewById(R.id.iv_cover);
        }
    }
}
