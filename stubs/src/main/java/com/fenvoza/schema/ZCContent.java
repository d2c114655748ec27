// Stand-in for the host's ZCContent table: only the columns the plug-in and the stand-in touch.
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Indexes;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.utility.DateUtil;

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

	public void setID(String ID) {
		if (ID == null) {
			this.ID = null;
			return;
		}
		this.ID = new Long(ID);
	}

	public long getSiteID() {
		return SiteID == null ? 0 : SiteID.longValue();
	}

	public void setSiteID(long SiteID) {
		this.SiteID = new Long(SiteID);
	}

	public void setSiteID(String SiteID) {
		if (SiteID == null) {
			this.SiteID = null;
			return;
		}
		this.SiteID = new Long(SiteID);
	}

	public long getCatalogID() {
		return CatalogID == null ? 0 : CatalogID.longValue();
	}

	public void setCatalogID(long CatalogID) {
		this.CatalogID = new Long(CatalogID);
	}

	public void setCatalogID(String CatalogID) {
		if (CatalogID == null) {
			this.CatalogID = null;
			return;
		}
		this.CatalogID = new Long(CatalogID);
	}

	public String getCatalogInnerCode() {
		return CatalogInnerCode;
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

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String Content) {
		this.Content = Content;
	}

	public String getKeyword() {
		return Keyword;
	}

	public void setKeyword(String Keyword) {
		this.Keyword = Keyword;
	}

	public long getStatus() {
		return Status == null ? 0 : Status.longValue();
	}

	public void setStatus(long Status) {
		this.Status = new Long(Status);
	}

	public void setStatus(String Status) {
		if (Status == null) {
			this.Status = null;
			return;
		}
		this.Status = new Long(Status);
	}

	public Date getPublishDate() {
		return PublishDate;
	}

	public void setPublishDate(Date PublishDate) {
		this.PublishDate = PublishDate;
	}

	public void setPublishDate(String PublishDate) {
		if (PublishDate == null) {
			this.PublishDate = null;
			return;
		}
		this.PublishDate = DateUtil.parseDateTime(PublishDate);
	}

	public long getOrderFlag() {
		return OrderFlag == null ? 0 : OrderFlag.longValue();
	}

	public void setOrderFlag(long OrderFlag) {
		this.OrderFlag = new Long(OrderFlag);
	}

	public void setOrderFlag(String OrderFlag) {
		if (OrderFlag == null) {
			this.OrderFlag = null;
			return;
		}
		this.OrderFlag = new Long(OrderFlag);
	}

	public long getHitCount() {
		return HitCount == null ? 0 : HitCount.longValue();
	}

	public void setHitCount(long HitCount) {
		this.HitCount = new Long(HitCount);
	}

	public void setHitCount(String HitCount) {
		if (HitCount == null) {
			this.HitCount = null;
			return;
		}
		this.HitCount = new Long(HitCount);
	}

	public long getTopFlag() {
		return TopFlag == null ? 0 : TopFlag.longValue();
	}

	public void setTopFlag(long TopFlag) {
		this.TopFlag = new Long(TopFlag);
	}

	public void setTopFlag(String TopFlag) {
		if (TopFlag == null) {
			this.TopFlag = null;
			return;
		}
		this.TopFlag = new Long(TopFlag);
	}

	public long getAttribute() {
		return Attribute == null ? 0 : Attribute.longValue();
	}

	public void setAttribute(long Attribute) {
		this.Attribute = new Long(Attribute);
	}

	public void setAttribute(String Attribute) {
		if (Attribute == null) {
			this.Attribute = null;
			return;
		}
		this.Attribute = new Long(Attribute);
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

	public void setAddTime(String AddTime) {
		if (AddTime == null) {
			this.AddTime = null;
			return;
		}
		this.AddTime = DateUtil.parseDateTime(AddTime);
	}
}
