/*
 * Builds and shows the dialog that ItemVideoPlayer raises before playing off Wi-Fi. One lazily
 * created shared instance serves all players. Each call inflates a fresh dialog, keeps its
 * checkbox in the shared field for ConfirmClickListener, and wires the checkbox and both buttons
 * to listener classes that report to the caller's WifiDialogListener.
 */
package com.jd.lib.productdetail.comment.VideoPlayer;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.JdSdk;

public class WifiDialogHelper {

	public interface WifiDialogListener {
		void confirm();
		void cancel();
		void onCheckedChanged();
	}
	
	/**
	 * Volatile, so that a thread seeing a non-null instance in the unlocked check also sees it
	 * fully constructed.
	 */
	private static volatile WifiDialogHelper instance;
	
	private WifiDialogHelper() {
		
	}
	
	public static WifiDialogHelper getInstance() {
		if (instance == null) {
			// Checked again under the lock so that two racing callers create only one instance.
			synchronized (WifiDialogHelper.class) {
				if (instance == null) {
					instance = new WifiDialogHelper();
				}
			}
		}
		return instance;
	}
	
	public void showWifiDialog(Context context,final WifiDialogListener listener){
		JDDialog dialog = new JDDialog(context);
		dialog.setContentView(R.layout.lib_pd_comment_video_dialog);
		dialog.messageView = (TextView)dialog.findViewById(R.id.comment_video_dialog_message);
		dialog.messageView.setText(JdSdk.getInstance().getApplicationContext().getString(R.string.lib_pd_comment_video_dailog_hint));
		// posButton carries the cancel label and gets CancelClickListener below; negButton carries
		// the confirm label and gets ConfirmClickListener.
		dialog.posButton = (Button)dialog.findViewById(R.id.comment_video_dialog_pos_button);
		dialog.posButton.setText(JdSdk.getInstance().getApplicationContext().getString(R.string.lib_pd_comment_video_dailog_cancel));
		dialog.useCancelClickEvent(dialog.posButton);
		dialog.negButton = (Button)dialog.findViewById(R.id.comment_video_dialog_neg_button);
		dialog.negButton.setText(JdSdk.getInstance().getApplicationContext().getString(R.string.lib_pd_comment_video_dailog_ensure));
		dialog.useCancelClickEvent(dialog.negButton);
		dialog.setCanceledOnTouchOutside(true);
		// Stored on the singleton, so it refers to the most recently shown dialog until that dialog
		// is dismissed; ConfirmClickListener reads it from here.
		checkBox = (CheckBox) dialog.findViewById(R.id.comment_video_dialog_checkbox);
		final CheckBox shownCheckBox = checkBox;
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// The field is cleared only if it still holds this dialog's checkbox, so
				// dismissing an older dialog leaves a newer dialog's checkbox in place.
				if (checkBox == shownCheckBox) {
					checkBox = null;
				}
			}
		});
		checkBox.setOnCheckedChangeListener(new CheckedChangeForwarder(this, listener));
		dialog.negButton.setOnClickListener(new ConfirmClickListener(this, listener, dialog));
		dialog.posButton.setOnClickListener(new CancelClickListener(this, listener, dialog));
		dialog.show();
	}

	CheckBox checkBox;
	private String tag="VideoPlayer";
}
