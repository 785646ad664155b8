/*
 * Lists the chapters of a book whose id arrives as the "bookId" extra, and opens a chapter's PDF
 * when it is tapped. The chapter request goes through RequestDataUtils, and its reply arrives on
 * mHandler with the request's resource id as the message code and the chapter list as the payload.
 * A tap shows a shared progress dialog and starts a worker thread. That thread downloads the PDF
 * into a "pdfs" cache directory unless it is already there, opens it in MuPDFActivity, and then
 * sends message 10010 so the handler closes the dialog on the main thread.
 */
package com.sellatec.security;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.artifex.mupdf.MuPDFActivity;
import com.sellatec.security.bean.BeanForBookChapter;
import com.sellatec.security.bean.RequestBaseBean;
import com.sellatec.security.util.RequestDataUtils;
import com.sellatec.security.util.StorageUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ActivityForTYNLBookChapter extends BaseAty {

	/**
	 * Caches the title view of a reused chapter row so getView skips findViewById.
	 */
	static class HolderView {
		public TextView chapterTitle = null;
	}

	private LayoutInflater inflater = null;

	private List<BeanForBookChapter> chapterList = new ArrayList<BeanForBookChapter>();

	private AdapterForChapterList adapter;
	private ListView chapterListView;
	private TextView button_cancel;
	private String bookId;
	/**
	 * Created on the first tap and reused afterwards; the download thread updates its progress
	 * while the handler cancels it.
	 */
	private ProgressDialog dialog;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The request was built with this resource id, so its reply comes back under the same
			// value, with an ArrayList of chapters in obj.
			case R.string.cmd_get_book_chapterlist:
				ArrayList<BeanForBookChapter> temp = (ArrayList<BeanForBookChapter>) msg.obj;
				if (temp == null || temp.size() == 0) {
					Toast.makeText(ActivityForTYNLBookChapter.this, "获取章节列表失败！", Toast.LENGTH_LONG).show();
				} else {
					chapterList.clear();
					chapterList.addAll(temp);
					// The adapter is created only when the first non-empty list arrives; later
					// replies just replace the list contents and notify.
					if (adapter == null) {
						adapter = new AdapterForChapterList();
						chapterListView.setAdapter(adapter);
					}
					adapter.notifyDataSetChanged();
				}
				break;
			// Sent by LoadDataThreah when it ends, whether or not the download succeeded.
			case 10010:
                if(dialog != null)
                    dialog.cancel();
                break;
			}
		}
		
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_book_chapters);
		initView();
		processBiz();
		setListener();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sellatec.security.BaseAty#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_book_chapter_cancel:
				finish();
				break;
			default:
				break;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sellatec.security.BaseAty#initView()
	 */
	@Override
	protected void initView() {
		inflater = LayoutInflater.from(this);
		button_cancel = (TextView) findViewById(R.id.button_book_chapter_cancel);
		chapterListView = (ListView) findViewById(R.id.book_chapters_listview);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sellatec.security.BaseAty#processBiz()
	 */
	@Override
	protected void processBiz() {
		Intent intent = this.getIntent();
		this.bookId = intent.getStringExtra("bookId");
		this.getBookChapters();
	}
	
	/**
	 * Builds the JSON request with the command string, the book id and type "1"; mHandler receives
	 * the reply.
	 */
	private void getBookChapters() {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cmd", this.getResources().getString(R.string.cmd_get_book_chapterlist));
		jsonObject.put("bookId", this.bookId);
		jsonObject.put("type", "1");
		RequestBaseBean requestBean = new RequestBaseBean(this, R.string.cmd_get_book_chapterlist, jsonObject, mHandler, true);
		RequestDataUtils.getInatance().requestData(requestBean);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sellatec.security.BaseAty#setListener()
	 */
	@Override
	protected void setListener() {
		button_cancel.setOnClickListener(this);
		chapterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The second setTitle and setMessage calls override the first pair. Because the
				// dialog is cancelable, back only hides it and the download thread keeps running.
				if (dialog == null) {
					dialog = new ProgressDialog(ActivityForTYNLBookChapter.this);
					dialog
						.setTitle("正在联网下载数据...");
					dialog.setMessage("请稍后...");
					dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialog.setTitle("请稍后...");
                    dialog.setMessage("正在下载数据，请稍等....");
					dialog.setIndeterminate(false);
					dialog.setCancelable(true);
				}
				// The dialog is reused, so progress goes back to 0 before each new download.
				dialog.setProgress(0);
				dialog.show();
				// Each tap starts its own thread with the URL of the tapped chapter.
				LoadDataThreah ldt = new LoadDataThreah(chapterList.get(position).chapterUrl);
				ldt.start();
			}
		});
	}
	
	class LoadDataThreah extends Thread {
		
		private String urlpath;

		public LoadDataThreah(String path) {
			super();
			this.urlpath = path;
		}

		/**
		 * Any exception from showPDF is only printed, and the 10010 message below is always sent,
		 * so the dialog closes even after a failure.
		 */
		public void run() {
			try {
				showPDF(urlpath);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mHandler.sendEmptyMessage(10010);
		}

	}
	
	public void showPDF(String urlpath) throws Exception {
		URL url = new URL(urlpath);
		String pdfName = "";
		// The file name is the text from the last "/" onward, so a URL ending in "/a.pdf" gives
		// "/a.pdf"; other URLs leave the name empty.
		if (urlpath.endsWith(".pdf")) {
			int index = urlpath.lastIndexOf("/");
			pdfName = urlpath.substring(index);
		}
		String path = this.createDir(pdfName);
		File file = new File(path); //file exists?
		// An existing file counts as cached and opens without any network access.
		if (file.exists()) {
			Uri uri = Uri.parse(path);
			Intent intent = new Intent(this, MuPDFActivity.class);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(uri);
			startActivity(intent);
		} else {
			int bytesRead;
			byte[] buffer = new byte[1024 * 8];
			try {
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				int fileLength = conn.getContentLength();
				BufferedInputStream bin = new BufferedInputStream(url.openStream());
				BufferedOutputStream bout = new BufferedOutputStream(new FileOutputStream(path));
				int total = 0;
				while ((bytesRead = bin.read(buffer)) > -1) {
					bout.write(buffer, 0, bytesRead);
					total += bytesRead;
					// Progress is the floor of bytes so far over the reported length; for example
					// 4096 of 16384 bytes gives 25.
					int percent = (int) Math.floor((total / (double) fileLength) * 100.0D);
					dialog.setProgress(percent);
				}
				bout.flush();
				bout.close();
				bin.close();
				conn.disconnect();
				Uri uri = Uri.parse(path);
				Intent intent = new Intent(this, MuPDFActivity.class);
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(uri);
				startActivity(intent);
			}catch (IOException e) {
				e.printStackTrace();
				// a cut-off download must not be opened from the cache later
				file.delete();
			} 
		}
    }
	
    /**
     * Creates the "pdfs" directory returned by StorageUtils if it does not exist yet, and joins
     * its absolute path and the file name with "/".
     */
    private String createDir(String filename) {
		File sdcardDir =StorageUtils.getDiskCacheDir(this, "pdfs");;
        if (!sdcardDir.exists()) {
            sdcardDir.mkdirs();
        }
    	String path = sdcardDir.getAbsolutePath();
    	return path + "/" + filename;
    }
	
	/**
	 * Shows each chapter's description; it reads chapterList directly, so replacing the list
	 * contents needs only notifyDataSetChanged.
	 */
	private class AdapterForChapterList extends BaseAdapter {

		@Override
		public int getCount() {
			return chapterList == null ? 0 : chapterList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			HolderView holder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_for_book_chapter, null);
				holder = new HolderView();
				holder.chapterTitle = (TextView) convertView
						.findViewById(R.id.item_book_chapter);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}

			BeanForBookChapter chapter = chapterList.get(position);

			holder.chapterTitle.setText(chapter.chapterDescription);

			return convertView;

		}

	}

}
