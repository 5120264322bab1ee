/*
 * Shows the user's roles as a horizontal list of items, each with the cover image and name taken
 * from the role's character. The context stored when a holder is created is used by the image
 * loader during binding.
 */
package com.cyvatro.momo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvatro.momo.R;
import com.cyvatro.momo.bean.result.MyRole;
import com.cyvatro.momo.ui.customView.recyclerview.BaseRecyclerAdapter;
import com.cyvatro.momo.utils.glide.GlideImageLoader;

public class MyRoleHorizontalAdapter extends BaseRecyclerAdapter<MyRole> {

    private GlideImageLoader glideImageLoader = new GlideImageLoader();
    /**
     * Set from the parent in onCreateViewHolder and passed to the image loader in
     * onBindViewHolder.
     */
    private Context context;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.myrole_hr_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        MyRole person = data.get(position);
        // The cover image goes into the small head view, and the same source that the content
        // adapter uses as a card background appears here as an avatar.
        glideImageLoader.displayImage(context, person.getCharacter().getCoverImage(), myHolder.head, false);
        myHolder.textView.setText(person.getCharacter().getName());
        super.onBindViewHolder(holder, position);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView head;
        TextView textView;

        public MyHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.head);
            textView = itemView.findViewById(R.id.name);
        }
    }
}
