/*
 * Fills a ListView with news rows showing title, summary and time, with a visible icon marking
 * unread items. getView uses the holder pattern: each inflated row keeps its looked-up child views
 * in its tag, so recycled rows skip the findViewById calls. Data is read straight from the list by
 * position.
 */
package com.sellatec.security.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellatec.security.R;
import com.sellatec.security.bean.BeanForDBNews;

import java.util.ArrayList;

/**
 * <pre>
 *     描述 : 12351中国服务网列表适配器
 * </pre>
 */

public class AdapterFor12351ZHFWWList extends BaseAdapter{
    private ArrayList<BeanForDBNews> lists = null;
    private LayoutInflater inflater = null;

    public AdapterFor12351ZHFWWList(Context context, ArrayList<BeanForDBNews> lists) {
        this.lists = lists;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null, and getItemId returns 0, for every row, so row data has to come from the
        // list itself rather than through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;
        if (convertView == null){
            // Inflated with no parent, leaving the ListView to attach the row itself.
            convertView = inflater.inflate(R.layout.item_for_12351_zgfww_list,null);
            holder = new HolderView();
            holder.title = (TextView) convertView.findViewById(R.id.title_12351_zgfww_item);
            holder.desc = (TextView) convertView.findViewById(R.id.desc_12351_zgfww_item);
            holder.time = (TextView) convertView.findViewById(R.id.time_12351_zgfww_item);
            holder.notifyIcon = (ImageView) convertView.findViewById(R.id.icon_12351_zgfww_notify);
            convertView.setTag(holder);
        }else {
            holder = (HolderView) convertView.getTag();
        }

        if (holder != null){
            BeanForDBNews bfg = lists.get(position);
            holder.title.setText(bfg.title);
            holder.desc.setText(bfg.summary);
            holder.time.setText(bfg.newsTime);
            // Only "true", in any letter case, hides the marker; null, empty or any other text
            // leaves it visible. Both branches set visibility because a recycled row may carry the
            // other state.
            if (Boolean.parseBoolean(bfg.isread)) {
                holder.notifyIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.notifyIcon.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    static class HolderView{
        public TextView title = null;
        public TextView desc = null;
        public TextView time = null;
        public ImageView notifyIcon = null;
    }
}
