/* Stand-in for SqlUtils of the maker's core utilities, which no registry serves. */
package com.garvilia.coreutil;

import java.util.ArrayList;
import java.util.List;

public class SqlUtils {

	public static String quoteStr(String str) {
		return "'" + str.replace("'", "''") + "'";
	}

	public static ArrayList getResults(Object returnObj) {
		if (returnObj instanceof List && !((List) returnObj).isEmpty()) {
			return new ArrayList((List) returnObj);
		}
		return null;
	}

	public static Exception getException(Object returnObj) {
		return returnObj instanceof Exception ? (Exception) returnObj : null;
	}
}
