/*
 * Builds a titleless Dialog from the dialog_custom layout. The Builder collects a title, a message
 * and up to two buttons, and create inflates the layout and fills it in. Each button is shown only
 * when its text was set. A click passes the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE to the
 * matching listener.
 */
package com.sellatec.security.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sellatec.security.R;

/**
 * 自定义提示框（布局 dialog_custom），用 CustomDialog.Builder 生成。
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * 生成提示框，没有设置文字的按钮不显示
		 */
		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			// requestWindowFeature must come before setContentView, because window features cannot
			// be requested after content is added.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Inflated without a parent because the dialog's content view is set afterwards.
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
			((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
			((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
			setupButton(dialog, (Button) layout.findViewById(R.id.dialog_positive),
					positiveButtonText, positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			setupButton(dialog, (Button) layout.findViewById(R.id.dialog_negative),
					negativeButtonText, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(layout);
			return dialog;
		}

		private void setupButton(final CustomDialog dialog, Button button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			// A null text hides the button with GONE, so it takes no space; an empty string still
			// shows the button.
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button does not dismiss the dialog itself; with a null listener the
					// click does nothing, and a listener that wants the dialog closed must dismiss
					// it.
					if (listener != null) {
						listener.onClick(dialog, which);
					}
				}
			});
		}
	}
}
