package com.garvilia.itemsecurity.domain;

import java.util.List;
import java.util.Map;

/**
 * Remote item security operations. ItemSecurityClient implements each method by putting the
 * arguments, in declared order, into a list sent under a command name from ItemSecurityCommands.
 * Reordering or adding parameters here therefore changes what the receiving side must read by
 * position. Access is keyed by key field, table and ori. The update method takes no tableId, so an
 * update never moves a record to another table.
 */
public interface ItemSecurity {

	/***
	 * method to add an item security access record.
	 * @param defGroupId
	 * @param keyFieldId
	 * @param tableId
	 * @param accessTypeId
	 * @param ori
	 * @return id of the access record
	 */
	public Integer addItemSecurityAccess(Integer defGroupId, Integer keyFieldId, Integer tableId, Integer accessTypeId, String ori) throws ItemSecurityException;
	
	/***
	 * method to delete an item security access record.
	 * @param id
	 * @return true if successful, otherwise false
	 */
	public Boolean deleteItemSecurityAccess(Integer id) throws ItemSecurityException;
	
	/***
	 * method to get defined group id by keyFieldId and tableId.
	 * @param keyFieldId
	 * @param tableId
	 * @param ori
	 * @return definedGroupId
	 */
	public Integer getItemSecurityAccessGroupId(Integer keyFieldId, Integer tableId, String ori) throws ItemSecurityException;
	
	/***
	 * method to get the item security access record id by keyFieldId and tableId.
	 * @param keyFieldId
	 * @param tableId
	 * @param ori
	 * @return id
	 */
	public Integer getItemSecurityAccessId(Integer keyFieldId, Integer tableId, String ori)  throws ItemSecurityException;
	
	/***
	 * method to get the defined group id and id of the groupaccess record for a given keyFieldId and tableId.
	 * @param keyFieldId
	 * @param tableId
	 * @param ori
	 * @return data
	 */
	public List<Integer> getItemSecurityAccessData(Integer keyFieldId, Integer tableId, String ori)  throws ItemSecurityException;
	
	/***
	 * method to check the access permission for a given personnel id.
	 * @param personnelId
	 * @param keyFieldId
	 * @param tableId
	 * @param ori
	 * @return boolean
	 */
	public Boolean isAccessAllowed(Integer personnelId, Integer keyFieldId, Integer tableId, String ori) throws ItemSecurityException;
	
	/***
	 * method to check the access permission for the given groups.
	 * @param groups
	 * @param keyFieldId
	 * @param tableId
	 * @param ori
	 * @return boolean
	 */
	public Boolean isAccessAllowed(List<Integer> groups, Integer keyFieldId, Integer tableId, String ori)
			throws ItemSecurityException;
	
	/***
	 * method to check the access permission of the given groups for multiple items.
	 * @param groups
	 * @param data
	 * @param ori
	 * @return Map
	 */
	public Map<String, Map<String, Map<String, Object>>> isAccessAllowed(List<Integer> groups, Map<String, List<Integer>> data, String ori)
			throws ItemSecurityException;

	/***
	 * method to update the item security data
	 * @param id
	 * @param defGroupId
	 * @param keyFieldId
	 * @param accessTypeId
	 * @param ori
	 * @return boolean
	 */
	public Boolean updateItemSecurityAccess(Integer id, Integer defGroupId, Integer keyFieldId, Integer accessTypeId, String ori)
			throws ItemSecurityException;
}
