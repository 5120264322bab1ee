/*
 * Shows a full-screen bottom popup with year, month and day wheels for picking a birth date at
 * least 18 years before today. The popup is built once in the constructor. Each showPopWindow call
 * refreshes the year range, recomputes the cutoff into latestAllowedBirth, and pre-selects the
 * wheels from the target TextView's text. Confirm joins the selected entries into a hyphenated
 * year-month-day string and checks it against the cutoff. It then writes the string to the target
 * view and notifies the listener before dismissing. The target view and listener are instance
 * state set by the latest show.
 */
package com.cyvatro.momo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvatro.momo.R;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class BottomPopWindow {

	private static volatile BottomPopWindow bottomPopWindow;
	private Context context;
	private PopupWindow mPopupWindow;
	private WheelView dayWheel, yearWheel, monthWheel;
	private ImageView popup_btn_close;
	private final List<String> monthList = new ArrayList<>();
	private final List<String> dayList = new ArrayList<>();
	/** 年份列表 1900～（今年−18）；重建 {@link #rebuildYearWheelData()} */
	private final List<String> yearList = new ArrayList<>();

	private TextView targetTextView;
	/**
	 * Cutoff birth date: today minus 18 years, at midnight. It is recomputed on every show so it
	 * follows the current day.
	 */
	private Calendar latestAllowedBirth;

	private OnDateSelectedListener onDateSelectedListener;
	private static final int YEAR_START = 1900;

	/**
	 * Receives the confirmed date as year, month and day joined by hyphens, with month and day
	 * zero-padded.
	 */
	public interface OnDateSelectedListener {
		void onDateSelected(String date);
	}

	public BottomPopWindow(Context context) {
		this.context = context;
		initPopupWindow();
	}

	private void initPopupWindow() {
		View pwView = View.inflate(context, R.layout.date_popwindow, null);
		mPopupWindow = new PopupWindow(pwView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopupWindow.setClippingEnabled(false);
		mPopupWindow.setAnimationStyle(R.style.pw_bottom_anim_style);

		View mask = pwView.findViewById(R.id.mask_view);
		if (mask != null) mask.setOnClickListener(v -> mPopupWindow.dismiss());

		popup_btn_close = pwView.findViewById(R.id.popup_btn_close);
		popup_btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mPopupWindow.dismiss();
			}
		});

		WheelView.WheelViewStyle wheelViewStyle = new WheelView.WheelViewStyle();
		wheelViewStyle.backgroundColor = Color.parseColor("#FFFFFF");
		wheelViewStyle.holoBorderColor = Color.parseColor("#FFFFFF");
		wheelViewStyle.textColor = Color.parseColor("#999999");
		wheelViewStyle.selectedTextColor = Color.parseColor("#333333");
		wheelViewStyle.textColor = Color.parseColor("#666666");
		wheelViewStyle.selectedTextZoom = 1.3f;

		monthWheel = pwView.findViewById(R.id.month);
		monthWheel.setSkin(WheelView.Skin.Common);
		monthWheel.setStyle(wheelViewStyle);
		monthList.clear();
		monthList.add("01"); monthList.add("02"); monthList.add("03");
		monthList.add("04"); monthList.add("05"); monthList.add("06");
		monthList.add("07"); monthList.add("08"); monthList.add("09");
		monthList.add("10"); monthList.add("11"); monthList.add("12");
		monthWheel.setWheelAdapter(new ArrayWheelAdapter(context));
		monthWheel.setWheelData(monthList);
		monthWheel.setWheelSize(5);
		monthWheel.setLoop(true);

		dayWheel = pwView.findViewById(R.id.day);
		dayWheel.setSkin(WheelView.Skin.Common);
		dayList.clear();
		// Days are always 01 to 31 whatever the month. Impossible dates such as 02-30 are rejected
		// later by the non-lenient Calendar in the confirm check.
		for (int i = 0; i < 31; i++) dayList.add(String.format("%02d", i + 1));
		dayWheel.setWheelAdapter(new ArrayWheelAdapter(context));
		dayWheel.setWheelData(dayList);
		dayWheel.setWheelSize(5);
		dayWheel.setLoop(true);
		dayWheel.setStyle(wheelViewStyle);

		yearWheel = pwView.findViewById(R.id.year);
		yearWheel.setSkin(WheelView.Skin.Common);
		yearWheel.setWheelAdapter(new ArrayWheelAdapter(context));
		// Fills yearList and sets it on yearWheel. This must run after yearWheel is assigned,
		// because the method skips the wheel when it is null.
		rebuildYearWheelData();
		yearWheel.setWheelSize(5);
		yearWheel.setLoop(true);
		yearWheel.setStyle(wheelViewStyle);

		pwView.findViewById(R.id.queding).setOnClickListener(view -> {
			// Wheel positions index directly into the backing lists, so each list must match the
			// data last given to its wheel.
			int yr = yearWheel.getCurrentPosition();
			int mo = monthWheel.getCurrentPosition();
			int da = dayWheel.getCurrentPosition();
			String dateStr = yearList.get(yr) + "-" + monthList.get(mo) + "-" + dayList.get(da);
			// Any parse or date failure, including an impossible day, also returns false and shows
			// this same age toast.
			if (!isBirthdayValidForMinAge18(dateStr)) {
				Toast.makeText(context, "须年满18周岁", Toast.LENGTH_SHORT).show();
				return;
			}
			if (targetTextView != null) targetTextView.setText(dateStr);
			if (onDateSelectedListener != null) onDateSelectedListener.onDateSelected(dateStr);
			mPopupWindow.dismiss();
		});
	}

	public void showPopWindow(ViewGroup parent, TextView targetTextView) {
		showPopWindow(parent, targetTextView, null);
	}

	/** 设置 wheel 默认选中（兼容不同库的方法名） */
	private void setWheelDefaultPosition(WheelView wheel, int index, int listSize) {
		// Clamps the index into the list range. For example, index 140 with 126 entries becomes
		// 125, and an empty list (size 0) yields 0.
		int safe = Math.max(0, Math.min(index, listSize - 1));
		// Tries each setter name by reflection. The first one that exists and runs without
		// throwing wins; if none does, the wheel keeps its current position.
		String[] names = {"setSelection", "setCurrentPosition", "setCurrentItem"};
		for (String name : names) {
			try {
				Method m = wheel.getClass().getMethod(name, int.class);
				m.invoke(wheel, safe);
				return;
			} catch (Exception ignored) {}
		}
	}

	/**
	 * 解析按钮上当前日期；无效则用「今天 −18 年」。每次打开都重算最晚允许生日（年可变）。
	 * 滚轮的「年」列用 1900 起到「今年 −18」拼出。
	 */
	private void prepareBirthdayWheelsForAge18(TextView button) {
		if (yearWheel == null || monthWheel == null || dayWheel == null) return;

		latestAllowedBirth = computeLatestAllowedBirthCalendar();
		// Refreshes the year list so its last entry is the current year minus 18.
		rebuildYearWheelData();

		Calendar cal = computeInitialCalendarFromButton(button, latestAllowedBirth);

		// Year index counts from 1900, so year 1900+k selects entry k. Month is already 0-based
		// like monthList, and day 1 maps to entry 0.
		int yi = cal.get(java.util.Calendar.YEAR) - YEAR_START;
		int mi = cal.get(java.util.Calendar.MONTH);
		int di = cal.get(java.util.Calendar.DAY_OF_MONTH) - 1;

		setWheelDefaultPosition(yearWheel, yi, yearList.size());
		setWheelDefaultPosition(monthWheel, mi, monthList.size());
		setWheelDefaultPosition(dayWheel, di, dayList.size());
	}

	/** 1900～(当前公历年−18)，再 {@code wheelView.setWheelData(yearList)} */
	private void rebuildYearWheelData() {
		int maxY = java.util.Calendar.getInstance(java.util.Locale.getDefault()).get(java.util.Calendar.YEAR) - 18;
		yearList.clear();
		// If the computed maximum is below 1900, the list still holds one entry, so it is never
		// empty when indexed.
		if (maxY >= YEAR_START) {
			for (int y = YEAR_START; y <= maxY; y++) {
				yearList.add(String.valueOf(y));
			}
		} else {
			yearList.add(String.valueOf(YEAR_START));
		}
		if (yearWheel != null) {
			yearWheel.setWheelData(yearList);
		}
	}

	/** 每次调用都按「当前本地日历」算：今天减 18 年、清零时分秒，年份可随打开时间变化 */
	private static Calendar computeLatestAllowedBirthCalendar() {
		Calendar c = Calendar.getInstance(java.util.Locale.getDefault());
		// Calendar.add clamps the day: starting from 29 February, subtracting 18 years lands on 28
		// February.
		c.add(java.util.Calendar.YEAR, -18);
		stripTime(c);
		return c;
	}

	/** 清零时分秒毫秒，便于与 {@link #latestAllowedBirth} 同一天比较 */
	private static void stripTime(Calendar c) {
		c.set(java.util.Calendar.HOUR_OF_DAY, 0);
		c.set(java.util.Calendar.MINUTE, 0);
		c.set(java.util.Calendar.SECOND, 0);
		c.set(java.util.Calendar.MILLISECOND, 0);
	}

	public void showPopWindow(ViewGroup parent, TextView targetTextView, OnDateSelectedListener onDateSelectedListener) {
		this.targetTextView = targetTextView;
		this.onDateSelectedListener = onDateSelectedListener;
		if (mPopupWindow == null) initPopupWindow();
		// Preparation runs on every show so the cutoff and year range follow the current date.
		prepareBirthdayWheelsForAge18(targetTextView);
		if (mPopupWindow.isShowing()) mPopupWindow.dismiss();

		Activity act = findActivity(context);
		PopupWindowDimHelper.applyDimOnShow(mPopupWindow, act);
		// Anchoring to the activity's decor view places the full-size popup at the window's
		// top-left; without an activity, it falls back to parent.
		View anchor = act != null ? act.getWindow().getDecorView() : parent;
		mPopupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, 0, 0);
	}

	private Activity findActivity(Context context) {
		if (context instanceof Activity) return (Activity) context;
		// Unwraps nested ContextWrapper layers recursively until it reaches an Activity or a
		// context that is not a wrapper.
		if (context instanceof ContextWrapper) return findActivity(((ContextWrapper) context).getBaseContext());
		return null;
	}

	/** 使用 Calendar 解析并清零时分秒 */
	private Calendar computeInitialCalendarFromButton(TextView button, Calendar latestAllowed) {
		// Every fallback returns a clone, so callers never mutate the shared latestAllowedBirth.
		if (button == null) return (Calendar) latestAllowed.clone();
		String raw = button.getText() == null ? "" : button.getText().toString().trim();
		if (raw.isEmpty()) return (Calendar) latestAllowed.clone();
		try {
			Calendar cal = Calendar.getInstance(java.util.Locale.getDefault());
			cal.clear();
			// Non-lenient mode makes out-of-range fields throw in getTime instead of rolling over.
			// A month of 13 or day 30 in February therefore falls back instead of turning into a
			// later date.
			cal.setLenient(false);
			String[] parts = raw.split("-");
			if (parts.length != 3) return (Calendar) latestAllowed.clone();
			int y = Integer.parseInt(parts[0]);
			int m = Integer.parseInt(parts[1]);
			int d = Integer.parseInt(parts[2]);
			cal.set(java.util.Calendar.YEAR, y);
			cal.set(java.util.Calendar.MONTH, m - 1);
			cal.set(java.util.Calendar.DAY_OF_MONTH, d);
			// Forces field validation; the exception it throws is what routes invalid input to the
			// catch block.
			cal.getTime();
			stripTime(cal);
			// Dates after the cutoff or before 1900 are replaced by the cutoff, so the initial
			// selection is a permitted birth date.
			if (cal.after(latestAllowed)) return (Calendar) latestAllowed.clone();
			if (cal.get(java.util.Calendar.YEAR) < YEAR_START) return (Calendar) latestAllowed.clone();
			return cal;
		} catch (Exception e) {
			return (Calendar) latestAllowed.clone();
		}
	}

	/**
	 * 年月日均采用 {@link Locale#getDefault()} 的公历解析，用 {@link #stripTime} 清零后与
	 * {@code latestAllowedBirth} 比较；{@code sel} 晚于「今天−18 年」时返回 false（复用同一套 Calendar 逻辑）。
	 */
	private boolean isBirthdayValidForMinAge18(String yyyyMmDd) {
		// Lazily set when confirm runs without a prior show having computed the cutoff.
		if (latestAllowedBirth == null) {
			latestAllowedBirth = computeLatestAllowedBirthCalendar();
		}
		try {
			String[] p = yyyyMmDd.split("-");
			if (p.length != 3) return false;
			int y = Integer.parseInt(p[0]);
			int m = Integer.parseInt(p[1]);
			int d = Integer.parseInt(p[2]);
			Calendar sel = Calendar.getInstance(java.util.Locale.getDefault());
			sel.clear();
			sel.setLenient(false);
			sel.set(java.util.Calendar.YEAR, y);
			sel.set(java.util.Calendar.MONTH, m - 1);
			sel.set(java.util.Calendar.DAY_OF_MONTH, d);
			sel.getTime();
			stripTime(sel);
			// The bound is inclusive: a date exactly 18 years before today passes, and one day
			// later fails.
			return !sel.after(latestAllowedBirth);
		} catch (Exception e) {
			return false;
		}
	}
}
