/* Stand-in for the maker's core service config, which no registry serves: <key>.<name>.serviceURL settings. */
package com.garvilia.appconfig;

public class CoreServiceConfig {
	private String key;

	public CoreServiceConfig(String key) {
		this.key = key;
	}

	public AppConfig getAppConfig(String name) {
		return new AppConfig(System.getProperty(key + "." + name + ".serviceURL"));
	}
}
