/*
 * Stand-in for the item security server, which is not in this repository: an HTTPS server (TLS from the
 * javax.net.ssl key store settings) on config.port, at the path that the config gives "ItemSecurityServer".
 * It answers each posted ItemSecurityRequest through ItemSecurityAPI on the stand-in CommandHandler.
 */
package com.garvilia.itemsecurity.server;

import com.garvilia.appconfig.client.ConfigClient;
import com.garvilia.itemsecurity.domain.ItemSecurityAPI;
import com.garvilia.itemsecurity.domain.ItemSecurityCommands;
import com.garvilia.itemsecurity.domain.ItemSecurityException;
import com.garvilia.itemsecurity.domain.ItemSecurityRequest;
import com.garvilia.itemsecurity.domain.ItemSecurityResponse;
import com.garvilia.officerdaily.dao.command.CommandHandler;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.apache.log4j.Logger;

public class ItemSecurityServer implements HttpHandler {
	private static Logger log = Logger.getLogger(ItemSecurityServer.class.getName());

	public static HttpsServer start() throws Exception {
		ItemSecurityAPI.setCh(new CommandHandler());
		String path = ConfigClient.getCoreServiceConfig(ConfigClient.getConfigKey()).getAppConfig("ItemSecurityServer").getServiceURL();
		HttpsServer server = HttpsServer.create(new InetSocketAddress(ConfigClient.getConfigHost(), Integer.parseInt(ConfigClient.getConfigPort())), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		server.createContext(path, new ItemSecurityServer());
		server.start();
		log.info("item security server listening on " + server.getAddress() + path);
		return server;
	}

	public static void main(String[] args) throws Exception {
		start();
	}

	public void handle(HttpExchange exchange) throws IOException {
		ItemSecurityResponse resp = new ItemSecurityResponse();
		try (ObjectInputStream in = new ObjectInputStream(exchange.getRequestBody())) {
			ItemSecurityRequest request = (ItemSecurityRequest) in.readObject();
			resp.setResponse(process(request.getRequestType(), (List<Object>) request.getRequestData()));
			resp.setSuccess(true);
		} catch (Exception ex) {
			log.error("Error processing ItemSecurityRequest", ex);
			resp.setFailReason(ex.getMessage());
		}
		exchange.sendResponseHeaders(200, 0);
		try (ObjectOutputStream out = new ObjectOutputStream(exchange.getResponseBody())) {
			out.writeObject(resp);
		}
	}

	private static Object process(String requestType, List<Object> data) throws ItemSecurityException {
		switch (requestType) {
		case ItemSecurityCommands.ADD_ITEM_SECURITY_ACCESS_CMD:
			return ItemSecurityAPI.addItemSecurityAccess((Integer) data.get(0), (Integer) data.get(1), (Integer) data.get(2), (Integer) data.get(3), (String) data.get(4));
		case ItemSecurityCommands.DELETE_ITEM_SECURITY_ACCESS_CMD:
			return ItemSecurityAPI.deleteItemSecurityAccess((Integer) data.get(0));
		case ItemSecurityCommands.GET_ITEM_SECURITY_ACCESS_GROUP_ID_CMD:
			return ItemSecurityAPI.getItemSecurityAccessGroupId((Integer) data.get(0), (Integer) data.get(1), (String) data.get(2));
		case ItemSecurityCommands.GET_ITEM_SECURITY_ACCESS_ID_CMD:
			return ItemSecurityAPI.getItemSecurityAccessId((Integer) data.get(0), (Integer) data.get(1), (String) data.get(2));
		case ItemSecurityCommands.GET_ITEM_SECURITY_DATA_CMD:
			return ItemSecurityAPI.getItemSecurityAccessData((Integer) data.get(0), (Integer) data.get(1), (String) data.get(2));
		case ItemSecurityCommands.IS_ACCESS_ALLOWED_CMD:
			return ItemSecurityAPI.isAccessAllowed((Integer) data.get(0), (Integer) data.get(1), (Integer) data.get(2), (String) data.get(3));
		case ItemSecurityCommands.IS_ACCESS_ALLOWED_BY_USER_GROUPS_CMD:
			return ItemSecurityAPI.isAccessAllowed((List<Integer>) data.get(0), (Integer) data.get(1), 0, (Integer) data.get(2), (String) data.get(3));
		case ItemSecurityCommands.UPDATE_ITEM_SECURITY_ACCESS_CMD:
			return ItemSecurityAPI.updateItemSecurityAccess((Integer) data.get(0), (Integer) data.get(1), (Integer) data.get(2), (Integer) data.get(3), (String) data.get(4));
		case ItemSecurityCommands.IS_ACCESS_MULTI_ALLOWED_BY_USER_GROUPS_CMD:
			HashMap<String, Map<String, Map<String, Object>>> tables = new HashMap<String, Map<String, Map<String, Object>>>();
			for (Map.Entry<String, List<Integer>> table : ((Map<String, List<Integer>>) data.get(1)).entrySet()) {
				HashMap<String, Map<String, Object>> items = new HashMap<String, Map<String, Object>>();
				for (Integer keyFieldId : table.getValue()) {
					items.put(String.valueOf(keyFieldId), ItemSecurityAPI.getItemSecurityAccessAllowedData((List<Integer>) data.get(0), keyFieldId,
							Integer.parseInt(table.getKey()), (String) data.get(2)));
				}
				tables.put(table.getKey(), items);
			}
			return tables;
		default:
			throw new ItemSecurityException("Unknown request type: " + requestType);
		}
	}
}
