/* Stand-in for the Definedgroupmember entity (a person's membership of a defined group) of the maker's TIMS entities, which no registry serves. */
package com.garvilia.tims;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity
public class Definedgroupmember implements Serializable {
	@Id
	@GeneratedValue
	private Integer id;
	private Integer definedgroupid;
	private Integer personnelid;

	public void setDefinedgroupid(Integer definedgroupid) {
		this.definedgroupid = definedgroupid;
	}

	public void setPersonnelid(Integer personnelid) {
		this.personnelid = personnelid;
	}
}
