/* Stand-in for the maker's FIPS HTTPS client exception, which no registry serves. */
package com.garvilia.fipsnss;

public class FipsException extends Exception {
	public FipsException(String msg) {
		super(msg);
	}
}
