/*
 * Calls ItemSecurityAPI directly, without HTTPS, on a fresh CommandHandler. Once item 300 of table
 * 40 is restricted to group 5 under API0001, a lookup by item, group and ori finds that record,
 * and a different ori or group gives null.
 */
package com.garvilia.itemsecurity.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garvilia.officerdaily.dao.command.CommandHandler;

import org.junit.Test;

public class ItemSecurityAPITest {

	@Test
	public void getGroupAccessItemByGroupIdFindsTheRecordForItsGroupAndOri() throws Exception {
		ItemSecurityAPI.setCh(new CommandHandler());
		Integer id = ItemSecurityAPI.addItemSecurityAccess(5, 300, 40, 1, "API0001");

		assertEquals(id, ItemSecurityAPI.getGroupAccessItemByGroupId(300, 5, "API0001").getId());
		assertNull(ItemSecurityAPI.getGroupAccessItemByGroupId(300, 5, "API0002"));
		assertNull(ItemSecurityAPI.getGroupAccessItemByGroupId(300, 6, "API0001"));
	}
}
