/* Stand-in for the maker's application config entry, which no registry serves. */
package com.garvilia.appconfig;

public class AppConfig {
	private String serviceURL;

	public AppConfig(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	public String getServiceURL() {
		return serviceURL;
	}
}
