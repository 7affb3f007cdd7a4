/*
 * Answer to one remote call: response holds the result when success is true, and failReason holds
 * the message otherwise. Fields start as false and null, so an answer never marked successful
 * reads as a failure.
 */
package com.garvilia.itemsecurity.domain;

import java.io.Serializable;

public class ItemSecurityResponse implements Serializable {
	private boolean success;
	private String failReason;
	private Object response;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getFailReason() {
		return failReason;
	}

	public void setFailReason(String failReason) {
		this.failReason = failReason;
	}

	public Object getResponse() {
		return response;
	}

	public void setResponse(Object response) {
		this.response = response;
	}
}
