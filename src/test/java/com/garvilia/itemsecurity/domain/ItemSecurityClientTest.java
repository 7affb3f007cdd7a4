/*
 * Runs ItemSecurityClient against a real HTTPS ItemSecurityServer started once for the class, so
 * every assertion covers the serialized round trip as well as the stored records. startServer must
 * set each system property before ItemSecurityServer.start() reads it, and must set the JSSE ones
 * before the first TLS use. All tests share one server and one store, so each test restricts its
 * own item numbers to stay independent of run order.
 */
package com.garvilia.itemsecurity.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garvilia.itemsecurity.server.ItemSecurityServer;
import com.garvilia.officerdaily.dao.command.SaveCommand;
import com.garvilia.tims.Definedgroupmember;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ItemSecurityClientTest {
	private static HttpsServer server;
	private ItemSecurity client = new ItemSecurityClient();

	@BeforeClass
	public static void startServer() throws Exception {
		File keyStore = new File("target/test-localhost.p12");
		// A key store left by an earlier run would make keytool -genkeypair fail on the existing
		// alias.
		keyStore.delete();
		// Self-signed key with CN and SAN localhost, so hostname checks on localhost URLs pass.
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "localhost",
				"-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-validity", "2", "-storetype", "PKCS12",
				"-keystore", keyStore.getPath(), "-storepass", "changeit").inheritIO().start();
		assertEquals(0, keytool.waitFor());
		System.setProperty("javax.net.ssl.keyStore", keyStore.getPath());
		System.setProperty("javax.net.ssl.keyStorePassword", "changeit");
		// The same file serves as the trust store, so the client accepts the server's self-signed
		// certificate.
		System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		// Port 0 yields a free port, and closing the socket frees it for the server to bind.
		try (ServerSocket socket = new ServerSocket(0)) {
			System.setProperty("config.port", String.valueOf(socket.getLocalPort()));
		}
		System.setProperty("config.host", "localhost");
		// With key test, the core service config reads the path from
		// test.ItemSecurityServer.serviceURL, which is set next.
		System.setProperty("config.key", "test");
		System.setProperty("test.ItemSecurityServer.serviceURL", "/ItemSecurityServer");
		server = ItemSecurityServer.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Test
	public void addReturnsANewIdAndTheSameIdForTheSameItem() throws Exception {
		Integer id = client.addItemSecurityAccess(1, 100, 10, 1, "ORI0001");
		assertTrue(id > 0);
		// The same item, table and ori under another group gives back the first id, not a new
		// record; a different ori gives a new one.
		assertEquals(id, client.addItemSecurityAccess(2, 100, 10, 1, "ORI0001"));
		assertNotEquals(id, client.addItemSecurityAccess(1, 100, 10, 1, "ORI0002"));
	}

	@Test
	public void getsTheAccessDataOfARestrictedItemAndNoneForAnOpenOne() throws Exception {
		Integer id = client.addItemSecurityAccess(3, 101, 10, 1, "ORI0001");
		assertEquals(Integer.valueOf(3), client.getItemSecurityAccessGroupId(101, 10, "ORI0001"));
		assertEquals(id, client.getItemSecurityAccessId(101, 10, "ORI0001"));
		// The data list is [group id, record id].
		assertEquals(Arrays.asList(3, id), client.getItemSecurityAccessData(101, 10, "ORI0001"));

		// Table 11 holds nothing for item 101, so each getter gives 0 or an empty list, not null.
		assertEquals(Integer.valueOf(0), client.getItemSecurityAccessGroupId(101, 11, "ORI0001"));
		assertEquals(Integer.valueOf(0), client.getItemSecurityAccessId(101, 11, "ORI0001"));
		assertEquals(Collections.emptyList(), client.getItemSecurityAccessData(101, 11, "ORI0001"));
	}

	@Test
	public void updateChangesTheGroup() throws Exception {
		Integer id = client.addItemSecurityAccess(3, 102, 10, 1, "ORI0001");
		assertTrue(client.updateItemSecurityAccess(id, 4, 102, 1, "ORI0001"));
		assertEquals(Integer.valueOf(4), client.getItemSecurityAccessGroupId(102, 10, "ORI0001"));
		// An id with no record gives false rather than an exception.
		assertFalse(client.updateItemSecurityAccess(999999, 4, 102, 1, "ORI0001"));
	}

	@Test
	public void deleteRemovesTheRestriction() throws Exception {
		Integer id = client.addItemSecurityAccess(3, 103, 10, 1, "ORI0001");
		assertTrue(client.deleteItemSecurityAccess(id));
		assertEquals(Integer.valueOf(0), client.getItemSecurityAccessId(103, 10, "ORI0001"));
		assertFalse(client.deleteItemSecurityAccess(id));
	}

	@Test
	public void accessByGroupsNeedsTheItemsGroup() throws Exception {
		client.addItemSecurityAccess(5, 104, 10, 1, "ORI0001");
		assertTrue(client.isAccessAllowed(Arrays.asList(2, 5), 104, 10, "ORI0001"));
		assertFalse(client.isAccessAllowed(Arrays.asList(2, 6), 104, 10, "ORI0001"));
		// Item 105 was never restricted, so any groups may see it.
		assertTrue(client.isAccessAllowed(Arrays.asList(2, 6), 105, 10, "ORI0001"));
	}

	@Test
	public void accessByPersonNeedsMembershipOfTheItemsGroup() throws Exception {
		client.addItemSecurityAccess(7, 106, 10, 1, "ORI0001");
		Definedgroupmember member = new Definedgroupmember();
		member.setDefinedgroupid(7);
		member.setPersonnelid(50);
		// Saved straight through the handler that start() installed, since the test and the server
		// share one JVM.
		ItemSecurityAPI.getCh().processCommand(SaveCommand.create(member, true));

		assertTrue(client.isAccessAllowed(50, 106, 10, "ORI0001"));
		assertFalse(client.isAccessAllowed(51, 106, 10, "ORI0001"));
	}

	@Test
	public void accessForManyItemsAnswersEachItemOfEachTable() throws Exception {
		Integer id = client.addItemSecurityAccess(8, 107, 20, 1, "ORI0001");
		client.addItemSecurityAccess(9, 108, 21, 1, "ORI0001");
		Map<String, List<Integer>> items = new HashMap<String, List<Integer>>();
		items.put("20", Arrays.asList(107, 109));
		items.put("21", Arrays.asList(108));

		// Outer keys are table ids and inner keys are item ids, both as strings; each item maps to
		// entries such as AccessAllowed, Id and Definedgroupid.
		Map<String, Map<String, Map<String, Object>>> allowed = client.isAccessAllowed(Arrays.asList(8), items, "ORI0001");
		assertEquals(true, allowed.get("20").get("107").get("AccessAllowed"));
		assertEquals(id, allowed.get("20").get("107").get("Id"));
		assertEquals(true, allowed.get("20").get("109").get("AccessAllowed"));
		assertEquals(false, allowed.get("21").get("108").get("AccessAllowed"));
		assertEquals(9, allowed.get("21").get("108").get("Definedgroupid"));
	}

	@Test
	public void errorsReachTheCallerAsItemSecurityExceptions() throws Exception {
		// Kept so that finally can restore it and later tests still reach the server.
		String service = ItemSecurityCommandHandler.getService();
		try {
			// The server is right but the path is unknown, so the server answers 404.
			ItemSecurityClient.setServiceURL("https://localhost:" + server.getAddress().getPort() + "/NoSuchService");
			assertFails("error code: 404");
			try (ServerSocket socket = new ServerSocket(0)) {
				// Once the socket closes nothing listens on that port, so the call cannot connect,
				// and the test expects the not ItemSecurityResponse message.
				ItemSecurityClient.setServiceURL("https://localhost:" + socket.getLocalPort() + "/ItemSecurityServer");
			}
			assertFails("not ItemSecurityResponse");
		} finally {
			ItemSecurityClient.setServiceURL(service);
		}
	}

	private void assertFails(String message) {
		try {
			client.getItemSecurityAccessId(100, 10, "ORI0001");
			// fail() throws AssertionError, which the catch below does not take, so a call that
			// returns normally fails the test.
			fail();
		} catch (ItemSecurityException ex) {
			assertTrue(ex.getMessage(), ex.getMessage().contains(message));
		}
	}
}
