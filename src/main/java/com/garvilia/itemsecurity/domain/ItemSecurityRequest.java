/*
 * Carries one remote call as a command name plus its argument object; serializing it needs
 * requestData to hold serializable values too.
 */
package com.garvilia.itemsecurity.domain;

import java.io.Serializable;

public class ItemSecurityRequest implements Serializable {
	private String requestType;
	private Object requestData;

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public Object getRequestData() {
		return requestData;
	}

	public void setRequestData(Object requestData) {
		this.requestData = requestData;
	}
}
