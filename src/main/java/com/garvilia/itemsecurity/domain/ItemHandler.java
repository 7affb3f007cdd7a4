/*
 * Declares setting groups from one int and reading them back as strings.
 */
package com.garvilia.itemsecurity.domain;

import java.util.List;

public interface ItemHandler {
	public void setGroups(int group);
	public List<String> getGroups();
}
