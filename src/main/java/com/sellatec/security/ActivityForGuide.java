/*
 * Shows a three-page swipeable introduction whose last page holds a button that leads to either
 * the main page or the login screen. initView must run before setListener, because setListener
 * attaches listeners to the pager and button that initView looks up. The adapter serves pages from
 * one prebuilt list of views, and the page-change listener records the selected page in currIndex.
 */
package com.sellatec.security;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.sellatec.security.util.SharedTools;

import java.util.ArrayList;
import java.util.List;

public class ActivityForGuide extends BaseAty{

	private ViewPager guide_pager = null;
	private List<View> listViews;
	private int currIndex = 0;
	
	private ImageView button_into = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_guide);
		initView();
		setListener();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.button_guide_page_into:
			Intent nextIntent = null;
			// A missing flag reads as false, so a device with no stored login state goes to the
			// login screen.
			if(SharedTools.getBoolean("ISLOGIN", false) == true){
				nextIntent = new Intent();
				nextIntent.setClass(this, ActivityForMainPage.class);
			}
			else{
				nextIntent = new Intent(this,ActivityForLogin.class);
			}
			startActivity(nextIntent);
			// Finishing removes the guide from the back stack, so Back from the next screen does
			// not return here.
			this.finish();
			break;
		}
	}

	@Override
	protected void initView() {
		guide_pager = (ViewPager) findViewById(R.id.guide_pager);
		listViews = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();
		// Pages one and two share a plain layout; only the third page's layout holds the entry
		// button.
		View tab_view_page_1 = mInflater.inflate(R.layout.tab_for_guide_viewpager, null);
		tab_view_page_1.setBackgroundResource(R.drawable.page_guide_1);
		listViews.add(tab_view_page_1);
		View tab_view_page_2 = mInflater.inflate(R.layout.tab_for_guide_viewpager, null);
		tab_view_page_2.setBackgroundResource(R.drawable.page_guide_2);
		listViews.add(tab_view_page_2);
		View tab_view_page_3 = mInflater.inflate(R.layout.tab_for_guide_viewpager_into, null);
		tab_view_page_3.setBackgroundResource(R.drawable.page_guide_3);
		listViews.add(tab_view_page_3);
		// The button is looked up on the third page's view because that view is inflated without a
		// parent and is not yet part of the activity's content. The activity's own findViewById
		// would not find it.
		button_into = (ImageView) tab_view_page_3.findViewById(R.id.button_guide_page_into);
		
		
		guide_pager.setAdapter(new MyPagerAdapter(listViews));
		guide_pager.setCurrentItem(currIndex);
	}

	@Override
	protected void processBiz() {
		
	}

	@Override
	protected void setListener() {
		button_into.setOnClickListener(this);
		guide_pager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * Each position maps to the view at that index. instantiateItem returns the view itself, which
	 * is why isViewFromObject can compare by identity.
	 */
	private class MyPagerAdapter extends PagerAdapter {  
        public List<View> mListViews;  
  
        public MyPagerAdapter(List<View> mListViews) {  
            this.mListViews = mListViews;  
        }  
  
        @Override  
        public void destroyItem(View container, int position, Object object) {  
            ((ViewPager) container).removeView(mListViews.get(position));// 删除页卡  
        }  
        @Override  
        public Object instantiateItem(View container, int position) { // 这个方法用来实例化页卡  
            ((ViewPager) container).addView(mListViews.get(position), 0);// 添加页卡  
            return mListViews.get(position);  
        }  
        @Override  
        public int getCount() {  
            return mListViews.size();// 返回页卡的数量  
        }  
        @Override  
        public boolean isViewFromObject(View arg0, Object arg1) {  
            return arg0 == arg1;
        }  
    }
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {  
		public void onPageScrollStateChanged(int arg0) {  
			  
		}  
		public void onPageScrolled(int arg0, float arg1, int arg2) {  
			
	    }
	    public void onPageSelected(int arg0) {  
	    	currIndex = arg0;
	    }  
	}

}
