/*
 * Stand-in for the MuPDF viewer activity (com.artifex.mupdf.MuPDFActivity). This is NOT the real
 * MuPDF library: no MuPDF artifact can be had, so this plain activity renders nothing. It shows
 * which file it was asked to open (name, size, path) and a back control.
 */
package com.artifex.mupdf;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

public class MuPDFActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(24, 24, 24, 24);

		TextView back = new TextView(this);
		back.setText("返回");
		back.setTextSize(18);
		back.setPadding(0, 0, 0, 24);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		root.addView(back);

		TextView info = new TextView(this);
		Uri uri = getIntent().getData();
		if (uri == null || uri.getPath() == null) {
			info.setText("没有要打开的文件");
		} else {
			File file = new File(uri.getPath());
			if (file.exists()) {
				info.setText("文件：" + file.getName() + "\n大小：" + file.length() + " 字节\n路径：" + file.getAbsolutePath());
			} else {
				info.setText("文件不存在：" + file.getAbsolutePath());
			}
		}
		root.addView(info);

		setContentView(root);
	}
}
