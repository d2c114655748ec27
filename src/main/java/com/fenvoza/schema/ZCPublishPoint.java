/*
 * Maps rows of the ZCPublishPoint table through the DAO base class: each protected field is a
 * column described by its @Column annotation, and ID is the primary key. The numeric getters turn
 * a null Long into 0, and the long setters box their argument, so after setID or setSiteID that
 * field is never null.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Indexes;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;

import java.util.Date;

/**
 * 发布点表
 */
@Table("ZCPublishPoint")
@Indexes("")
public class ZCPublishPoint extends DAO<ZCPublishPoint> {
	@Column(type = 7, mandatory = true, pk = true)
	protected Long ID;

	@Column(type = 7, mandatory = true)
	protected Long SiteID;

	@Column(type = 1, length = 100, mandatory = true)
	protected String Name;

	/**
	 * SourceDir and URLPrefix are mandatory and allow up to 200 characters, twice the Name limit.
	 */
	@Column(type = 1, length = 200, mandatory = true)
	protected String SourceDir;

	@Column(type = 1, length = 200, mandatory = true)
	protected String URLPrefix;

	/**
	 * AddUser and AddTime are mandatory and ModifyUser and ModifyTime optional, and this class
	 * fills none of them itself, so callers set them through the setters below before saving.
	 */
	@Column(type = 1, length = 50, mandatory = true)
	protected String AddUser;

	@Column(type = 12, mandatory = true)
	protected Date AddTime;

	@Column(type = 1, length = 50)
	protected String ModifyUser;

	@Column(type = 12)
	protected Date ModifyTime;

	public long getID() {
		return ID == null ? 0 : ID.longValue();
	}

	public void setID(long ID) {
		this.ID = new Long(ID);
	}

	public long getSiteID() {
		return SiteID == null ? 0 : SiteID.longValue();
	}

	public void setSiteID(long SiteID) {
		this.SiteID = new Long(SiteID);
	}

	public String getSourceDir() {
		return SourceDir;
	}

	public String getURLPrefix() {
		return URLPrefix;
	}

	public void setAddUser(String AddUser) {
		this.AddUser = AddUser;
	}

	public void setAddTime(Date AddTime) {
		this.AddTime = AddTime;
	}

	public void setModifyUser(String ModifyUser) {
		this.ModifyUser = ModifyUser;
	}

	public void setModifyTime(Date ModifyTime) {
		this.ModifyTime = ModifyTime;
	}
}
