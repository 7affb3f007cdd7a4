/* Example: restricts an item to a group through ItemSecurityClient, checks access for two lists of groups, removes the restriction. */
import com.garvilia.itemsecurity.domain.ItemSecurity;
import com.garvilia.itemsecurity.domain.ItemSecurityClient;

import java.util.Arrays;

public class ItemSecurityExample {

	public static void main(String[] args) throws Exception {
		ItemSecurity itemSecurity = new ItemSecurityClient();
		// The returned id is the handle that deleteItemSecurityAccess takes below.
		Integer id = itemSecurity.addItemSecurityAccess(7, 1001, 12, 1, "CA0000000");
		System.out.println("Item 1001 of table 12 restricted to group 7, access record id: " + id);
		System.out.println("Groups [3, 7] may see it: " + itemSecurity.isAccessAllowed(Arrays.asList(3, 7), 1001, 12, "CA0000000"));
		// Neither 3 nor 4 is group 7, so the rule the client tests check makes this false, while
		// the check with 7 above is true.
		System.out.println("Groups [3, 4] may see it: " + itemSecurity.isAccessAllowed(Arrays.asList(3, 4), 1001, 12, "CA0000000"));
		System.out.println("Restriction removed: " + itemSecurity.deleteItemSecurityAccess(id));
		// Once deleted the item is unrestricted, which the client tests allow for any groups, so
		// this prints true.
		System.out.println("Groups [3, 4] may see it now: " + itemSecurity.isAccessAllowed(Arrays.asList(3, 4), 1001, 12, "CA0000000"));
	}
}
