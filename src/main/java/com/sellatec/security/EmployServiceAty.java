/*
 * Lists six staff services and either fetches a web address from the server or opens a local
 * reminder screen. Tapping one of the first three rows calls getService with a type string. That
 * sends a GetService request tagged with a matching R.string id. The handler then opens
 * ActivityForDetailWebContent with the returned URL and a fixed title chosen by that id. Rows four
 * and five open the birthday and holiday screens directly, without a request.
 */
package com.sellatec.security;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sellatec.security.adapter.ServiceAdapter;
import com.sellatec.security.bean.RequestBaseBean;
import com.sellatec.security.bean.ServiceBean;
import com.sellatec.security.util.RequestDataUtils;

import java.util.ArrayList;

public class EmployServiceAty extends BaseAty {
	private TextView txt_title, txt_back;
	private ListView lv;
	private ArrayList<ServiceBean> list;
	private ServiceAdapter adapter;

	/**
	 * msg.obj is cast to String and used as the page URL, while the request code in msg.what, set
	 * by getService, decides which title goes with it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.string.Union_function:
				String url1=(String) msg.obj;
				Intent intent=new Intent(EmployServiceAty.this,ActivityForDetailWebContent.class);
				intent.putExtra("web_url", url1);
				intent.putExtra("page_title", "工会职能");
				startActivity(intent);
				break;
			case R.string.Employee_Card:
				String url2=(String) msg.obj;
				Intent intent2=new Intent(EmployServiceAty.this,ActivityForDetailWebContent.class);
				intent2.putExtra("web_url", url2);
				intent2.putExtra("page_title", "京卡-互动服务卡");
				startActivity(intent2);
				break;
			case R.string.Hot_Line:
				String url3=(String) msg.obj;
				Intent intent3=new Intent(EmployServiceAty.this,ActivityForDetailWebContent.class);
				intent3.putExtra("web_url", url3);
				intent3.putExtra("page_title", "职工服务热线");
				startActivity(intent3);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train);
		initView();
		processBiz();
		setListener();
		// Row order matters, because the click listener switches on list positions, not on the ids
		// given to ServiceBean.
		list = new ArrayList<ServiceBean>();
		list.add(new ServiceBean(1, "工会职能", R.drawable.laborfunction));
		list.add(new ServiceBean(2, "京卡-互动服务卡",R.drawable.jingka));
        list.add(new ServiceBean(3, "12351职工服务热线",R.drawable.p12351));
		list.add(new ServiceBean( 4,"生日提醒",R.drawable.birthtiip));
		list.add(new ServiceBean(5, "节日问候", R.drawable.holidytip));
		list.add(new ServiceBean( 6,"心理减压",R.drawable.phy));
		adapter = new ServiceAdapter(EmployServiceAty.this, list);
		lv.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		txt_back = (TextView) findViewById(R.id.txt_back);
		txt_title = (TextView) findViewById(R.id.txt_title);
		lv = (ListView) findViewById(R.id.listView);
	}

	@Override
	protected void processBiz() {
		txt_back.setText("返回");
		txt_title.setText("职工服务");
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Positions 0 to 2 map to types "1" to "3". Positions 3 and 4 open local screens
				// with a title extra. Position 5 falls to the default branch.
				switch (position) {
				case 0:
					getService("1");
					break;
				case 1:
					getService("2");
					break;
				case 2:
					getService("3");
					break;
				case 3:
					Intent intent = new Intent(EmployServiceAty.this,
							ActivityForBirthNotify.class);
					intent.putExtra("title", "生日提醒");
					startActivity(intent);
					break;
				case 4:
					Intent intent2 = new Intent(EmployServiceAty.this,
							ActivityForHolidayNotify.class);
					intent2.putExtra("title", "节日问候");
					startActivity(intent2);
					break;
					
				default:
					break;
				}
			}
		});
	}

	@Override
	protected void setListener() {
		txt_back.setOnClickListener(this);
	}
	
	private void getService( String type) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cmd", "GetService");
		jsonObject.put("type", type);
		// reqType starts as Union_function, so it holds a code the handler knows even if no branch
		// matches. Example: type "2" ends with "2", selecting Employee_Card, and the reply opens
		// the card service page with its fixed title.
		int reqType=R.string.Union_function;
		if(type.endsWith("1"))   reqType=R.string.Union_function;
		else if(type.endsWith("2"))   reqType=R.string.Employee_Card;
		else if(type.endsWith("3"))   reqType=R.string.Hot_Line;
		RequestBaseBean requestBean = new RequestBaseBean(this, reqType,
				jsonObject, handler, true);
		RequestDataUtils.getInatance().requestData(requestBean);
	}
}
