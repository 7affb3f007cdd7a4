/*
 * Implements the ItemSecurity operations as remote calls. Each method packs its arguments into a
 * list in a fixed order, tags the request with a command name from ItemSecurityCommands, and sends
 * it through one static ItemSecurityCommandHandler. serviceInteraction returns the reply's payload
 * on success. It throws ItemSecurityException on a reported failure or a reply of the wrong type.
 * Each method then casts the payload to its declared return type.
 */
package com.garvilia.itemsecurity.domain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ItemSecurityClient implements ItemSecurity {
	private static Logger log = Logger.getLogger(ItemSecurityClient.class.getName());
	
	/**
	 * Static, so every client instance sends through the same handler, and setCommandHandler
	 * replaces it for all of them.
	 */
	private static ItemSecurityCommandHandler cmdHandler = new ItemSecurityCommandHandler();

	/**
	 * Sets the URL held in the handler's static field; once that URL is non-null, the handler
	 * skips its configuration lookup.
	 */
	public static void setServiceURL(String url) {
		ItemSecurityCommandHandler.setService(url);
	}

	@Override
	public Integer addItemSecurityAccess(Integer defGroupId, Integer keyFieldId, Integer tableId, Integer accessTypeId, String ori)
			throws ItemSecurityException {
		// Arguments travel by position with no names, so this order must match what the receiving
		// side expects for the command.
		List<Object> transferList = new ArrayList<Object>();
		transferList.add(defGroupId);
		transferList.add(keyFieldId);
		transferList.add(tableId);
		transferList.add(accessTypeId);
		transferList.add(ori);
		return (Integer)serviceInteraction(ItemSecurityCommands.ADD_ITEM_SECURITY_ACCESS_CMD, transferList);
	}

	@Override
	public Boolean deleteItemSecurityAccess(Integer id) throws ItemSecurityException {
		List<Integer> transferList = new ArrayList<Integer>();
		transferList.add(id);
		return (Boolean)serviceInteraction(ItemSecurityCommands.DELETE_ITEM_SECURITY_ACCESS_CMD, transferList);
	}

	@Override
	public Integer getItemSecurityAccessGroupId(Integer keyFieldId, Integer tableId, String ori) throws ItemSecurityException {
		List<Object> transferList = new ArrayList<Object>();
		transferList.add(keyFieldId);
		transferList.add(tableId);
		transferList.add(ori);
		return (Integer)serviceInteraction(ItemSecurityCommands.GET_ITEM_SECURITY_ACCESS_GROUP_ID_CMD, transferList);
	}
	
	@Override
	public Integer getItemSecurityAccessId(Integer keyFieldId, Integer tableId, String ori) throws ItemSecurityException {
		List<Object> transferList = new ArrayList<Object>();
		transferList.add(keyFieldId);
		transferList.add(tableId);
		transferList.add(ori);
		return (Integer)serviceInteraction(ItemSecurityCommands.GET_ITEM_SECURITY_ACCESS_ID_CMD, transferList);
	}
	
	@Override
	public List<Integer> getItemSecurityAccessData(Integer keyFieldId, Integer tableId, String ori) throws ItemSecurityException {
		List<Object> transferList = new ArrayList<Object>();
		transferList.add(keyFieldId);
		transferList.add(tableId);
		transferList.add(ori);
		return (List<Integer>)serviceInteraction(ItemSecurityCommands.GET_ITEM_SECURITY_DATA_CMD, transferList);
	}

	@Override
	public Boolean isAccessAllowed(Integer personnelId, Integer keyFieldId, Integer tableId, String ori)
			throws ItemSecurityException {
		List<Object> transferList = new ArrayList<Object>();
		transferList.add(personnelId);
		transferList.add(keyFieldId);
		transferList.add(tableId);
		transferList.add(ori);
		return (Boolean)serviceInteraction(ItemSecurityCommands.IS_ACCESS_ALLOWED_CMD, transferList);
	}

	@Override
	public Boolean isAccessAllowed(List<Integer> groups, Integer keyFieldId, Integer tableId, String ori)
			throws ItemSecurityException {
		List<Object> transferList = new ArrayList<Object>();
		// The group list travels as a single element, making the request a four-element list whose
		// first element is itself a list.
		transferList.add(groups);
		transferList.add(keyFieldId);
		transferList.add(tableId);
		transferList.add(ori);
		return (Boolean)serviceInteraction(ItemSecurityCommands.IS_ACCESS_ALLOWED_BY_USER_GROUPS_CMD, transferList);
	}

	@Override
	public Map<String, Map<String, Map<String, Object>>> isAccessAllowed(List<Integer> groups, Map<String, List<Integer>> data, String ori)
			throws ItemSecurityException {
		List<Object> transferList = new ArrayList<Object>();
		transferList.add(groups);
		transferList.add(data);
		transferList.add(ori);
		// The nested map is cast without any check of its inner types.
		return (Map)serviceInteraction(ItemSecurityCommands.IS_ACCESS_MULTI_ALLOWED_BY_USER_GROUPS_CMD, transferList);
	}

	@Override
	public Boolean updateItemSecurityAccess(Integer id, Integer defGroupId, Integer keyFieldId, Integer accessTypeId, String ori)
			throws ItemSecurityException {
		List<Object> transferList = new ArrayList<Object>();
		transferList.add(id);
		transferList.add(defGroupId);
		transferList.add(keyFieldId);
		transferList.add(accessTypeId);
		transferList.add(ori);
		return (Boolean)serviceInteraction(ItemSecurityCommands.UPDATE_ITEM_SECURITY_ACCESS_CMD, transferList);
	}

	/**
	 * The handler returns null when sending fails with anything other than a FipsException. That
	 * null falls into the final else branch, so such failures are reported as "not
	 * ItemSecurityResponse" instead of with their cause.
	 */
	private static Object serviceInteraction(String command, Object data) throws ItemSecurityException {
		ItemSecurityRequest request = new ItemSecurityRequest();
		request.setRequestType(command);
		request.setRequestData(data);
				
		Object rc = cmdHandler.processCommand(request);
		if (rc instanceof ItemSecurityResponse) {
			ItemSecurityResponse resp = (ItemSecurityResponse) rc;
			if (resp.isSuccess()) {
				return resp.getResponse();
			} else {
				throw new ItemSecurityException("Service failed. "
						+ resp.getFailReason());
			}
		} else {
			throw new ItemSecurityException(
					"Service return object is not ItemSecurityResponse?");
		}
	}

	public static void setCommandHandler(ItemSecurityCommandHandler handler) {
		cmdHandler = handler;
	}
	
}
