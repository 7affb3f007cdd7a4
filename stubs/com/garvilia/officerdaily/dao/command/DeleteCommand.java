/* Stand-in for the delete command of the maker's DAO commands, which no registry serves. */
package com.garvilia.officerdaily.dao.command;

public class DeleteCommand {
	Object entity;

	public static DeleteCommand create(Object entity) {
		DeleteCommand command = new DeleteCommand();
		command.entity = entity;
		return command;
	}
}
