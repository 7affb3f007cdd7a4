/*
 * Stand-in for the maker's FIPS HTTPS client, which no registry serves: it posts the Java-serialized
 * request with the JDK's own HTTPS (TLS from the javax.net.ssl settings) and returns the object answered.
 */
package com.garvilia.fipsnss;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.log4j.Logger;

public class FipsUtil {
	private static Logger log = Logger.getLogger(FipsUtil.class.getName());

	public static Object doFipsPost(String url, Object request) throws Exception {
		log.info("posting to " + url);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		try (ObjectOutputStream out = new ObjectOutputStream(conn.getOutputStream())) {
			out.writeObject(request);
		}
		if (conn.getResponseCode() != 200) {
			throw new FipsException(String.valueOf(conn.getResponseCode()));
		}
		try (ObjectInputStream in = new ObjectInputStream(conn.getInputStream())) {
			return in.readObject();
		}
	}
}
