/*
 * Stores and checks item-level access rules as Groupaccess records, each tying an item key field
 * and table within an ori to one defined group. Every query, save, update and delete goes through
 * the static CommandHandlerI. Lookups use the first matching row. Failures are logged and rethrown
 * as ItemSecurityException carrying only the original message. An item with no active record is
 * open to any group list, while an item with a record is open only to lists containing that
 * record's defined group.
 */
package com.garvilia.itemsecurity.domain;

import com.garvilia.coreutil.SqlUtils;
import com.garvilia.officerdaily.dao.command.CommandHandlerI;
import com.garvilia.officerdaily.dao.command.DeleteCommand;
import com.garvilia.officerdaily.dao.command.QueryListCommand;
import com.garvilia.officerdaily.dao.command.SaveCommand;
import com.garvilia.officerdaily.dao.command.UpdateCommand;
import com.garvilia.tims.Groupaccess;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ItemSecurityAPI implements Serializable {
	/**
	 * Shared by all methods; it is null until setCh is called, so setCh must come first.
	 */
	private static CommandHandlerI ch;
	private static Logger log = Logger.getLogger(ItemSecurityAPI.class.getName());

	/**
	 * If an active record already exists for this key field, table and ori, returns its id and
	 * leaves its group and access type unchanged. Otherwise saves a new record flagged 'N' and
	 * returns the id of the saved object. Returns 0 if the save returns something other than a
	 * Groupaccess.
	 */
	public static Integer addItemSecurityAccess(int groupUseId, int keyFieldId, int tableId, int accessTypeId, String ori) throws ItemSecurityException {
		int retId = 0;
		try {
			//check for existing - if exists then just return the id
			Groupaccess gacc = getGroupAccessItemByKey(keyFieldId, tableId, true, ori);
			if (gacc == null) {
				gacc = new Groupaccess();
				gacc.setAccessid(accessTypeId);
				gacc.setItemkeyfieldid(keyFieldId);
				gacc.setDefinedgroupid(groupUseId);
				gacc.setTableid(tableId);
				gacc.setDeletedflag("N");
				gacc.setOri(ori);
				SaveCommand save = SaveCommand.create(gacc, true);
				Object returnObj = ch.processCommand(save);
				if (returnObj instanceof Groupaccess) {
					retId = ((Groupaccess) returnObj).getId();
				}
			}
			else {
				retId = gacc.getId();
			}
		}
		catch (Exception ex) {
			log.error("Error adding Groupaccess object for Key=" + keyFieldId + ", groupUseId=" + groupUseId, ex);
			throw new ItemSecurityException(ex.getMessage());
		}
		return retId;
	}

	/**
	 * gacc must be non-null, because it is logged before the try block; handler failures become
	 * ItemSecurityException.
	 */
	public static void deleteGroupAccessItem(Groupaccess gacc) throws ItemSecurityException {
		log.info("delete Groupaccess: " + gacc.toString());
		DeleteCommand dCommand = DeleteCommand.create(gacc);
		try {
			ch.processCommand(dCommand);
		} catch (Exception ec) {
			log.error("Delete Groupaccess table Exception!", ec);
			throw new ItemSecurityException(ec.getMessage());
		}
	}

	/**
	 * The id lookup ignores the deleted flag, so flagged records are found and deleted too.
	 * Returns false when no record matches and true once the delete command has been processed.
	 */
	public static Boolean deleteItemSecurityAccess(int id) throws ItemSecurityException {
		boolean bDeleteSuccess = false;
		try {
			Groupaccess gacc = ItemSecurityAPI.getGroupAccessItemById(id);
			if (gacc != null) {
				ItemSecurityAPI.deleteGroupAccessItem(gacc);
				bDeleteSuccess = true;
			}
		}
		catch (Exception ex) {
			log.error("Error deleting Groupaccess object for id=" + id, ex);
			throw new ItemSecurityException(ex.getMessage());
		}
		return bDeleteSuccess;
	}

	/**
	 * Overwrites the access type, group, key field and ori of the record with this id, leaving its
	 * table id and deleted flag as they were; returns false when no record has that id.
	 */
	public static Boolean updateItemSecurityAccess(int id, int groupUseId, int keyFieldId, int accessTypeId, String ori) throws ItemSecurityException {
		boolean bUpdateSuccess = false;
		try {
			Groupaccess gacc = ItemSecurityAPI.getGroupAccessItemById(id);
			if (gacc != null) {
				gacc.setAccessid(accessTypeId);
				gacc.setDefinedgroupid(groupUseId);
				gacc.setItemkeyfieldid(keyFieldId);
				gacc.setOri(ori);
				ItemSecurityAPI.updateGroupAccessItem(gacc);
				bUpdateSuccess = true;
			}
		}
		catch (Exception ex) {
			log.error("Error updating Groupaccess object for Key=" + keyFieldId + ", groupUseId=" + groupUseId, ex);
			throw new ItemSecurityException(ex.getMessage());
		}
		return bUpdateSuccess;
	}

	public static void updateGroupAccessItem(Groupaccess gacc) throws ItemSecurityException {
		log.info("update Groupaccess: " + gacc.toString());
		UpdateCommand gCommand = UpdateCommand.create(gacc);
		try {
			ch.processCommand(gCommand);
		} catch (Exception ec) {
			log.error("Update Groupaccess table Exception!", ec);
			throw new ItemSecurityException(ec.getMessage());
		}
	}

	/**
	 * Returns the defined group of the active record for this key field, table and ori, or 0 when
	 * none exists.
	 */
	public static Integer getItemSecurityAccessGroupId(int keyFieldId, int tableId, String ori) throws ItemSecurityException {
		int retVal = 0;
		try {
			Groupaccess gacc = getGroupAccessItemByKey(keyFieldId, tableId, true, ori);
			if (gacc != null)
				retVal = gacc.getDefinedgroupid();
		}
		catch (Exception ex) {
			log.error("Error getting Groupaccess object for Key=" + keyFieldId);
			throw new ItemSecurityException(ex.getMessage());
		}
		return retVal;
	}

	/**
	 * Returns the active record's id, or 0 when none exists.
	 */
	public static Integer getItemSecurityAccessId(int keyFieldId, int tableId, String ori) throws ItemSecurityException {
		int retVal = 0;
		try {
			Groupaccess gacc = getGroupAccessItemByKey(keyFieldId, tableId, true, ori);
			if (gacc != null)
				retVal = gacc.getId();
		}
		catch (Exception ex) {
			log.error("Error getting Groupaccess object for Key=" + keyFieldId + ", tableid=" + tableId, ex);
			throw new ItemSecurityException(ex.getMessage());
		}
		return retVal;
	}

	/***
	 * method to return the access allow data
	 * @param groups
	 * @param keyFieldId
	 * @param tableId
	 * @param ori
	 * @return data
	 * @throws ItemSecurityException
	 */
	public static Map<String, Object> getItemSecurityAccessAllowedData(List<Integer> groups, int keyFieldId, int tableId, String ori)
			throws ItemSecurityException {
		// AccessAllowed is always present; Definedgroupid and Id are added only when an active
		// record exists. For example, groups [3, 7] against defined group 7 give AccessAllowed
		// true and Definedgroupid 7, while no record gives only AccessAllowed true.
		Map<String, Object> retData = new HashMap<String, Object>();
		try {
			log.info("User is in groups: " + groups.toString());
			log.info("Key field is: " + keyFieldId);
			log.info("Table id is: " + tableId);
			log.info("ORI is: " + ori);
			Groupaccess gacc = getGroupAccessItemByKey(keyFieldId, tableId, true, ori);
			// Starts true so that an item with no active record is open.
			boolean bAllowed = true;
			if (gacc != null) {
				log.info("Found a groupaccess record");
				bAllowed = false;
				for (Integer groupid : groups) {
					if (groupid.intValue() == gacc.getDefinedgroupid()) {
						bAllowed = true;
						break;
					}
				}
				retData.put("Definedgroupid", gacc.getDefinedgroupid());
				retData.put("Id", gacc.getId());
			}
			else {
				log.info("Could not find a groupaccess record");
			}
			retData.put("AccessAllowed", new Boolean(bAllowed));
		}
		catch (Exception ex) {
			log.error("Error getting Groupaccess object for Key=" + keyFieldId + ", tableid=" + tableId, ex);
			throw new ItemSecurityException(ex.getMessage());
		}
		return retData;
	}
	
	/***
	 * method to return the defined group id and id for a given key field and table
	 * @param keyFieldId
	 * @param tableId
	 * @param ori
	 * @return data, empty if no record exists
	 * @throws ItemSecurityException
	 */
	public static List<Integer> getItemSecurityAccessData(int keyFieldId, int tableId, String ori) throws ItemSecurityException {
		// Holds [definedgroupid, id] in that order, or is empty when no active record exists.
		List<Integer> data = new ArrayList<Integer>();
		try {
			Groupaccess gacc = getGroupAccessItemByKey(keyFieldId, tableId, true, ori);
			if (gacc != null) {
				data.add(gacc.getDefinedgroupid());
				data.add(gacc.getId());
			}
		}
		catch (Exception ex) {
			log.error("Error getting Groupaccess object for Key=" + keyFieldId + ", tableid=" + tableId, ex);
			throw new ItemSecurityException(ex.getMessage());
		}
		return data;
	}
	
	/**
	 * Loads the person's defined groups and then applies the group-list check, passing 0 as
	 * groupUseId because that value only feeds the error log.
	 */
	public static Boolean isAccessAllowed(int personnelId, int keyFieldId, int tableId, String ori) throws ItemSecurityException {
		List<Integer> groups = null;
		try {
			QueryListCommand qlc = QueryListCommand.create("select definedgroupid from Definedgroupmember where personnelid = " + personnelId);
			Object returnObj = ch.processCommand(qlc);
			ArrayList results = SqlUtils.getResults(returnObj);
			Exception exception = SqlUtils.getException(returnObj);
			// A failure carried inside the handler's return object is rethrown here so that the
			// catch below wraps it.
			if (exception != null) {
				throw exception;
			}
			// A null result becomes an empty list. A person in no group is then refused on items
			// that have an active record and allowed on items that have none.
			groups = (results != null) ? results : new ArrayList<Integer>();
		}
		catch (Exception ex) {
			log.error("Error getting Definedgroupmember groups for personnelId=" + personnelId, ex);
			throw new ItemSecurityException(ex.getMessage());
		}
		return isAccessAllowed(groups, keyFieldId, 0, tableId, ori);
	}
	
	/**
	 * groupUseId plays no part in the decision. For example, groups [2, 5] give true against
	 * defined group 5 and false against defined group 9; with no active record the result is true.
	 */
	public static Boolean isAccessAllowed(List<Integer> groups, int keyFieldId, int groupUseId, int tableId, String ori) throws ItemSecurityException {
		boolean bAllowed = true;
		try {
			Groupaccess gacc = getGroupAccessItemByKey(keyFieldId, tableId, true, ori);
			if (gacc != null) {
				bAllowed = false;
				for (Integer groupid : groups) {
					if (groupid.intValue() == gacc.getDefinedgroupid()) {
						bAllowed = true;
						break;
					}
				}
			}
		}
		catch (Exception ex) {
			log.error("Error getting Groupaccess object for Key=" + keyFieldId + ", groupUseId=" + groupUseId, ex);
			throw new ItemSecurityException(ex.getMessage());
		}
		return bAllowed;
	}

	public static CommandHandlerI getCh() {
		return ch;
	}

	public static void setCh(CommandHandlerI ch) {
		ItemSecurityAPI.ch = ch;
	}

	/**
	 * Matches on primary key without filtering on the deleted flag. Returns the first result, or
	 * null when the handler gives no result list.
	 */
	public static Groupaccess getGroupAccessItemById(int id) throws Exception {
		QueryListCommand qlc = QueryListCommand.create("from Groupaccess where id = " + id);
		Object returnObj = ch.processCommand(qlc);
		ArrayList results = SqlUtils.getResults(returnObj);
		Exception exception = SqlUtils.getException(returnObj);
		if (exception != null) {
			throw exception;
		}

		if (results != null) {
			return (Groupaccess) results.get(0);
		}
		return null;
	}
	
	/**
	 * ori is quoted through SqlUtils.quoteStr, while the int ids are concatenated directly. Every
	 * caller in this class passes true, so only records flagged 'N' are returned.
	 */
	public static Groupaccess getGroupAccessItemByKey(int keyFieldId, int tableId, boolean bExcludeDeleted, String ori) throws Exception {
		QueryListCommand qlc = QueryListCommand.create("from Groupaccess where ori= " + SqlUtils.quoteStr(ori) + " and itemkeyfieldid=" + keyFieldId +
				" and tableid=" + tableId + (bExcludeDeleted?" and deletedflag='N'":"" ));
		Object returnObj = ch.processCommand(qlc);
		ArrayList results = SqlUtils.getResults(returnObj);
		Exception exception = SqlUtils.getException(returnObj);
		if (exception != null) {
			throw exception;
		}

		if (results != null) {
			return (Groupaccess) results.get(0);
		}
		return null;
	}

	/**
	 * Unlike the key lookup, this one does not filter on table id, so records from different
	 * tables can match.
	 */
	public static Groupaccess getGroupAccessItemByGroupId(int keyFieldId, int groupUseId, String ori) throws Exception {

		QueryListCommand qlc = QueryListCommand.create("from Groupaccess where ori= " + SqlUtils.quoteStr(ori) + " and definedgroupid = " + groupUseId
				+ " and itemkeyfieldid = " + keyFieldId + " and deletedflag='N'");
		Object returnObj = ch.processCommand(qlc);
		ArrayList results = SqlUtils.getResults(returnObj);
		Exception exception = SqlUtils.getException(returnObj);
		if (exception != null) {
			throw exception;
		}

		if (results != null) {
			return (Groupaccess) results.get(0);
		}
		return null;
	}

}
