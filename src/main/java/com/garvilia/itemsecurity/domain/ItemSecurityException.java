/*
 * Checked exception that carries only a message, for item-security failures.
 */
package com.garvilia.itemsecurity.domain;

public class ItemSecurityException extends Exception {
	public ItemSecurityException(String msg) {
		super(msg);
	}
}
