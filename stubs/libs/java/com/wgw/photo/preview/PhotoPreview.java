// Stand-in for the PhotoPreview library: a full-screen dialog paging through the given images, each drawn by the caller's image loader.
package com.wgw.photo.preview;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

public final class PhotoPreview {

    /** Draws {@code source} (a url, path, Uri...) of page {@code position} into {@code imageView}. */
    public interface ImageLoader {
        void onLoadImage(int position, Object source, ImageView imageView);
    }

    private final Builder b;

    private PhotoPreview(Builder builder) {
        b = builder;
    }

    public static Builder with(FragmentActivity activity) {
        return new Builder(activity);
    }

    public static final class Builder {
        final FragmentActivity activity;
        ImageLoader loader;
        List<?> sources = new ArrayList<>();
        int position;
        int indicatorType;
        int maxIndicatorDot = 9;
        int selectColor = Color.WHITE;
        int normalColor = Color.GRAY;
        boolean fullScreen;

        Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder imageLoader(ImageLoader loader) {
            this.loader = loader;
            return this;
        }

        /** 0: dots (up to {@link #maxIndicatorDot} pages, else "n / total"); any other value: "n / total". */
        public Builder indicatorType(int type) {
            indicatorType = type;
            return this;
        }

        public Builder maxIndicatorDot(int max) {
            maxIndicatorDot = max;
            return this;
        }

        public Builder selectIndicatorColor(int color) {
            selectColor = color;
            return this;
        }

        public Builder normalIndicatorColor(int color) {
            normalColor = color;
            return this;
        }

        /** Pages show as soon as the loader draws them; there is no separate progress view. */
        public Builder delayShowProgressTime(long millis) {
            return this;
        }

        public Builder fullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public Builder defaultShowPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder sources(List<?> sources) {
            this.sources = sources == null ? new ArrayList<>() : new ArrayList<>(sources);
            return this;
        }

        /** The dialog opens without a zoom from the thumbnail, so the animation options below have nothing to shape. */
        public Builder animDuration(long millis) {
            return this;
        }

        public Builder shapeTransformType(int type) {
            return this;
        }

        public Builder shapeCornerRadius(int radius) {
            return this;
        }

        public Builder showThumbnailViewMask(boolean show) {
            return this;
        }

        public Builder openAnimStartHideOrShowStatusBar(boolean hide) {
            return this;
        }

        public PhotoPreview build() {
            return new PhotoPreview(this);
        }
    }

    /** Opens the preview at the default position; {@code thumbnail} is the view that was tapped. */
    public void show(View thumbnail) {
        if (b.sources.isEmpty() || b.activity.isFinishing()) return;
        Dialog dialog = new Dialog(b.activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(b.activity);
        root.setBackgroundColor(Color.BLACK);
        ViewPager2 pager = new ViewPager2(b.activity);
        pager.setAdapter(new PageAdapter(dialog));
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        LinearLayout dots = new LinearLayout(b.activity);
        dots.setGravity(Gravity.CENTER);
        TextView counter = new TextView(b.activity);
        counter.setTextColor(b.selectColor);
        counter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        FrameLayout.LayoutParams bottom = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        bottom.bottomMargin = dp(32);
        int count = b.sources.size();
        boolean useDots = b.indicatorType == 0 && count <= b.maxIndicatorDot;
        if (count > 1) root.addView(useDots ? dots : counter, bottom);
        for (int i = 0; useDots && i < count; i++) {
            View dot = new View(b.activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
            lp.leftMargin = lp.rightMargin = dp(4);
            dots.addView(dot, lp);
        }
        int start = Math.max(0, Math.min(b.position, count - 1));
        mark(dots, counter, start, count);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int page) {
                mark(dots, counter, page, count);
            }
        });
        pager.setCurrentItem(start, false);
        dialog.setContentView(root);
        if (b.fullScreen && dialog.getWindow() != null) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        dialog.show();
    }

    /** Shows page {@code page} as the current one in the dots and the counter. */
    private void mark(LinearLayout dots, TextView counter, int page, int count) {
        counter.setText((page + 1) + " / " + count);
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == page ? b.selectColor : b.normalColor);
            dots.getChildAt(i).setBackground(d);
        }
    }

    private int dp(int v) {
        return Math.round(v * b.activity.getResources().getDisplayMetrics().density);
    }

    private final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Dialog dialog;

        PageAdapter(Dialog dialog) {
            this.dialog = dialog;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView iv = new ImageView(parent.getContext());
            iv.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A tap anywhere on the picture closes the preview.
            iv.setOnClickListener(v -> dialog.dismiss());
            return new RecyclerView.ViewHolder(iv) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView iv = (ImageView) holder.itemView;
            iv.setImageDrawable(null);
            if (b.loader != null) b.loader.onLoadImage(position, b.sources.get(position), iv);
        }

        @Override
        public int getItemCount() {
            return b.sources.size();
        }
    }
}
