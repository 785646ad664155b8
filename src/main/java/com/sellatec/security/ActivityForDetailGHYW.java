/*
 * Shows four news tabs, each backed by a FragmentForGHYW created with its own fixed number inside
 * the R.id.tab_content container. A tab click highlights the tab through setCurPoint, swaps the
 * visible fragment through switchFragment and logs the tab's label as a MobclickAgent event.
 * Fragments are added with their tab's label string as the tag, which lets processBiz find them
 * again after the activity is recreated. mCurrentFragmentTag records which tag is showing, so
 * reselecting the current tab skips the fragment swap. Fragments are created on first selection
 * and then kept hidden rather than removed, so switching back reuses the same instance.
 */
package com.sellatec.security;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.sellatec.security.fragment.FragmentForGHYW;

public class ActivityForDetailGHYW extends FragmentActivity implements android.view.View.OnClickListener{
	private TextView back_button = null;
	
	private LinearLayout linear_news_1 = null;
	private LinearLayout linear_news_2 = null;
	private LinearLayout linear_news_3 = null;
	private LinearLayout linear_news_4 = null;
	private TextView news_1 = null;
	private TextView news_2 = null;
	private TextView news_3 = null;
	private TextView news_4 = null;
	
	/**
	 * One fragment per tab, in tab order; any may be null until its tab is first chosen, and
	 * hidAllFragment skips the null ones.
	 */
	private FragmentForGHYW fragment1,fragment2,fragment3,fragment4;
	
	/**
	 * Tag of the fragment currently shown; switchFragment compares against it and updates it after
	 * each swap.
	 */
	private String mCurrentFragmentTag = "";
	/**
	 * Passed only to the initial switchFragment call in processBiz; nothing in this class changes
	 * it from 0.
	 */
	private int mCurrentPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_for_ghyw);
		initView();
		processBiz();
		setListener();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.button_ghyw_back:
			finish();
			break;
		case R.id.linear_news_1:
			// Each tab passes the same index to setCurPoint and switchFragment, and its label
			// string serves as both fragment tag and analytics event id.
			setCurPoint(0);
			switchFragment(getResources().getString((R.string.txt_ghyw_tab_qgyw)), 0);
			MobclickAgent.onEvent(this, getResources().getString((R.string.txt_ghyw_tab_qgyw)));
			break;
		case R.id.linear_news_2:
			setCurPoint(1);
			switchFragment(getResources().getString((R.string.txt_ghyw_tab_sjyw)), 1);
			MobclickAgent.onEvent(this, getResources().getString((R.string.txt_ghyw_tab_sjyw)));
			break;
		case R.id.linear_news_3:
			setCurPoint(2);
			switchFragment(getResources().getString((R.string.txt_ghyw_tab_hyyw)), 2);
			MobclickAgent.onEvent(this, getResources().getString((R.string.txt_ghyw_tab_hyyw)));
			break;
		case R.id.linear_news_4:
			setCurPoint(3);
			switchFragment(getResources().getString((R.string.txt_ghyw_tab_jcyw)), 3);
			MobclickAgent.onEvent(this, getResources().getString((R.string.txt_ghyw_tab_jcyw)));
			break;
		default:
			break;
		}
	}
	

	protected void initView() {
		back_button = (TextView) findViewById(R.id.button_ghyw_back);
		
		linear_news_1 = (LinearLayout) findViewById(R.id.linear_news_1);
		linear_news_2 = (LinearLayout) findViewById(R.id.linear_news_2);
		linear_news_3 = (LinearLayout) findViewById(R.id.linear_news_3);
		linear_news_4 = (LinearLayout) findViewById(R.id.linear_news_4);
		
		news_1 = (TextView) findViewById(R.id.txt_qgyw);
		news_2 = (TextView) findViewById(R.id.txt_sjyw);
		news_3 = (TextView) findViewById(R.id.txt_hyyw);
		news_4 = (TextView) findViewById(R.id.txt_jcyw);
		
	}
	

	protected void processBiz() {
		// the first tab's fragment is added below under the first tab's tag
		mCurrentFragmentTag = getResources().getString(R.string.txt_ghyw_tab_qgyw);
		// A recreated screen gets its tabs' fragments back from the FragmentManager by their tags.
		fragment1 = (FragmentForGHYW) getSupportFragmentManager().findFragmentByTag(getResources().getString(R.string.txt_ghyw_tab_qgyw));
		fragment2 = (FragmentForGHYW) getSupportFragmentManager().findFragmentByTag(getResources().getString(R.string.txt_ghyw_tab_sjyw));
		fragment3 = (FragmentForGHYW) getSupportFragmentManager().findFragmentByTag(getResources().getString(R.string.txt_ghyw_tab_hyyw));
		fragment4 = (FragmentForGHYW) getSupportFragmentManager().findFragmentByTag(getResources().getString(R.string.txt_ghyw_tab_jcyw));
		// Only the first tab is built up front; the other three stay null unless restored, until
		// switchFragment creates them.
		if(fragment1 == null){
			fragment1 = new FragmentForGHYW(21);
		}
		// This call returns at once, because mCurrentFragmentTag was just set to the same tag; the
		// transaction below is what actually attaches and shows fragment1, the first tab, over
		// any restored tabs.
		switchFragment(mCurrentFragmentTag, mCurrentPosition);
		
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// isAdded is checked so that a fragment1 restored by the FragmentManager is not added a
		// second time.
		if(!fragment1.isAdded()){
			ft.add(R.id.tab_content, fragment1, getResources().getString((R.string.txt_ghyw_tab_qgyw)));
		}
		// Hiding all and then showing fragment1 in the same transaction leaves only the first tab
		// visible, even if another tab was showing before recreation.
		hidAllFragment(ft);
		ft.show(fragment1);
		ft.commit();
		
	}

	protected void setListener() {
		back_button.setOnClickListener(this);
		
		linear_news_1.setOnClickListener(this);
		linear_news_2.setOnClickListener(this);
		linear_news_3.setOnClickListener(this);
		linear_news_4.setOnClickListener(this);
		
	}
	/**
	 * Shows the fragment for index and hides the others, in one committed transaction. tag must be
	 * the same label string processBiz uses for that tab's lookup, or a restored fragment would
	 * not be found again.
	 */
	private void switchFragment(String tag,int index) { 
		Log.i("ActivityForDetailGHYW", "tester on switch tag = "+tag);
		if(TextUtils.equals(mCurrentFragmentTag, tag)){
			return;
		}else{
			Log.i("ActivityForDetailGHYW", "tester on switch mCurrentFragmentTag = "+mCurrentFragmentTag);
		}
		FragmentForGHYW fragment = null;
        // 先获取Fragment实例  
		switch(index){
		// Each case creates its tab's fragment on first use with that tab's fixed number and keeps
		// it in the field, so later switches reuse it.
		case 0:
			if(fragment1 == null){
				fragment1 = new FragmentForGHYW(21);
			}
			fragment = fragment1;
			break;
		case 1:
			if(fragment2 == null){
				fragment2 = new FragmentForGHYW(22);
			}
			fragment = fragment2;
			break;
		case 2:
			if(fragment3 == null){
				fragment3 = new FragmentForGHYW(23);
			}
			fragment = fragment3;
			break;
		case 3:
			if(fragment4 == null){
				fragment4 = new FragmentForGHYW(24);
			}
			fragment = fragment4;
			break;
		default:
			break;
		}
		 // An index outside 0 to 3 leaves fragment null and changes nothing.
		 if (fragment == null){  
			 return;
		 }
		 
		 FragmentTransaction ft = getSupportFragmentManager().beginTransaction(); 
		 // The target's onPause is called directly on the fragment object, and so is onResume when
		 // it is already added. A fragment not yet added is instead added to R.id.tab_content
		 // under tag.
		 fragment.onPause();
		 if (fragment.isAdded()) {  
			 fragment.onResume();// 启动目标tab的onResume()  
		 } else {  
			 ft.add(R.id.tab_content, fragment,tag);// 添加到Fragment管理器  
		 }  
		 // hidAllFragment also hides the target, so show must come after it in the same
		 // transaction for the target to end up visible.
		 hidAllFragment(ft);
		 ft.show(fragment);  
		 // The tag is recorded before commit. commit only schedules the transaction, so the swap
		 // shows up later on the main thread.
		 mCurrentFragmentTag = tag;
		 ft.commit(); 
	}
	/**
	 * Hides every tab fragment created so far, whether or not it is visible; fragments that are
	 * still null are skipped.
	 */
	private void hidAllFragment(FragmentTransaction ft){
		if(fragment1 != null){
			ft.hide(fragment1);
		}
		if(fragment2 != null){
			ft.hide(fragment2);
		}
		if(fragment3 != null){
			ft.hide(fragment3);
		}
		if(fragment4 != null){
			ft.hide(fragment4);
		}
	}

	 /**
	  * The index must match the one given to switchFragment for the same tab; values outside 0 to
	  * 3 are ignored. The chosen tab turns orange and the rest black.
	  */
	 private void setCurPoint(int index){
		if(index<0||index>3)
			return;
		// Each branch sets the chosen tab's background to magzine_sel_new and the others to
		// magzine_sel_no, then colours the texts to match.
		if(index == 0){
			linear_news_1.setBackgroundResource(R.drawable.magzine_sel_new);
			linear_news_2.setBackgroundResource(R.drawable.magzine_sel_no);
			linear_news_3.setBackgroundResource(R.drawable.magzine_sel_no);
			linear_news_4.setBackgroundResource(R.drawable.magzine_sel_no);
			
			news_1.setTextColor(getResources().getColor(R.color.orange));
			news_2.setTextColor(getResources().getColor(R.color.black));
			news_3.setTextColor(getResources().getColor(R.color.black));
			news_4.setTextColor(getResources().getColor(R.color.black));
		}else if(index == 1){
			linear_news_1.setBackgroundResource(R.drawable.magzine_sel_no);
			linear_news_2.setBackgroundResource(R.drawable.magzine_sel_new);
			linear_news_3.setBackgroundResource(R.drawable.magzine_sel_no);
			linear_news_4.setBackgroundResource(R.drawable.magzine_sel_no);
			
			news_1.setTextColor(getResources().getColor(R.color.black));
			news_2.setTextColor(getResources().getColor(R.color.orange));
			news_3.setTextColor(getResources().getColor(R.color.black));
			news_4.setTextColor(getResources().getColor(R.color.black));
		}else if(index == 2){
			linear_news_1.setBackgroundResource(R.drawable.magzine_sel_no);
			linear_news_3.setBackgroundResource(R.drawable.magzine_sel_new);
			linear_news_2.setBackgroundResource(R.drawable.magzine_sel_no);
			linear_news_4.setBackgroundResource(R.drawable.magzine_sel_no);
			
			news_1.setTextColor(getResources().getColor(R.color.black));
			news_3.setTextColor(getResources().getColor(R.color.orange));
			news_2.setTextColor(getResources().getColor(R.color.black));
			news_4.setTextColor(getResources().getColor(R.color.black));
		}else {
			// Given the range check above, only index 3 reaches this branch.
			linear_news_1.setBackgroundResource(R.drawable.magzine_sel_no);
			linear_news_4.setBackgroundResource(R.drawable.magzine_sel_new);
			linear_news_3.setBackgroundResource(R.drawable.magzine_sel_no);
			linear_news_2.setBackgroundResource(R.drawable.magzine_sel_no);
			
			news_1.setTextColor(getResources().getColor(R.color.black));
			news_4.setTextColor(getResources().getColor(R.color.orange));
			news_3.setTextColor(getResources().getColor(R.color.black));
			news_2.setTextColor(getResources().getColor(R.color.black));
		}
	}

}
