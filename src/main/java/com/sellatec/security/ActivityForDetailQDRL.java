/*
 * Shows the current user's sign-in calendar. processBiz sends a sign-log request that carries the
 * command id R.string.cmd_get_signlog and mHandler. handleMessage takes the list of sign time
 * strings from the reply and calls updateSignCalendar, which writes a month count and marks days
 * on the KCalendar. getStringDateShort cuts each timestamp down to the day that the calendar is
 * given. initView must run before a reply is handled, since the update writes to the views it
 * finds.
 */
package com.sellatec.security;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sellatec.security.bean.RequestBaseBean;
import com.sellatec.security.util.RequestDataUtils;
import com.sellatec.security.util.SharedTools;
import com.sellatec.security.view.KCalendar;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ActivityForDetailQDRL extends BaseAty
{
	private TextView button_back = null; // 返回按钮
	private KCalendar calendar = null; // 日历控件
	private TextView txt_qdrl_qdcount = null;
	private ArrayList<String> lists = null; // 签到列表日志

	/**
	 * Day strings built from lists for the calendar; it is cleared and refilled on every update,
	 * so entries from an earlier reply are not passed again.
	 */
	private List<String> signedList = new ArrayList<String>();

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			// Only messages whose what equals the command id used in processBiz are handled; a
			// null list is logged and leaves the calendar untouched.
			switch (msg.what)
			{

				case R.string.cmd_get_signlog:// 签到
					lists = (ArrayList<String>) msg.obj;
					if (lists != null)
					{
						updateSignCalendar();
					} else
					{
						Log.i("ActivityForDetailQDRL", "wei.chen on handleMessage lists = null");
					}
					break;
				default:
					break;
			}
		};
	};


	/**
	 * 根据服务器传来的签到时间对日历表进行更新
	 */
	private void updateSignCalendar()
	{
		/** new 一个Calendar对象，得到的是当前时间 **/
		Calendar c = Calendar.getInstance();
		/** 获取月份 **/
		int month = c.get(Calendar.MONTH);
		month = month + 1;// Calendar中月份是从0 开始。
		// The month comes from the device clock, not from the data, and the day count is
		// lists.size(), so it includes entries that fail to parse; for example, 12 entries read in
		// March give 3月份签到12天.
		txt_qdrl_qdcount.setText(month + "月份签到" + lists.size() + "天");

		signedList.clear();
		for (String signTime : lists)
		{
			String time = getStringDateShort(signTime);// 把长时间转成短的
			// Entries that fail to parse come back null and are left out of the marks.
			if (time != null)
			{
				signedList.add(time);
			}
		}
		calendar.addMarks(signedList, 0);
	}


	/**
	 * 将服务器传过来的签到时间信息转成日历可显示的时间
	 * 
	 * @return yyyy-MM-dd 格式的日期字符串, 解析失败时为 null
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getStringDateShort(String time)
	{
		// Both formatters are built on each call, so the method keeps no shared state; a
		// ParseException is printed and becomes a null result instead of propagating, and a
		// yyyy-MM-dd HH:mm:ss value keeps only its yyyy-MM-dd part.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date signDate = null;
		try
		{
			signDate = formatter.parse(time);
		} catch (ParseException e)
		{
			e.printStackTrace();
		}
		SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = null;
		if (signDate != null)
			dateStr = formatter1.format(signDate);

		return dateStr;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_qdrl);
		initView();
		processBiz();
		setListener();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.button_qdlr_back:
				finish();
				break;
		}
	}

	@Override
	protected void initView()
	{
		button_back = (TextView) findViewById(R.id.button_qdlr_back);
		txt_qdrl_qdcount = (TextView) findViewById(R.id.txt_qdrl_qdcount);
		calendar = (KCalendar) findViewById(R.id.qdrl_calendar);
	}

	@Override
	protected void processBiz()
	{
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cmd", getResources().getString(R.string.cmd_get_signlog));
		jsonObject.put("phone", SharedTools.getString("user", ""));
		jsonObject.put("type", "1"); // 签到记录的 type 为 1
		RequestBaseBean requestBean =
				new RequestBaseBean(this, R.string.cmd_get_signlog, jsonObject, mHandler, true);
		RequestDataUtils.getInatance().requestData(requestBean);
	}

	@Override
	protected void setListener()
	{
		button_back.setOnClickListener(this);
	}

	public class BeanForQDRQ implements Serializable
	{
		private static final long serialVersionUID = 1L;
		public String signTime;

		@Override
		public String toString()
		{
			return "BeanForQDRQ [signTime=" + signTime + "]";
		}
	}
}
