/*
 * Shows a list of books fetched with the cmd_get_books request and opens a book's chapter screen
 * on tap. onCreate finds the views, sends the request through RequestDataUtils with mHandler as
 * the reply target, then wires the listeners. mHandler copies a non-empty reply into bookList.
 * AdapterForBookList reads bookList for every row, and the item click reads it to find the bookId,
 * so rows and list entries stay index-aligned.
 */
package com.sellatec.security;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellatec.security.bean.BeanForBook;
import com.sellatec.security.bean.RequestBaseBean;
import com.sellatec.security.util.Constant;
import com.sellatec.security.util.RequestDataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用能力：书籍列表（cmd_get_books），点击书籍打开其章节列表。
 */
public class ActivityForTYNL extends BaseAty {

	/**
	 * Caches the two row views so that a recycled row skips findViewById.
	 */
	static class HolderView {
		public ImageView bookFront = null;
		public TextView bookName = null;
	}

	/**
	 * Set in initView and used by the adapter to inflate rows, so rows can only be built after
	 * initView has run.
	 */
	private LayoutInflater inflater = null;

	/**
	 * This one list instance is refilled in place and never reassigned, so the adapter and the
	 * click listener read the same object.
	 */
	private List<BeanForBook> bookList = new ArrayList<BeanForBook>();

	private AdapterForBookList adapter;
	private ListView bookListView;
	private TextView button_back;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Matches the same resource id that processBiz passes into RequestBaseBean together
			// with this handler.
			case R.string.cmd_get_books:
				List<BeanForBook> temp = (List<BeanForBook>) msg.obj;
				// A null or empty reply keeps whatever list is already shown and only warns the
				// user.
				if (temp == null || temp.size() == 0) {
					Toast.makeText(ActivityForTYNL.this, "获取书籍列表失败！", Toast.LENGTH_LONG).show();
				} else {
					bookList.clear();
					bookList.addAll(temp);
					// The adapter is attached on the first non-empty reply, so until then the
					// ListView has no adapter.
					if (adapter == null) {
						adapter = new AdapterForBookList();
						bookListView.setAdapter(adapter);
					}
					adapter.notifyDataSetChanged();
				}
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_tynl);
		// initView must run first, because processBiz hands over a handler that uses bookListView
		// and setListener needs both views already found.
		initView();
		processBiz();
		setListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_tynl_back:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void initView() {
		inflater = LayoutInflater.from(this);
		button_back = (TextView) findViewById(R.id.button_tynl_back);
		bookListView = (ListView) findViewById(R.id.listview_tynl);
	}

	@Override
	protected void processBiz() {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cmd", this.getResources().getString(R.string.cmd_get_books));
		RequestBaseBean requestBean = new RequestBaseBean(this, R.string.cmd_get_books, jsonObject, mHandler, true);
		RequestDataUtils.getInatance().requestData(requestBean);
	}

	@Override
	protected void setListener() {
		button_back.setOnClickListener(this);
		bookListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ActivityForTYNL.this, ActivityForTYNLBookChapter.class);
				// position indexes bookList directly because the adapter's rows map one to one
				// onto its entries.
				intent.putExtra("bookId", bookList.get(position).bookId);
				startActivity(intent);
			}
		});
	}

	private class AdapterForBookList extends BaseAdapter {

		@Override
		public int getCount() {
			return bookList == null ? 0 : bookList.size();
		}

		@Override
		public Object getItem(int position) {
			return bookList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			HolderView holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_for_tynl_book, null);
				holder = new HolderView();
				holder.bookFront = (ImageView) convertView
						.findViewById(R.id.img_book_front);
				holder.bookName = (TextView) convertView
						.findViewById(R.id.txt_book_name);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}

			BeanForBook book = bookList.get(position);
			// BeanForBook carries no title, so the row names the book by its bookId.
			holder.bookName.setText(book.bookId);
			// Called on every bind, including for recycled rows, with the cover URL taken from the
			// current book.
			ImageLoader.getInstance().displayImage(book.bookFront, holder.bookFront, Constant.options);

			return convertView;
		}

	}

}
