/* Stand-in for the maker's config server client, which no registry serves: it reads the settings from system properties. */
package com.garvilia.appconfig.client;

import com.garvilia.appconfig.CoreServiceConfig;

public class ConfigClient {

	public static String getConfigHost() {
		return System.getProperty("config.host");
	}

	public static String getConfigPort() {
		return System.getProperty("config.port");
	}

	public static String getConfigKey() {
		return System.getProperty("config.key");
	}

	public static CoreServiceConfig getCoreServiceConfig(String key) {
		return new CoreServiceConfig(key);
	}
}
