/*
 * Runs a subclass's getData() on a background thread and then calls a success or failure callback
 * on the UI thread, optionally behind a progress dialog. The caller passes up to two Runnables to
 * execute(): the first runs when getData() returns an empty string, and the second runs after
 * onStateError() when it returns any other text. The dialog is a static field, so all tasks share
 * one dialog, and a new task closes a showing one before making its own. The dialog is used only
 * when a non-empty pre-message was given, and cancelling it cancels the task.
 */
package com.example.http;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.example.views.CustomProgress;

/**
 * 异步基类，不属于公共组件
 */
public abstract class BaseTask extends AsyncTask<Runnable, Void, String> {

	protected Context mContext=null;
	/** 进度对话框 */
	private static CustomProgress progressDialog =null;
	private String preDialogMessage = "";// 在线程开始前的对话框消息 
	private Runnable errorRunnable=null;//数据获取失败后，要执行的
	private Runnable finishRunnable=null;//数据获取成功后，要执行的
	
	/**
	 * 
	 * @param preDialogMessageResID
	 * @param context
	 */
	public BaseTask(int preDialogMessageResID, Context context ) {
		super();
		this.mContext=context;
		this.preDialogMessage = getString(preDialogMessageResID);
	}

	public BaseTask( Context context ) {
		super();
		this.mContext=context;
	}

	/**
	 * 
	 * @param message
	 * @param context
	 */
	public BaseTask(String message, Context context ) {
		super();
		this.preDialogMessage=message;
		this.mContext=context;
	}
	
	/**
	 * 在线程开始前ui线程要执行的任务
	 */
	@Override
	protected void onPreExecute() {
		if(!TextUtils.isEmpty(this.preDialogMessage)){
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					closeProgressDialog();
				}
			}
			progressDialog = new CustomProgress(mContext);  
			progressDialog.setTitle("");
		
			// When a message is set, the cast requires the context to be an Activity. If the
			// context is null or the activity is finishing, the dialog from the line above is kept
			// but never shown.
			if (mContext!=null&&!(((Activity) mContext).isFinishing())) {
				progressDialog=CustomProgress.createDialog(mContext);
				progressDialog.setMessage(this.preDialogMessage);
				progressDialog.show();
			}
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
						cancel(true);
					}
			});
		}
	}

	/**
	 * 后台线程要执行的任务
	 */
	@Override
	protected String doInBackground(Runnable... runnables) {
		//没有传入参数时，返回一个空的字符
		if (runnables.length==0) {
			// An empty result counts as success in onPostExecute, but no Runnable was given, so
			// nothing runs.
			return "";
		}
		finishRunnable = runnables[0];
		if (runnables.length==2) {
			errorRunnable=runnables[1];
		}
		// If getData() throws, this non-empty text is returned, so onPostExecute takes the failure
		// path.
		String result="调用数据出错，请稍后重试";
		try {
			result = getData();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	/**
	 * 在doInBackground()中调用，用来从服务器取得数据
	 * @return 成功时返回空字符串，否则返回错误信息
	 * @throws Exception
	 */
	public abstract String getData() throws Exception;
	/**
	 * 在onPostExecute()中，发现数据出错可通过此方法捕捉到
	 */
	public abstract void onStateError(String result);
	
	/**
	 * 在后台任务执行完毕后ui线程要执行的任务
	 */
	@Override
	protected void onPostExecute(String result) {
		closeProgressDialog();
		if(isCancelled()){
			return;
		}
		if (TextUtils.isEmpty(result)) {
			if(finishRunnable!=null){
				finishRunnable.run();
			}
		} else {
			onStateError(result);
			if(errorRunnable!=null){
				errorRunnable.run();
			}
		}
	}

	/**
	 * 关闭dialog
	 */
	public void closeProgressDialog() {
		if (!TextUtils.isEmpty(this.preDialogMessage)) {

			// progressDialog is only non-null here after onPreExecute has run with a non-empty
			// message.
			if (progressDialog.isShowing() && mContext!=null && (!((Activity) mContext).isFinishing())) {
				progressDialog.dismiss();
			}
		}
	}
	
	public String getString(int resourceId){
		return mContext.getResources().getString(resourceId);
	}
	
	

}
