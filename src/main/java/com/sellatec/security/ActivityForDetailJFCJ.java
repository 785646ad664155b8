/*
 * Runs an eight-cell lucky-draw wheel. On create it requests the prize list, and each reply is
 * placed into the cell given by its awardId. Pressing start sends a draw request and starts a
 * Timer whose task posts message 0 to mHandler every 500 ms, so the highlight moves around
 * itemList on the main thread. When the draw reply arrives it sets zhongjiangIndex, and the tick
 * that lights that cell cancels the timer and toasts the prize. A reply of 9 instead stops the
 * wheel at once with a centered toast saying today's draws are used up.
 */
package com.sellatec.security;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.sellatec.security.bean.BeanForAward;
import com.sellatec.security.bean.RequestBaseBean;
import com.sellatec.security.util.RequestDataUtils;
import com.sellatec.security.util.SharedTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityForDetailJFCJ extends BaseAty{

	private TextView button_back;
	/**
	 * The eight wheel cells in the order the highlight travels; initView adds them by view id as
	 * 1,2,3,5,8,7,6,4, and initItems puts the prize with awardId n at index n-1.
	 */
	private List<TextView> itemList = new ArrayList<TextView>();
	private TextView button_cj = null;
	private Button button_cjjl = null;
	private Button button_cjgz = null;
	private ArrayList<BeanForAward> awardList;
    /**
     * 1-based position in itemList where the wheel stops. Each spin sets it back to -1 until its
     * draw result arrives, so until then no tick matches and the wheel keeps turning.
     */
    private int zhongjiangIndex = -1;
    /**
     * Tick period in milliseconds, used as the repeat interval in Timer.schedule.
     */
    private static final long ONE_WHEEL_TIME = 500;
    /**
     * Index of the cell the next tick lights; startCJ sets it to 0 and case 0 wraps it from 7 back
     * to 0.
     */
    private int litIndex = -1;
    private Timer timer = null;
    
	/**
	 * The Handler is built while the activity is constructed on the main thread, so it is bound to
	 * the main Looper and ticks posted from the Timer thread touch the views there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Each timer tick lights litIndex and clears the item before it. The stop check adds
			// 1 because zhongjiangIndex is 1-based: a result of 3 stops with itemList index 2 lit.
			case 0:
				changeItemBg(litIndex);
				if(litIndex+1 == zhongjiangIndex){
					timer.cancel();
					if(task != null){
						task.cancel();
					}
					// The tag is the BeanForAward that initItems attached to this cell.
					BeanForAward award = (BeanForAward)itemList.get(litIndex).getTag();
					if(award == null){
						// the prize list gave this cell no prize: nothing to show
					}else if(award.awardName.equals("谢谢参与")){
						Toast.makeText(ActivityForDetailJFCJ.this, award.awardName, Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(ActivityForDetailJFCJ.this, "恭喜您抽中"+award.awardName, Toast.LENGTH_LONG).show();
					}
				}
				// The index advances after the stop check, so the check always compares the cell
				// that was just lit.
				litIndex = litIndex +1;
				if(litIndex >= itemList.size()){
					litIndex = 0;
				}
				break;
			case R.string.cmd_jfcj:
				try {
					// msg.obj is cast to String; a cast or parse failure is swallowed and
					// zhongjiangIndex stays -1.
					zhongjiangIndex = Integer.parseInt((String)msg.obj);
					Log.i("ddddd", "dev.user on handleMessage zhongjiangIndex = " + zhongjiangIndex);
					// Tick stops are only possible for values 1 to 8, because litIndex+1 never
					// exceeds the cell count, so 9 never matches a tick and is handled by
					// cancelling here.
					if(zhongjiangIndex==9){
						timer.cancel();
						if(task != null){
							task.cancel();
						}
						Toast toast =  Toast.makeText(ActivityForDetailJFCJ.this, "您今天抽奖次数已经用完，请明天继续抽奖！", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				} catch (Exception e) {
				}
				
				break;
			case R.string.cmd_jfcj_get_jiangpin_list:
				try {
					// Unchecked cast of the prize-list reply; any failure here or in initItems is
					// caught and ignored.
					awardList = (ArrayList<BeanForAward>)msg.obj;
					if(awardList!=null){
						initItems();
					}
				} catch (Exception e) {
				}
				
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * awardId is a 1-based string; an id outside 1..8 throws from itemList.get, and the handler's
	 * catch then leaves later prizes unplaced.
	 */
	protected void initItems() {
		for (int index = 0; index < awardList.size(); index++) {
			BeanForAward bean = awardList.get(index);
			TextView view = itemList.get(Integer.parseInt(bean.awardId)-1);
			view.setText(bean.awardName);
			Log.i("ddddd", "dev.user on initItems bean.awardName = " + bean.awardName);
			view.setTag(bean);
		}
	}
	/**
	 * Lights one cell and clears the one before it, wrapping: index 0 clears index 7.
	 */
	protected void changeItemBg(int index) {
			itemList.get(index).setBackgroundResource(R.drawable.bg_jfcj_item_select);
			int previousIndex = index - 1;
			if (previousIndex < 0) {
				previousIndex = itemList.size() - 1;
			}
			itemList.get(previousIndex).setBackgroundResource(R.drawable.bg_jfcj_item);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_jfcj);
		initView();
		processBiz();
		setListener();
	}
	
	@Override
	protected void onDestroy() {
		// stop the wheel's ticks with the screen
		if(timer != null){
			timer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Routes the back, start, draw-record and draw-rules clicks registered in setListener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_jfcj_back:
			finish();
			break;
		case R.id.jfcj_item_start_bt:
			startCJ();
			break;
		case R.id.button_jfcj_cjjl:
			Intent intent = new Intent();
			intent.setClass(this, ActivityForDetailCJJL.class);
			startActivity(intent);
			break;
		case R.id.button_jfcj_cjgz:
			Intent intent2 = new Intent();
			intent2.setClass(this, ActivityForCJGZ.class);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}
	/**
	 * The running tick task, kept so startCJ and the stop paths can cancel it.
	 */
	private MyTimerTask task = null;
	/**
	 * Sends the draw request first, then restarts the spin from index 0, forgetting the last result
	 * and clearing its lit cell. Any earlier timer and
	 * task are cancelled so only one tick source runs. A cancelled java.util.Timer cannot schedule
	 * again, so a new one is always made.
	 */
	private void startCJ() {
		zhongjiangIndex = -1;
		// The reply is handled on the main thread only after this click handler returns, so the
		// timer below is always set up before zhongjiangIndex can change.
		getCJResult();
		if(timer != null){
			timer.cancel();
			timer = new Timer();
		}else{
			timer = new Timer();
		}
		litIndex = 0;
		for(TextView view:itemList){
			view.setBackgroundResource(R.drawable.bg_jfcj_item);
		}
		if(task != null){
			task.cancel();
			task = new MyTimerTask();
		}else{
			task = new MyTimerTask();
		}
		// Delay 0 means the first tick lights index 0 at once, then one cell every 500 ms.
		timer.schedule(task, 0, ONE_WHEEL_TIME);
	}
	/**
	 * Passes mHandler and R.string.cmd_jfcj with the request, matching the handler case that reads
	 * the draw result.
	 */
	private void getCJResult() {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cmd", getResources().getString(R.string.cmd_jfcj));
		jsonObject.put("phone", SharedTools.getString("user", ""));
		jsonObject.put("type", "1");
		RequestBaseBean requestBean = new RequestBaseBean(ActivityForDetailJFCJ.this,R.string.cmd_jfcj,jsonObject,mHandler,true);
		RequestDataUtils.getInatance().requestData(requestBean);
	}
	@Override
	protected void initView() {
		TextView view1 = (TextView)findViewById(R.id.jfcj_item_1);
		TextView view2 = (TextView)findViewById(R.id.jfcj_item_2);
		TextView view3 = (TextView)findViewById(R.id.jfcj_item_3);
		TextView view4 = (TextView)findViewById(R.id.jfcj_item_4);
		TextView view5 = (TextView)findViewById(R.id.jfcj_item_5);
		TextView view6 = (TextView)findViewById(R.id.jfcj_item_6);
		TextView view7 = (TextView)findViewById(R.id.jfcj_item_7);
		TextView view8 = (TextView)findViewById(R.id.jfcj_item_8);
		
		itemList.add(view1);
		itemList.add(view2);
		itemList.add(view3);
		itemList.add(view5);
		itemList.add(view8);
		itemList.add(view7);
		itemList.add(view6);
		itemList.add(view4);
		
		button_back = (TextView)findViewById(R.id.button_jfcj_back);
		button_cj = (TextView)findViewById(R.id.jfcj_item_start_bt);
		button_cjjl = (Button)findViewById(R.id.button_jfcj_cjjl);
		button_cjgz = (Button)findViewById(R.id.button_jfcj_cjgz);
	}

	@Override
	protected void processBiz() {
		for(TextView view:itemList){
			view.setText("");
		}
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cmd", getResources().getString(R.string.cmd_jfcj_get_jiangpin_list));
		jsonObject.put("phone", SharedTools.getString("user", ""));
		jsonObject.put("type", "1");
		RequestBaseBean requestBean = new RequestBaseBean(ActivityForDetailJFCJ.this,R.string.cmd_jfcj_get_jiangpin_list,jsonObject,mHandler,true);
		RequestDataUtils.getInatance().requestData(requestBean);
	}

	@Override
	protected void setListener() {
		button_back.setOnClickListener(this);
		button_cj.setOnClickListener(this);
		button_cjjl.setOnClickListener(this);
		button_cjgz.setOnClickListener(this);
	}
	/**
	 * Runs on the Timer's own thread, so it only posts message 0 and leaves every view change to
	 * mHandler.
	 */
	private class MyTimerTask extends TimerTask{
		@Override
		public void run() {
			mHandler.sendEmptyMessage(0);
		}
	}
}
