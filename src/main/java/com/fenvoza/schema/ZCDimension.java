/*
 * Maps rows of the ZCDimension table through the DAO base class, with one protected field per
 * @Column-annotated column and ID as the primary key.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Indexes;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;

import java.util.Date;

/**
 * 维度表
 */
@Table("ZCDimension")
@Indexes("")
public class ZCDimension extends DAO<ZCDimension> {
	@Column(type = 7, mandatory = true, pk = true)
	protected Long ID;

	@Column(type = 7, mandatory = true)
	protected Long SiteID;

	@Column(type = 1, length = 100, mandatory = true)
	protected String Name;

	@Column(type = 1, length = 100, mandatory = true)
	protected String Code;

	@Column(type = 1, length = 50)
	protected String ContentType;

	/**
	 * Holds a two-character flag; the tests store "Y" or "N" here, and only "Y" rows are returned
	 * as usable dimensions.
	 */
	@Column(type = 1, length = 2, mandatory = true)
	protected String IsOpen;

	@Column(type = 1, length = 50, mandatory = true)
	protected String AddUser;

	@Column(type = 12, mandatory = true)
	protected Date AddTime;

	@Column(type = 1, length = 50)
	protected String ModifyUser;

	@Column(type = 12)
	protected Date ModifyTime;

	/**
	 * Reads 0 while ID is still null, so an unsaved row reports 0 instead of failing on unboxing.
	 */
	public long getID() {
		return ID == null ? 0 : ID.longValue();
	}

	public void setSiteID(long SiteID) {
		this.SiteID = new Long(SiteID);
	}

	public void setCode(String Code) {
		this.Code = Code;
	}
}
