/*
 * Builds a month grid in code: a title with the current year and month, a row of seven weekday
 * headers starting on Sunday, and six rows of seven day cells kept in cells. showMonth fills those
 * 42 cells from year and month. It writes each day's number, puts the day's yyyy-MM-dd string in
 * the cell tag, and colours the cell when that string is in marks. addMarks adds strings to marks
 * and repaints, so marks survive later repaints and only show when they match the yyyy-MM-dd form
 * exactly.
 */
package com.sellatec.security.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * 月历：显示当月日期，addMarks 传入的日期（yyyy-MM-dd）加上标记。
 * 每个日期格的 tag 是它的 yyyy-MM-dd 日期。
 */
public class KCalendar extends LinearLayout {

	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	/** 标记日的颜色 */
	private static final int MARK_COLOR = Color.rgb(0xF5, 0x7C, 0x00);

	private int year;
	/** 月份，从 0 开始 */
	private int month;
	/**
	 * Six rows of seven fit any month: a 31-day month starting on Saturday needs 6 + 31 = 37
	 * cells.
	 */
	private final TextView[] cells = new TextView[42];
	/** 标记的日期 */
	private final HashSet<String> marks = new HashSet<String>();

	public KCalendar(Context context) {
		super(context);
		init(context);
	}

	public KCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);

		TextView title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		title.setPadding(padding, padding, padding, padding);
		title.setText(year + "年" + (month + 1) + "月");
		addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout weekRow = newRow(context);
		for (int i = 0; i < 7; i++) {
			TextView week = newCell(context, padding);
			week.setText(WEEK[i]);
			weekRow.addView(week, cellParams());
		}
		for (int r = 0; r < 6; r++) {
			LinearLayout row = newRow(context);
			for (int i = 0; i < 7; i++) {
				TextView cell = newCell(context, padding);
				// The index is row-major, so cell r*7+i is column i (0 = Sunday) of week row r,
				// which is the layout showMonth assumes.
				cells[r * 7 + i] = cell;
				row.addView(cell, cellParams());
			}
		}
		showMonth();
	}

	private LinearLayout newRow(Context context) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(HORIZONTAL);
		// Each row is added to this layout as it is created, so rows appear in creation order: the
		// weekday row, then the six week rows.
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return row;
	}

	private TextView newCell(Context context, int padding) {
		TextView cell = new TextView(context);
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(0, padding, 0, padding);
		return cell;
	}

	private LayoutParams cellParams() {
		// Zero width with weight 1 splits each row into seven equal columns.
		return new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
	}

	/**
	 * 按当前年月填日期格
	 */
	private void showMonth() {
		Calendar c = Calendar.getInstance();
		// clear() drops the current time fields, so set() gives exactly day 1 of the month and
		// getActualMaximum reads that month's length.
		c.clear();
		c.set(year, month, 1);
		// DAY_OF_WEEK is 1 for Sunday, so first counts the blank cells before day 1. A month
		// starting on Wednesday gives first = 3: cells 0–2 are blank and cell 3 shows 1.
		int first = c.get(Calendar.DAY_OF_WEEK) - 1;
		int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int i = 0; i < cells.length; i++) {
			TextView cell = cells[i];
			int day = i - first + 1;
			// Cells before day 1 or after the last day are blanked and lose their tag, so only
			// real days carry a date.
			if (day < 1 || day > days) {
				cell.setText("");
				cell.setTag(null);
				cell.setBackgroundColor(Color.TRANSPARENT);
				continue;
			}
			// Locale.US keeps ASCII digits, so tags compare equal to the strings passed to
			// addMarks.
			String date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
			cell.setText(String.valueOf(day));
			cell.setTag(date);
			if (!marks.contains(date)) {
				cell.setBackgroundColor(Color.TRANSPARENT);
				cell.setTextColor(Color.BLACK);
			} else {
				cell.setBackgroundColor(MARK_COLOR);
				cell.setTextColor(Color.WHITE);
			}
		}
	}

	/**
	 * 标记日期
	 * @param dates yyyy-MM-dd 格式的日期
	 * @param id 标记编号（调用方传 0），不影响颜色
	 */
	public void addMarks(List<String> dates, int id) {
		// Duplicates collapse in the set. The whole grid is repainted, so marks outside the shown
		// month are kept but not drawn.
		marks.addAll(dates);
		showMonth();
	}
}
