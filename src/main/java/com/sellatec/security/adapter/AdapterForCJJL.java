/*
 * Lists lottery records. Each row shows a running number, the prize text and the draw time cut
 * down to month, day and hour. Rows are reused through a holder kept in the view's tag, and
 * lotteryTime is parsed again on every bind.
 */
package com.sellatec.security.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellatec.security.R;
import com.sellatec.security.bean.BeanForCJJL;
import com.sellatec.security.util.JudgeDate;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 抽奖记录
 */

public class AdapterForCJJL extends BaseAdapter{
    private ArrayList<BeanForCJJL> lists = null;
    private LayoutInflater inflater = null;

    public AdapterForCJJL(Context context, ArrayList<BeanForCJJL> lists) {
        this.lists = lists;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as no rows.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_for_cjjl,null);
            holder = new HolderView();
            holder.cjjl_id = (TextView) convertView.findViewById(R.id.cjjl_id);
            holder.cjjl_desc = (TextView) convertView.findViewById(R.id.cjjl_desc);
            holder.cjjl_time = (TextView) convertView.findViewById(R.id.cjjl_time);
            convertView.setTag(holder);
        }else {
            holder = (HolderView) convertView.getTag();
        }
        if (holder != null){
            BeanForCJJL bfg = lists.get(position);
            // The number is the position plus one, so it follows list order and not any id in the
            // record.
            holder.cjjl_id.setText(position + 1 + "");
            holder.cjjl_desc.setText(bfg.award);

            Calendar cc = Calendar.getInstance();
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // A lotteryTime not in yyyy-MM-dd HH:mm:ss form, or one that fails to parse, leaves cc
            // at the current time, so the row then shows the present moment instead of the draw
            // time.
            if (JudgeDate.isDate(bfg.lotteryTime,"yyyy-MM-dd HH:mm:ss")) {
                try {
                    cc.setTime(dateFormat.parse(bfg.lotteryTime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Calendar.MONTH counts from 0, hence the +1 below. For example, MONTH 6, day 5 and
            // hour 14 show as 7月5日14时, and the minutes are dropped.
            int month = cc.get(Calendar.MONTH);
            int day = cc.get(Calendar.DAY_OF_MONTH);
            int hour = cc.get(Calendar.HOUR_OF_DAY);
            holder.cjjl_time.setText(month +1 + "月" + day + "日" + hour + "时");
        }
        return convertView;
    }

    static class HolderView{
        public TextView cjjl_id = null;
        public TextView cjjl_desc = null;
        public TextView cjjl_time = null;
    }
}
