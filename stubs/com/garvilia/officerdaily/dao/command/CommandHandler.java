/*
 * Stand-in for the maker's DAO command handler, which no registry serves: it does the commands'
 * work through Hibernate on an in-memory H2 database whose tables Hibernate makes from the mappings.
 */
package com.garvilia.officerdaily.dao.command;

import com.garvilia.tims.Definedgroupmember;
import com.garvilia.tims.Groupaccess;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;

public class CommandHandler implements CommandHandlerI {
	private static Logger log = Logger.getLogger(CommandHandler.class.getName());
	private static SessionFactory sessionFactory = new Configuration()
			.setProperty("hibernate.connection.url", "jdbc:h2:mem:itemsecurity;DB_CLOSE_DELAY=-1")
			.setProperty("hibernate.hbm2ddl.auto", "create")
			.addAnnotatedClass(Groupaccess.class)
			.addAnnotatedClass(Definedgroupmember.class)
			.buildSessionFactory();

	public Object processCommand(Object command) throws Exception {
		try (Session session = sessionFactory.openSession()) {
			if (command instanceof QueryListCommand) {
				try {
					return session.createQuery(((QueryListCommand) command).hql).list();
				} catch (Exception ex) {
					log.error("Query failed: " + ((QueryListCommand) command).hql, ex);
					return ex;
				}
			}
			Transaction tx = session.beginTransaction();
			if (command instanceof SaveCommand) {
				session.save(((SaveCommand) command).entity);
			} else if (command instanceof UpdateCommand) {
				session.update(((UpdateCommand) command).entity);
			} else if (command instanceof DeleteCommand) {
				session.delete(((DeleteCommand) command).entity);
			} else {
				throw new Exception("Unknown command: " + command);
			}
			tx.commit();
			if (command instanceof SaveCommand && ((SaveCommand) command).returnSaved) {
				return ((SaveCommand) command).entity;
			}
			return null;
		}
	}
}
