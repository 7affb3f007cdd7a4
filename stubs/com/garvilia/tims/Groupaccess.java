/* Stand-in for the Groupaccess entity of the maker's TIMS entities, which no registry serves. */
package com.garvilia.tims;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity
public class Groupaccess implements Serializable {
	@Id
	@GeneratedValue
	private Integer id;
	private Integer accessid;
	private Integer itemkeyfieldid;
	private Integer definedgroupid;
	private Integer tableid;
	private String deletedflag;
	private String ori;

	public Integer getId() {
		return id;
	}

	public Integer getDefinedgroupid() {
		return definedgroupid;
	}

	public void setAccessid(Integer accessid) {
		this.accessid = accessid;
	}

	public void setItemkeyfieldid(Integer itemkeyfieldid) {
		this.itemkeyfieldid = itemkeyfieldid;
	}

	public void setDefinedgroupid(Integer definedgroupid) {
		this.definedgroupid = definedgroupid;
	}

	public void setTableid(Integer tableid) {
		this.tableid = tableid;
	}

	public void setDeletedflag(String deletedflag) {
		this.deletedflag = deletedflag;
	}

	public void setOri(String ori) {
		this.ori = ori;
	}
}
