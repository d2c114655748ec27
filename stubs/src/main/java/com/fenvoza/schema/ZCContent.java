// Stand-in for the host's ZCContent table: only the columns the plug-in and the stand-in touch.
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Indexes;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;

import java.util.Date;

/**
 * 内容表
 */
@Table("ZCContent")
@Indexes("")
public class ZCContent extends DAO<ZCContent> {
	@Column(type = 7, mandatory = true, pk = true)
	protected Long ID;

	@Column(type = 7, mandatory = true)
	protected Long SiteID;

	@Column(type = 7, mandatory = true)
	protected Long CatalogID;

	@Column(type = 1, length = 100, mandatory = true)
	protected String CatalogInnerCode;

	@Column(type = 1, length = 50, mandatory = true)
	protected String ContentTypeID;

	@Column(type = 1, length = 200, mandatory = true)
	protected String Title;

	@Column(type = 1, length = 4000)
	protected String Content;

	@Column(type = 1, length = 200)
	protected String Keyword;

	@Column(type = 7, mandatory = true)
	protected Long Status;

	@Column(type = 12)
	protected Date PublishDate;

	@Column(type = 7)
	protected Long OrderFlag;

	@Column(type = 7)
	protected Long HitCount;

	@Column(type = 7)
	protected Long TopFlag;

	@Column(type = 7)
	protected Long Attribute;

	@Column(type = 1, length = 50, mandatory = true)
	protected String AddUser;

	@Column(type = 12, mandatory = true)
	protected Date AddTime;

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

	public long getCatalogID() {
		return CatalogID == null ? 0 : CatalogID.longValue();
	}

	public void setCatalogInnerCode(String CatalogInnerCode) {
		this.CatalogInnerCode = CatalogInnerCode;
	}

	public String getContentTypeID() {
		return ContentTypeID;
	}

	public void setContentTypeID(String ContentTypeID) {
		this.ContentTypeID = ContentTypeID;
	}

	public String getTitle() {
		return Title;
	}

	public String getContent() {
		return Content;
	}

	public String getKeyword() {
		return Keyword;
	}

	public void setStatus(long Status) {
		this.Status = new Long(Status);
	}

	public Date getPublishDate() {
		return PublishDate;
	}

	public void setPublishDate(Date PublishDate) {
		this.PublishDate = PublishDate;
	}

	public String getAddUser() {
		return AddUser;
	}

	public void setAddUser(String AddUser) {
		this.AddUser = AddUser;
	}

	public Date getAddTime() {
		return AddTime;
	}

	public void setAddTime(Date AddTime) {
		this.AddTime = AddTime;
	}
}
