/* Stand-in for the save command of the maker's DAO commands, which no registry serves. */
package com.garvilia.officerdaily.dao.command;

public class SaveCommand {
	Object entity;
	boolean returnSaved;

	public static SaveCommand create(Object entity, boolean returnSaved) {
		SaveCommand command = new SaveCommand();
		command.entity = entity;
		command.returnSaved = returnSaved;
		return command;
	}
}
