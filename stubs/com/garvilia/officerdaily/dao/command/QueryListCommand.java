/* Stand-in for the HQL list query command of the maker's DAO commands, which no registry serves. */
package com.garvilia.officerdaily.dao.command;

public class QueryListCommand {
	String hql;

	public static QueryListCommand create(String hql) {
		QueryListCommand command = new QueryListCommand();
		command.hql = hql;
		return command;
	}
}
