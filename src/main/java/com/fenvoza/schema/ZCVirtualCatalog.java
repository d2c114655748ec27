/*
 * Maps rows of the ZCVirtualCatalog table through the DAO base class, with ID as the primary key
 * and one @Column-annotated field per column. Only some columns have accessors; getSiteID returns
 * 0 while SiteID is null, and the long setters box their value so the field is set after the call.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Indexes;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;

import java.util.Date;

/**
 * 虚拟栏目表
 */
@Table("ZCVirtualCatalog")
@Indexes("")
public class ZCVirtualCatalog extends DAO<ZCVirtualCatalog> {
	@Column(type = 7, mandatory = true, pk = true)
	protected Long ID;

	@Column(type = 7, mandatory = true)
	protected Long SiteID;

	@Column(type = 1, length = 50)
	protected String ContentType;

	/**
	 * Conditions is the only wide column, up to 4000 characters, and this class stores and returns
	 * it as a plain string without parsing it.
	 */
	@Column(type = 1, length = 4000)
	protected String Conditions;

	@Column(type = 1, length = 50, mandatory = true)
	protected String AddUser;

	@Column(type = 12, mandatory = true)
	protected Date AddTime;

	@Column(type = 1, length = 50)
	protected String ModifyUser;

	@Column(type = 12)
	protected Date ModifyTime;

	public void setID(long ID) {
		this.ID = new Long(ID);
	}

	public long getSiteID() {
		return SiteID == null ? 0 : SiteID.longValue();
	}

	public void setSiteID(long SiteID) {
		this.SiteID = new Long(SiteID);
	}

	public void setContentType(String ContentType) {
		this.ContentType = ContentType;
	}

	public String getConditions() {
		return Conditions;
	}

	public void setConditions(String Conditions) {
		this.Conditions = Conditions;
	}

	public void setAddUser(String AddUser) {
		this.AddUser = AddUser;
	}

	public void setAddTime(Date AddTime) {
		this.AddTime = AddTime;
	}
}
