/*
 * Runs subclass work off the main thread and reports back on it. onPreExecute can show a blocking
 * progress dialog. doInBackground stores the success and failure Runnables passed to execute and
 * calls getData. onPostExecute closes the dialog and picks a callback from the result. An empty
 * result runs the first Runnable; any other string is error text passed to onStateError, then to
 * the optional second Runnable. Cancelling closes the dialog and skips both callbacks.
 */
package com.jalrolia.yqtv.disclosure.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

/**
 * 异步对象模板
 * 
 */
public abstract class BaseTask extends AsyncTask<Runnable, Void, String>{

	/**
	 * Static, so every BaseTask shares one dialog; a task that starts with a message dismisses and
	 * replaces any dialog still showing from another task.
	 */
	private static ProgressDialog progressDialog = null;
	private String preDialogMessage = "";
	private Runnable errorRunnable = null;
	private Runnable finishRunnable = null;
	protected Context mContext = null;
	public abstract String getData() throws Exception;
	public abstract void onStateError(String errorDescribe);

	/**
	 * 设置提示信息
	 * 
	 * @param preDialogMessage
	 *            提示信息;如果为""，则不显示progressDialog
	 */
	public BaseTask(int preDialogMessage, Context context) {
		mContext = context;
		// getString reads resources through mContext, so mContext must be assigned before this
		// call.
		this.preDialogMessage = getString(preDialogMessage);
	}
	
    public BaseTask(Context context){
        mContext = context;
    }

	public BaseTask(String preDialogMessage, Context context) {
		this.preDialogMessage = preDialogMessage;
		mContext = context;
	}


	@Override
	protected void onPreExecute() {
		if (!TextUtils.isEmpty(preDialogMessage)) {
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					closeProgressDialog();
				}
			}
			progressDialog = new ProgressDialog(mContext);
			progressDialog.setTitle("");
			progressDialog.setMessage(preDialogMessage);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			// The cast means a task with a message needs an Activity context; once that Activity
			// is finishing, the dialog is built but not shown.
			if(mContext != null && !((Activity)mContext).isFinishing()){
				progressDialog.show();
			}
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					BaseTask.this.cancel(true);
				}
			});
		}
	}

	/**
	 * 第一个参数为成功回调，第二个参数（可选）为失败回调；返回空串表示成功
	 */
	@Override
	protected String doInBackground(Runnable... runnable) {
		if (runnable.length == 0) {
			return "";
		} else {
			finishRunnable = runnable[0];
			// The failure callback is set only when exactly two Runnables are passed; with three
			// or more, only the first is used.
			if (runnable.length == 2) {
				errorRunnable = runnable[1];
			}
			try {
				return getData();
			} catch (Exception e) {
				e.printStackTrace();
				return "调用数据出错，请稍后重试";
			}
		}
	}

	@Override
	protected void onPostExecute(String errorDescribe) {
		closeProgressDialog();
		if (!isCancelled()) {
			if (TextUtils.isEmpty(errorDescribe)) {
				if (finishRunnable != null) {
					finishRunnable.run();
				}
			} else {
				onStateError(errorDescribe);
				if (errorRunnable != null) {
					errorRunnable.run();
				}
			}
		}
	}

	@Override
	protected void onCancelled() {
		closeProgressDialog();
	}

	public void closeProgressDialog() {
		if(!TextUtils.isEmpty(preDialogMessage) && progressDialog.isShowing() && (mContext != null && !((Activity)mContext).isFinishing())){
			progressDialog.dismiss();
		}
	}

	public String getString(final int id) {
		return mContext.getResources().getString(id);
	}
}
