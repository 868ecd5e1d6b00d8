/*
 * Callback interface with two no-argument hooks: setEachConnect and setCancelDialog.
 */
package com.example.util;

public interface WaitTimeOut {
	public void setEachConnect();
	public void setCancelDialog();
}
