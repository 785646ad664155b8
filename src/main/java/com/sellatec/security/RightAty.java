/*
 * Shows a fixed four-row list of worker-rights help entries and acts on the tapped row. Row 0
 * fetches a news list from the server and opens the first item's web page. Rows 1 and 2 offer to
 * place a call to a fixed number, and row 3 opens ComplaintAty. The request's reply comes back on
 * handler, which starts the web-content screen.
 */
package com.sellatec.security;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sellatec.security.adapter.EmployRightAdapter;
import com.sellatec.security.bean.EmployRightBean;
import com.sellatec.security.bean.LawsBean;
import com.sellatec.security.bean.RequestBaseBean;
import com.sellatec.security.util.RequestDataUtils;

import java.util.ArrayList;

/**
 * 维权
 */
public class RightAty extends BaseAty {

    private TextView txt_back, txt_title;
    private ListView lv;
    private ArrayList<EmployRightBean> list;
    private EmployRightAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_train layout; initView needs only the back, title and listView ids
        // from it.
        setContentView(R.layout.activity_train);

        initView();
        processBiz();
        setListener();

        // Row order matters because onItemClick picks its action by position, so reordering or
        // inserting entries here changes which action each row triggers.
        list = new ArrayList<>();
        list.add(new EmployRightBean(1, "如果欠薪了怎么办", R.drawable.how));
        list.add(new EmployRightBean(2, "权益得不到保障怎么办", R.drawable.how));
        list.add(new EmployRightBean(3, "心理咨询服务", R.drawable.phy));
        list.add(new EmployRightBean(4, "投诉信箱", R.drawable.nethelp));
        adapter = new EmployRightAdapter(this, list);
        lv.setAdapter(adapter);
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
    }

    @Override
    protected void processBiz() {
        txt_title.setText("维权");
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 1 and 2 show the call dialog. The number in the dialog message and the
                // one in the tel: URI are written separately and must be changed together.
                if (position > 0 && position < 3) {
                    new AlertDialog.Builder(RightAty.this)
                            .setMessage("01012345678")
                            .setPositiveButton("呼叫",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:01012345678"));// 需要在AndroidManifest中添加CALL_PHONE权限
                                            startActivity(intent);
                                        }
                                    })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                // Left empty because AlertDialog dismisses itself when a button is
                                // tapped, so Cancel only closes it.
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                } else if (position == 0) {
                    GetBackPay();
                } else {
                    // Any position from 3 up, here only the complaint-mailbox row, opens
                    // ComplaintAty.
                    Intent intent = new Intent(RightAty.this, ComplaintAty.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void setListener() {
        txt_back.setOnClickListener(this);
    }

    /**
     * Only Get_BackPay results are handled here. The first item's newsUrl opens in ActivityForDetailWebContent under
     * the fixed title of row 0.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.string.Get_BackPay:
                    // Kept in a field that each reply overwrites.
                    listUrl = (ArrayList<LawsBean>) msg.obj;
                    // A null or empty reply opens nothing and shows the user no message.
                    if (listUrl != null && listUrl.size() > 0) {
                        Intent intent = new Intent(RightAty.this, ActivityForDetailWebContent.class);
                        intent.putExtra("web_url", listUrl.get(0).newsUrl);
                        intent.putExtra("page_title", "如果欠薪了怎么办");
                        startActivity(intent);
                    }
                    break;
            }
        }
    };

    private ArrayList<LawsBean> listUrl;

    private void GetBackPay() {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", "GetNewsByType");
        jsonObject.put("page", "0");
        // Asks for up to ten items of type "7", but handler uses only the first item's newsUrl.
        jsonObject.put("count", "10");
        jsonObject.put("type", "7");

        // R.string.Get_BackPay is the what code that handler matches to open the page.
        RequestBaseBean requestBean = new RequestBaseBean(this, R.string.Get_BackPay, jsonObject, handler, true);
        RequestDataUtils.getInatance().requestData(requestBean);
    }
}
