/*
 * Posts ItemSecurityRequest objects to the item security server with FipsUtil and returns the
 * reply as an ItemSecurityResponse. The URL lives in a static field shared with ItemSecurityClient
 * and is resolved from core configuration on first use.
 */
package com.garvilia.itemsecurity.domain;

import com.garvilia.appconfig.CoreServiceConfig;
import com.garvilia.appconfig.client.ConfigClient;
import com.garvilia.fipsnss.FipsException;
import com.garvilia.fipsnss.FipsUtil;

import org.apache.log4j.Logger;

public class ItemSecurityCommandHandler {
	private static Logger log = Logger.getLogger(ItemSecurityCommandHandler.class.getName());
	static String service = null;

	public ItemSecurityCommandHandler() {
	}

	public ItemSecurityResponse processCommand(ItemSecurityRequest request) {

		Object o = null;
		try {
			if (service == null) {
				CoreServiceConfig coreConfig = ConfigClient.getCoreServiceConfig(ConfigClient.getConfigKey());
				// The URL is built as https, then the config host and port, then the
				// ItemSecurityServer path; it is saved through ItemSecurityClient so later calls
				// skip this lookup.
				service = coreConfig.getAppConfig("ItemSecurityServer").getServiceURL();
				service = "https://" + ConfigClient.getConfigHost() + ":"
						+ ConfigClient.getConfigPort() + service;

				ItemSecurityClient.setServiceURL(service);
			}

			log.info("service definition " + service);
			try {
				o = FipsUtil.doFipsPost(service, request);
			} catch (FipsException fe) {
				ItemSecurityResponse rr = new ItemSecurityResponse();
				rr.setSuccess(false);
				rr.setFailReason("ItemSecurity Server responded with error code: "
						+ fe.getMessage());
				o = rr;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			log.error("Exception sending ItemSecurityRequest request. ", ex);
		}
		return (ItemSecurityResponse) o;
	}

	public static String getService() {
		return service;
	}

	public static void setService(String service) {
		log.info("setting service to: " + service);
		ItemSecurityCommandHandler.service = service;
	}
}
