/*
 * Lists baby-profile entries with a name, company, summary and an image loaded from a URL. Rows
 * are inflated once and reused through a holder stored as the view's tag. Images load through the
 * shared ImageLoader using Constant.options.
 */
package com.sellatec.security.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellatec.security.R;
import com.sellatec.security.bean.BeanForNormal;
import com.sellatec.security.util.Constant;

import java.util.ArrayList;

/**
 * <pre>
 *     描述 : 宝贝简介列表适配器
 * </pre>
 */

public class AdapterForBABY extends BaseAdapter{
    private ArrayList<BeanForNormal> lists = null;
    private LayoutInflater inflater = null;

    public AdapterForBABY(Context context, ArrayList<BeanForNormal> lists) {
        this.inflater = LayoutInflater.from(context);
        this.lists = lists;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId carry no data; rows are bound only from lists by position.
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
            convertView = inflater.inflate(R.layout.item_for_baby_list, null);
            holder = new HolderView();
            holder.babyName = (TextView) convertView.findViewById(R.id.name_baby_item);
            holder.babyCompany = (TextView) convertView.findViewById(R.id.company_baby_item);
            holder.babyDesc = (TextView) convertView.findViewById(R.id.desc_baby_item);
            holder.babyIcon = (ImageView) convertView.findViewById(R.id.icon_baby_item);
            convertView.setTag(holder);
        }else {
            holder = (HolderView) convertView.getTag();
        }

        if (holder != null){
            BeanForNormal bfg = lists.get(position);
            holder.babyName.setText(bfg.title);
            holder.babyCompany.setText(bfg.companyName);
            holder.babyDesc.setText(bfg.summary);
            // displayImage runs on every bind, recycled row or not, so the reused icon is given
            // this row's URL instead of keeping the previous row's image.
            ImageLoader.getInstance().displayImage(bfg.newsImg,holder.babyIcon, Constant.options);
        }

        return convertView;
    }

    /**
     * Holds one row's four child views, found once when the row is inflated.
     */
    static class HolderView{
        public TextView babyName = null;
        public TextView babyCompany = null;
        public TextView babyDesc = null;
        public ImageView babyIcon = null;
    }
}
