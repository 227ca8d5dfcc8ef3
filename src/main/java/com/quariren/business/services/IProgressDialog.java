package com.quariren.business.services;

/**
 * Controls one progress dialog: show it, dismiss it, and whether the back key cancels it.
 */
public interface IProgressDialog {

	/**
	 * 显示加载进度图示
	 * */
	void showLoadingProgressDialog();
	

	/**
	 * 显示进度条
	 * @param msg 显示内容
	 * */
	void showProgressDialog(CharSequence msg);


	/**
	 * 关闭进度条
	 * */
	void dismissProgressDialog();

	
	/**设置是否可以按返回键取消
	 * @param cancelable
	 */
	public void setDialogCancelable(boolean cancelable);
}
