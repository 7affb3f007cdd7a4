/*
 * Request-type names that ItemSecurityClient puts on each ItemSecurityRequest, one for each of its
 * remote operations.
 */
package com.garvilia.itemsecurity.domain;

public class ItemSecurityCommands {

	public static final String  ADD_ITEM_SECURITY_ACCESS_CMD = "addItemSecurityAccess";
	public static final String  DELETE_ITEM_SECURITY_ACCESS_CMD = "deleteItemSecurityAccess";
	public static final String  GET_ITEM_SECURITY_ACCESS_GROUP_ID_CMD = "getItemSecurityAccessGroupId";
	public static final String  GET_ITEM_SECURITY_ACCESS_ID_CMD = "getItemSecurityAccessId";
	public static final String  GET_ITEM_SECURITY_DATA_CMD = "getItemSecurityAccessData";
	public static final String  IS_ACCESS_ALLOWED_CMD = "isAccessAllowed";
	/**
	 * Used together with the multi-item constant below, this keeps the two group-list forms of
	 * isAccessAllowed apart from the personnel-id form.
	 */
	public static final String  IS_ACCESS_ALLOWED_BY_USER_GROUPS_CMD = "isAccessAllowedByUserGroups";
	public static final String  UPDATE_ITEM_SECURITY_ACCESS_CMD = "updateItemSecurityAccess";
	public static final String  IS_ACCESS_MULTI_ALLOWED_BY_USER_GROUPS_CMD = "isAccessMultiAllowedByUserGroups";
	
}
