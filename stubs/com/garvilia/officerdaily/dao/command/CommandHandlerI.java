/* Stand-in for the command handler interface of the maker's DAO commands, which no registry serves. */
package com.garvilia.officerdaily.dao.command;

public interface CommandHandlerI {
	public Object processCommand(Object command) throws Exception;
}
