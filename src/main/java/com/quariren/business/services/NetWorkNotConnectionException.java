/*
 * Checked exception without a message or cause, thrown by DefaultServices.post when the device
 * reports no network connection.
 */
package com.quariren.business.services;

/** 网络不可用时抛出的异常 */
public class NetWorkNotConnectionException extends Exception {

	private static final long serialVersionUID = 5735437060945614696L;

}
