/*
 * The sign-in screen: it prefills saved credentials from LoginManager, and on submit it stores the
 * user's choices and sends a "login" request through NetTask using a LoginParse. The result comes
 * back to backResultInterface, which closes the progress dialog. It then either finishes with
 * DnsTwitter_package50.Code_Login, carrying the username and message count, or shows an error
 * dialog. While the request runs, a progress dialog is shown, and stopping that dialog cancels the
 * task, so dismissing it abandons the login. The back key finishes with RESULT_CANCELED.
 */
package com.zalrorix.dnstwitter_package50.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalrorix.dnstwitter_package50.DnsTwitter_package50;
import com.zalrorix.dnstwitter_package50.R;
import com.zalrorix.dnstwitter_package50.net.NetTask;
import com.zalrorix.dnstwitter_package50.net.NetWorkResultInterface;
import com.zalrorix.dnstwitter_package50.parse.BaseParse;
import com.zalrorix.dnstwitter_package50.parse.login.LoginParse;

import java.util.Vector;

/**
 * 微博登录界面
 **/

public class Login extends Activity implements NetWorkResultInterface {
	private final String TAG = "Login";

	private Button btn_Ok = null; // 登录按钮

	private CheckBox mCheckBoxRememberPassword = null; // 记住密码选择按钮
	private CheckBox mCheckBoxAutoLogin = null; // 自动登录选择按钮

	private EditText userName = null;
	private EditText userPassword = null;
	private NetTask netWorkTask; // 网络访问类

	private LoginManager mLoginManager = null;
	
	private void sysout(Object obj){
		Log.e(TAG, TAG + "-" + obj.toString());
	}
	
	// ============登录
	private View.OnClickListener click_Login = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String username = userName.getText().toString();
			String userpassword = userPassword.getText().toString();

			// Both fields only have to be non-empty, so whitespace-only input passes. The
			// credentials are saved before the request is sent, so they persist even when the
			// login then fails.
			if (!"".equals(username) && !"".equals(userpassword)) {
				// 保存用户信息
				mLoginManager.saveUserInfo(username, userpassword, mCheckBoxRememberPassword.isChecked(), mCheckBoxAutoLogin.isChecked());
				
				netWork("login", Login.this, new LoginParse(username,
						userpassword));
			} else {
				// The dialog is built in onCreateDialog on first use and reused by Activity for
				// later calls with the same id.
				showDialog(DIALOG_NONAMEORPASSWORD_MESSAGE);
			}
		}
	};

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// This must run before setContentView, or requestWindowFeature throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题

		this.setContentView(R.layout.login);

		btn_Ok = (Button) findViewById(R.id.btn_login);
		btn_Ok.setOnClickListener(click_Login);


		userName = (EditText) this.findViewById(R.id.username_edit);
		userPassword = (EditText) this.findViewById(R.id.password_edit);

		mCheckBoxRememberPassword = (CheckBox) findViewById(R.id.checkbox_rememberpassword);
		mCheckBoxAutoLogin = (CheckBox) findViewById(R.id.checkbox_autologin);

		// 如果事先已经保存了用户名密码就预先填上
		mLoginManager = new LoginManager(this, Context.MODE_PRIVATE);
		// Name and password are only read back when the remember flag is set, because saveUserInfo
		// stores them only in that case.
		if (mLoginManager.loadIsSave()) {
			String[] userinfo = mLoginManager.loadUserInfo();

			userName.setText(userinfo[0]);
			userPassword.setText(userinfo[1]);
		}
		
		mCheckBoxRememberPassword.setChecked(mLoginManager.loadIsSave());
		mCheckBoxAutoLogin.setChecked(mLoginManager.loadIsAutoLogin());

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 捕捉返回按键
			// The cancelled result is set before finish so the caller sees it. The super call
			// still runs afterwards.
			this.setResult(RESULT_CANCELED);
			this.finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void netWork(String netWorkStyle, NetWorkResultInterface nwri,
			BaseParse baseParse) {
		showProgressDialog();
		if (netWorkTask != null) {
			netWorkTask = null;
		}
		// A fresh NetTask is created for each request because an AsyncTask instance can be
		// executed only once.
		netWorkTask = new NetTask();
		// The result goes to nwri, baseParse handles the response, and this activity is passed as
		// the context.
		netWorkTask.setBackResultInterface(nwri, baseParse,this);
		netWorkTask.execute(netWorkStyle);
	}

	private mProgressDialog myProgressDialog;

	private void showProgressDialog() {
		if (myProgressDialog == null) {
			myProgressDialog = null;
		}
		myProgressDialog = new mProgressDialog(this);
		myProgressDialog.setMessage(getResources().getString(R.string.loading));
		myProgressDialog.setIndeterminate(true);
		// Being cancelable lets the back key dismiss the dialog, which reaches
		// mProgressDialog.onStop and cancels the running task.
		myProgressDialog.setCancelable(true);
		myProgressDialog.show();

	}

	public void closeProgressDialog() {
		// The guard covers the case where no dialog has been shown yet and the case where it was
		// already dismissed.
		if (myProgressDialog != null && myProgressDialog.isShowing()) {
			myProgressDialog.dismiss();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Ids must match the DIALOG_ constants at the end of the class. Any other id returns null.
		switch (id) {
		case DIALOG_NONAMEORPASSWORD_MESSAGE:
			dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle(R.string.loginerror)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).create();
			break;
		case DIALOG_LOGINFAIL_MESSAGE:
			dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle(R.string.loginfail)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).create();
			break;
		case DIALOG_NETDATEERROR_MESSAGE:
			dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle(R.string.netdateerror)
					.setPositiveButton(R.string.enter,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).create();
			break;
		}
		return dialog;
	}

	/* netwrokstyle = login 即是登录的请求 */
	@Override
	public void backResultInterface(Vector vec, String netwrokstyle) {
        closeProgressDialog();
		// A null or empty result is treated as a network or data error rather than a failed login.
		if (vec == null || vec.size() == 0) {
			this.showDialogMessage(DIALOG_NETDATEERROR_MESSAGE);

		} else {
			if ("login".equals(netwrokstyle)) { 
				// The first element is expected to be a String[] where [0] is "yes" or "no" and
				// [1] is the message count. Any other [0] value neither finishes nor shows a
				// dialog.
				String[] reslut = (String[]) vec.get(0);
				if ("yes".equals(reslut[0])) {
					// The second entry is the literal "yes", not a value taken from the response.
					String[] userinfo = { userName.getText().toString(), "yes" };
					Intent intent = new Intent();
					intent.putExtra("msg", userinfo); // userinfo[0]用户名，userinfo[1] 返回的登录信息
					intent.putExtra("messagecount", reslut[1]); // 消息数量
					// The custom code Code_Login is returned instead of RESULT_OK, so the caller
					// must check for that code.
					this.setResult(DnsTwitter_package50.Code_Login, intent);
					this.finish();
				} else if ("no".equals(reslut[0])) {
					this.showDialogMessage(DIALOG_LOGINFAIL_MESSAGE);
				}
			}
		}
	}

	public void showDialogMessage(int msg) {
		showDialog(msg);
	}

	/**
	 * A progress dialog that also owns the cancellation of netWorkTask: it cancels any task not
	 * yet FINISHED whenever the dialog stops.
	 */
	private class mProgressDialog extends ProgressDialog {
		@Override
		protected void onStop() {
			super.onStop();
			if (netWorkTask != null
					&& netWorkTask.getStatus() != AsyncTask.Status.FINISHED) {
				netWorkTask.cancel(true);
			}
		}

		public mProgressDialog(Context context) {
			super(context);
		}

	}

	/**
	 * Dialog ids passed to showDialog and handled in onCreateDialog. They must stay distinct.
	 */
	public final int DIALOG_NETDATEERROR_MESSAGE = 8;
	private final int DIALOG_NONAMEORPASSWORD_MESSAGE = 1;
	private final int DIALOG_LOGINFAIL_MESSAGE = 2;
}
