/*
 * Follows the same flow as BaseTask but uses fixed hooks instead of Runnables. Executed without
 * arguments, it can show a progress dialog and runs getData in the background. Back on the main
 * thread it closes the dialog, then calls doSucess for an empty result, or onStateError followed
 * by doFail for error text. An exception from getData becomes a fixed error message, so it also
 * ends in doFail. Cancelling only closes the dialog.
 */
package com.jalrolia.yqtv.disclosure.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

/**
 * 异步对象模板，成功时调用doSucess，失败时调用doFail
 * 
 */
public abstract class BaseTask2 extends AsyncTask<Void, Void, String>{

	/**
	 * Static and separate from BaseTask's dialog; every BaseTask2 instance shares this one.
	 */
	private static ProgressDialog progressDialog = null;
	private String preDialogMessage = "";
	protected Context mContext = null;
	public abstract String getData() throws Exception;
	public abstract void onStateError(String errorDescribe);
	public abstract void doSucess();
	public abstract void doFail();

	/**
	 * 设置提示信息
	 * 
	 * @param preDialogMessage
	 *            提示信息;如果为""，则不显示progressDialog
	 */
	public BaseTask2(int preDialogMessage, Context context) {
		mContext = context;
		this.preDialogMessage = getString(preDialogMessage);
	}
	
    public BaseTask2(Context context){
        mContext = context;
    }

	public BaseTask2(String preDialogMessage, Context context) {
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
			if(mContext != null && !((Activity)mContext).isFinishing()){
				progressDialog.show();
			}
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					BaseTask2.this.cancel(true);
				}
			});
		}
	}

	/**
	 * 返回空串表示成功，否则为错误描述
	 */
	@Override
	protected String doInBackground(Void... params) {
			try {
				return getData();
			} catch (Exception e) {
				e.printStackTrace();
				return "调用数据出错，请稍后重试";
			}
		
	}

	@Override
	protected void onPostExecute(String errorDescribe) {
		closeProgressDialog();
		// After cancel, neither doSucess nor doFail runs, even if getData had already returned.
		if (!isCancelled()) {
			if (TextUtils.isEmpty(errorDescribe)) {
				doSucess();
			} else {
				onStateError(errorDescribe);
				doFail();
			}
		}
	}

	@Override
	protected void onCancelled() {
		closeProgressDialog();
	}

	public void closeProgressDialog() {
		// Only a task built with a non-empty message dismisses, and only while its Activity is not
		// finishing; the dialog dismissed is the shared one, which may belong to a newer task.
		if(!TextUtils.isEmpty(preDialogMessage) && progressDialog.isShowing() && (mContext != null && !((Activity)mContext).isFinishing())){
			progressDialog.dismiss();
		}
	}

	public String getString(final int id) {
		return mContext.getResources().getString(id);
	}
}
