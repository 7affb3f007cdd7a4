/* Stand-in for the update command of the maker's DAO commands, which no registry serves. */
package com.garvilia.officerdaily.dao.command;

public class UpdateCommand {
	Object entity;

	public static UpdateCommand create(Object entity) {
		UpdateCommand command = new UpdateCommand();
		command.entity = entity;
		return command;
	}
}
