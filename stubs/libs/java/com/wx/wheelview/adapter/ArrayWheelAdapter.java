// Stand-in for the wx WheelView library's ArrayWheelAdapter: shows each item of the wheel as one line of text.
package com.wx.wheelview.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class ArrayWheelAdapter<T> {

    private final Context context;

    public ArrayWheelAdapter(Context context) {
        this.context = context;
    }

    /** A text row for {@code item}; {@code convertView} is reused when given. Null shows as an empty row. */
    public TextView bindView(T item, View convertView) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setText(item == null ? "" : String.valueOf(item));
        return tv;
    }
}
