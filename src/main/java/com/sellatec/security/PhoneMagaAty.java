/*
 * Shows a list of magazine items fetched from the server above an image carousel on a ViewPager
 * that advances by itself. onCreate finds the views, sets up the pager listener, starts the
 * carousel and then requests the data. The reply arrives on handler, which fills the ListView
 * through LawsAdapter. The carousel state lives in ImageHandler, which keeps one delayed update
 * message queued and moves the pager one page each time it fires. It pauses while the user drags
 * and takes up the page number the user lands on.
 */
package com.sellatec.security;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sellatec.security.adapter.LawsAdapter;
import com.sellatec.security.bean.LawsBean;
import com.sellatec.security.bean.RequestBaseBean;
import com.sellatec.security.util.RequestDataUtils;
import com.sellatec.security.view.ScrollViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 手机杂志
 */
public class PhoneMagaAty extends BaseAty {

    public boolean isTouchHeader;
    public ScrollViewPager viewPager;
    public ViewGroup headerView;
    private TextView txt_back, txt_title;
    private ListView lv;
    private LawsAdapter adapter;
    private ArrayList<LawsBean> list;
    /**
     * Holds the activity only weakly, so a message still queued after the activity is gone finds
     * null and does nothing instead of touching its views.
     */
    private ImageHandler handlerImg = new ImageHandler(new WeakReference<PhoneMagaAty>(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_maga);
        initView();
        processBiz();
        setListener();
        // Asks for page "0" with a count of "1"; handler below reads the reply under
        // R.string.Get_Phone_Maga.
        getPhoneMaga("0","1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_back:
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        txt_back = (TextView) findViewById(R.id.txt_back);
        txt_title = (TextView) findViewById(R.id.txt_title);
        lv = (ListView) findViewById(R.id.listView);
        viewPager = (ScrollViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void processBiz() {
        txt_back.setText("返回");
        // The title extra is optional; without it the layout's own title text stays.
        String titleContent = getIntent().getStringExtra("title_content");
        if (titleContent != null) {
            txt_title.setText(titleContent);
        }
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        /* 给ViewPager设置滚动的监听器 */
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each selected page, whether reached by a swipe or by the carousel, is sent to
                // ImageHandler so its currentItem follows the pager and the next automatic step
                // goes on from there.
                handlerImg.sendMessage(Message.obtain(handlerImg, ImageHandler.MSG_PAGE_CHANGED, position, 0));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        // ImageHandler removes the queued update on every message it handles, so
                        // this message stops the carousel while the finger is down.
                        handlerImg.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        // Once the pager settles, one delayed update is queued again. This also
                        // keeps the cycle going after an automatic step, because the page-change
                        // message that step sends clears the update it had just queued.
                        handlerImg.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
                        break;
                    default:
                        break;
                }
            }
        });
        /* 为了不让图片一开始就往左移动，故从 int最大值的中心位置开始 */
        viewPager.setCurrentItem(Integer.MAX_VALUE >> 1);
        /* 开始轮播 */
        handlerImg.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
    }

    @Override
    protected void setListener() {
        txt_back.setOnClickListener(this);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.string.Get_Phone_Maga:
                    // msg.obj is cast unchecked to a list of LawsBean, and each reply builds a new
                    // adapter that replaces the earlier one.
                    list = (ArrayList<LawsBean>) msg.obj;
                    // A null result leaves list null and shows nothing.
                    if (list != null) {
                        adapter = new LawsAdapter(PhoneMagaAty.this, list);
                        lv.setAdapter(adapter);
                    }
                    break;
            }
        }
    };

    private void getPhoneMaga(String page, String count) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", "GetNewsByType");
        jsonObject.put("page", page);
        jsonObject.put("count", count);
        // RightAty sends the same GetNewsByType command with type "7"; only the type and paging
        // values differ.
        jsonObject.put("type", "6");

        // The request is bound to this activity's handler, and R.string.Get_Phone_Maga is the what
        // code handler.handleMessage switches on.
        RequestBaseBean requestBean = new RequestBaseBean(this, R.string.Get_Phone_Maga, jsonObject, handler, true);
        RequestDataUtils.getInatance().requestData(requestBean);
    }

    /**
     * 轮播图片的ViewPager的handler
     */
    public static class ImageHandler extends Handler {
        /**
         * 请求更新显示的View。
         */
        protected static final int MSG_UPDATE_IMAGE = 1;
        /**
         * 请求暂停轮播。
         */
        protected static final int MSG_KEEP_SILENT = 2;
        /**
         * 请求恢复轮播。
         */
        protected static final int MSG_BREAK_SILENT = 3;
        /**
         * 记录最新的页号，当用户手动滑动时需要记录新页号，否则会使轮播的页面出错。
         */
        protected static final int MSG_PAGE_CHANGED = 4;

        // 轮播间隔时间
        protected static final long MSG_DELAY = 3000;
        /**
         * Page index that the next MSG_UPDATE_IMAGE increments. MSG_PAGE_CHANGED overwrites it, so
         * it tracks the pager position rather than a count of automatic steps.
         */
        private int currentItem = 0;
        private WeakReference<PhoneMagaAty> weakReference;

        protected ImageHandler(WeakReference<PhoneMagaAty> wk) {
            weakReference = wk;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PhoneMagaAty activity = weakReference.get();
            if (activity == null) {
                return;
            }
            // Every message, of any kind, first drops pending updates, so at most one
            // MSG_UPDATE_IMAGE is ever queued. Without this a drag could leave an old timer that
            // jumps the page mid-gesture, and each idle event would add another timer.
            if (activity.handlerImg.hasMessages(MSG_UPDATE_IMAGE)) {
                activity.handlerImg.removeMessages(MSG_UPDATE_IMAGE);
            }
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    currentItem++;
                    // Moving the pager fires the listener set in processBiz, which sends
                    // MSG_PAGE_CHANGED and later the idle restart back to this handler.
                    activity.viewPager.setCurrentItem(currentItem);
                    // 准备下次播放
                    activity.handlerImg.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_KEEP_SILENT:
                    // 只要不发送消息就暂停了
                    break;
                case MSG_BREAK_SILENT:
                    activity.handlerImg.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_PAGE_CHANGED:
                    // 记录当前的页号，避免播放的时候页面显示不正确。
                    currentItem = msg.arg1;
                    break;
                default:
                    break;
            }
        }
    }
}
