// Stand-in for the wx WheelView library's WheelView: a ListView-based wheel that scrolls, snaps to a row and reports the row in its middle band.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends FrameLayout {

    public enum Skin { Common, Holo }

    public static class WheelViewStyle {
        public int backgroundColor = Color.TRANSPARENT;
        public int holoBorderColor = Color.LTGRAY;
        public int textColor = Color.GRAY;
        public int selectedTextColor = Color.BLACK;
        public float selectedTextZoom = 1f;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    /** In loop mode the list holds this many copies of the data, started in the middle one. */
    private static final int LOOP_COPIES = 100;
    private static final float TEXT_SP = 16f;

    private final ListView list;
    private final RowAdapter rows = new RowAdapter();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private List<T> data = new ArrayList<>();
    private ArrayWheelAdapter<T> adapter;
    private WheelViewStyle style = new WheelViewStyle();
    private Skin skin = Skin.Holo;
    private OnWheelItemSelectedListener<T> listener;
    private int wheelSize = 5;
    private boolean loop;
    private int current;
    private boolean userScrolled;
    private String extraText;
    private int extraColor;
    private int extraSize;
    private int extraMargin;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        list = new ListView(context);
        list.setDivider(null);
        list.setVerticalScrollBarEnabled(false);
        list.setOverScrollMode(OVER_SCROLL_NEVER);
        list.setSelector(android.R.color.transparent);
        list.setAdapter(rows);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                if (state != SCROLL_STATE_IDLE) {
                    userScrolled = true;
                } else if (userScrolled) {
                    userScrolled = false;
                    snap();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                paintRows();
            }
        });
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, wheelSize * itemHeight, Gravity.CENTER_VERTICAL));
        setWillNotDraw(false);
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        setBackgroundColor(style.backgroundColor);
        rows.notifyDataSetChanged();
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        this.adapter = adapter;
        rows.notifyDataSetChanged();
    }

    /** Rows shown at once (odd counts put one row in the middle). */
    public void setWheelSize(int size) {
        wheelSize = Math.max(1, size);
        list.getLayoutParams().height = wheelSize * itemHeight;
        list.requestLayout();
        rows.notifyDataSetChanged();
        scrollToCurrent();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        rows.notifyDataSetChanged();
        scrollToCurrent();
    }

    public void setWheelData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : new ArrayList<>(data);
        rows.notifyDataSetChanged();
        select(Math.min(current, Math.max(0, this.data.size() - 1)), true);
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    /** Moves the wheel to {@code position} of the data (clamped) and reports it to the listener. */
    public void setSelection(int position) {
        select(position, true);
    }

    public int getCurrentPosition() {
        return current;
    }

    public T getSelectionItem() {
        return data.isEmpty() ? null : data.get(current);
    }

    /** A label drawn to the right of the middle row, e.g. a unit. */
    public void setExtraText(String text, int textColor, int textSize, int marginLeft) {
        extraText = text;
        extraColor = textColor;
        extraSize = textSize;
        extraMargin = marginLeft;
        invalidate();
    }

    private int half() {
        return wheelSize / 2;
    }

    private boolean looping() {
        return loop && !data.isEmpty();
    }

    /** The data index that list row {@code row} shows, or -1 for the blank rows around a non-looping wheel. */
    private int indexOfRow(int row) {
        if (looping()) return Math.floorMod(row, data.size());
        int i = row - half();
        return i >= 0 && i < data.size() ? i : -1;
    }

    private void select(int position, boolean report) {
        int n = data.size();
        current = n == 0 ? 0 : Math.max(0, Math.min(position, n - 1));
        scrollToCurrent();
        rows.notifyDataSetChanged();
        if (report && listener != null && n > 0) listener.onItemSelected(current, data.get(current));
    }

    /** Puts the current item in the middle row: the top row is the one {@code half()} rows above it. */
    private void scrollToCurrent() {
        int top = looping() ? LOOP_COPIES / 2 * data.size() + current - half() : current;
        list.setSelectionFromTop(Math.max(0, top), 0);
    }

    /** After a user scroll: aligns the nearest row to the middle band and selects it. */
    private void snap() {
        View first = list.getChildAt(0);
        if (first == null || data.isEmpty()) return;
        int top = list.getFirstVisiblePosition();
        if (first.getTop() < -itemHeight / 2) top++;
        int index = looping() ? Math.floorMod(top + half(), data.size()) : Math.max(0, Math.min(top, data.size() - 1));
        if (index != current) {
            select(index, true);
        } else {
            scrollToCurrent();
        }
    }

    /** Colours the rows while scrolling: the row in the middle band is drawn as selected. */
    private void paintRows() {
        int mid = list.getTop() + list.getHeight() / 2;
        for (int i = 0; i < list.getChildCount(); i++) {
            View c = list.getChildAt(i);
            if (c instanceof TextView) {
                int center = list.getTop() + c.getTop() + c.getHeight() / 2;
                style((TextView) c, Math.abs(center - mid) < itemHeight / 2);
            }
        }
    }

    private void style(TextView tv, boolean selected) {
        tv.setTextColor(selected ? style.selectedTextColor : style.textColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? TEXT_SP * style.selectedTextZoom : TEXT_SP);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int mid = list.getTop() + list.getHeight() / 2;
        int bandTop = mid - itemHeight / 2;
        int bandBottom = mid + itemHeight / 2;
        if (skin == Skin.Common) {
            paint.setColor(0x11000000);
            canvas.drawRect(0, bandTop, getWidth(), bandBottom, paint);
        }
        super.dispatchDraw(canvas);
        paint.setColor(skin == Skin.Holo ? style.holoBorderColor : Color.LTGRAY);
        paint.setStrokeWidth(Math.max(1f, itemHeight / 40f));
        canvas.drawLine(0, bandTop, getWidth(), bandTop, paint);
        canvas.drawLine(0, bandBottom, getWidth(), bandBottom, paint);
        if (extraText != null && !extraText.isEmpty()) {
            paint.setColor(extraColor);
            paint.setTextSize(extraSize);
            canvas.drawText(extraText, getWidth() / 2f + extraMargin, mid - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    private final class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return looping() ? data.size() * LOOP_COPIES : data.size() + 2 * half();
        }

        @Override
        public Object getItem(int row) {
            int i = indexOfRow(row);
            return i < 0 ? null : data.get(i);
        }

        @Override
        public long getItemId(int row) {
            return row;
        }

        @SuppressWarnings("unchecked")
        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            T item = (T) getItem(row);
            TextView tv;
            if (adapter != null) {
                tv = adapter.bindView(item, convertView);
            } else {
                tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setText(item == null ? "" : String.valueOf(item));
            }
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            style(tv, indexOfRow(row) == current && item != null);
            return tv;
        }
    }
}
