/*
 * Holds one row of the ZCDimensionContentRela table as a mutable record. Each row carries a
 * content reference (ContentID, ContentType), a dimension catalog reference and a source catalog
 * reference, plus site, dimension, top-placement, ordering and audit columns. The two catalog
 * references are each stored twice, as a numeric ID and as an inner-code string. The accessors
 * follow the same shape as ZCDimensionCatalog, with the Long getters returning 0 for null. The
 * difference is that the String setters here screen their input with StringUtil.isNull before
 * parsing.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Indexes;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.utility.DateUtil;
import com.fenvoza.framework.utility.StringUtil;

import java.util.Date;

/**
 * 维度目录与内容的关联表
 */
@Table("ZCDimensionContentRela")
@Indexes("")
public class ZCDimensionContentRela extends DAO<ZCDimensionContentRela> {
	/**
	 * Both ID and DimensionCatalogID carry pk = true, so the column metadata declares a primary
	 * key made of two columns rather than ID alone.
	 */
	@Column(type = 7, mandatory = true, pk = true)
	protected Long ID;

	@Column(type = 7, mandatory = true)
	protected Long ContentID;

	@Column(type = 1, length = 50, mandatory = true)
	protected String ContentType;

	@Column(type = 7, mandatory = true, pk = true)
	protected Long DimensionCatalogID;

	/**
	 * Each inner code sits beside its numeric catalog ID, but nothing in this class keeps the two
	 * consistent. Callers must set the ID and the inner code together.
	 */
	@Column(type = 1, length = 100, mandatory = true)
	protected String DimensionCatalogInnerCode;

	@Column(type = 7, mandatory = true)
	protected Long SourceCatalogID;

	@Column(type = 1, length = 100, mandatory = true)
	protected String SourceCataloInnerCode;

	@Column(type = 7, mandatory = true)
	protected Long SiteID;

	@Column(type = 7, mandatory = true)
	protected Long DimesionID;

	/**
	 * TopFlag is a mandatory number, while TopDate is an optional Date. Neither setter checks or
	 * changes the other field.
	 */
	@Column(type = 7, mandatory = true)
	protected Long TopFlag;

	@Column(type = 12)
	protected Date TopDate;

	@Column(type = 7, mandatory = true)
	protected Long OrderFlag;

	@Column(type = 1, length = 50, mandatory = true)
	protected String AddUser;

	@Column(type = 12, mandatory = true)
	protected Date AddTime;

	@Column(type = 1, length = 50)
	protected String ModifyUser;

	@Column(type = 12)
	protected Date ModifyTime;

	/**
	 * An unset ID and an ID of 0 both return 0 here, just as in ZCDimensionCatalog.
	 */
	public long getID() {
		return ID == null ? 0 : ID.longValue();
	}

	public void setID(long ID) {
		this.ID = new Long(ID);
	}

	/**
	 * Unlike the catalog class, this setter tests input with StringUtil.isNull instead of a plain
	 * null comparison. Whatever that helper counts as null clears the field instead of reaching
	 * new Long. Text that passes the check but is not a plain decimal long, such as "7x", still
	 * throws NumberFormatException, and the old value is kept.
	 */
	public void setID(String ID) {
		if (StringUtil.isNull(ID)) {
			this.ID = null;
			return;
		}
		this.ID = new Long(ID);
	}

	public long getContentID() {
		return ContentID == null ? 0 : ContentID.longValue();
	}

	public void setContentID(long ContentID) {
		this.ContentID = new Long(ContentID);
	}

	public void setContentID(String ContentID) {
		if (StringUtil.isNull(ContentID)) {
			this.ContentID = null;
			return;
		}
		this.ContentID = new Long(ContentID);
	}

	public String getContentType() {
		return ContentType;
	}

	public void setContentType(String ContentType) {
		this.ContentType = ContentType;
	}

	public long getDimensionCatalogID() {
		return DimensionCatalogID == null ? 0 : DimensionCatalogID.longValue();
	}

	public void setDimensionCatalogID(long DimensionCatalogID) {
		this.DimensionCatalogID = new Long(DimensionCatalogID);
	}

	public void setDimensionCatalogID(String DimensionCatalogID) {
		if (StringUtil.isNull(DimensionCatalogID)) {
			this.DimensionCatalogID = null;
			return;
		}
		this.DimensionCatalogID = new Long(DimensionCatalogID);
	}

	public String getDimensionCatalogInnerCode() {
		return DimensionCatalogInnerCode;
	}

	public void setDimensionCatalogInnerCode(String DimensionCatalogInnerCode) {
		this.DimensionCatalogInnerCode = DimensionCatalogInnerCode;
	}

	public long getSourceCatalogID() {
		return SourceCatalogID == null ? 0 : SourceCatalogID.longValue();
	}

	public void setSourceCatalogID(long SourceCatalogID) {
		this.SourceCatalogID = new Long(SourceCatalogID);
	}

	public void setSourceCatalogID(String SourceCatalogID) {
		if (StringUtil.isNull(SourceCatalogID)) {
			this.SourceCatalogID = null;
			return;
		}
		this.SourceCatalogID = new Long(SourceCatalogID);
	}

	public String getSourceCataloInnerCode() {
		return SourceCataloInnerCode;
	}

	public void setSourceCataloInnerCode(String SourceCataloInnerCode) {
		this.SourceCataloInnerCode = SourceCataloInnerCode;
	}

	public long getSiteID() {
		return SiteID == null ? 0 : SiteID.longValue();
	}

	public void setSiteID(long SiteID) {
		this.SiteID = new Long(SiteID);
	}

	public void setSiteID(String SiteID) {
		if (StringUtil.isNull(SiteID)) {
			this.SiteID = null;
			return;
		}
		this.SiteID = new Long(SiteID);
	}

	public long getDimesionID() {
		return DimesionID == null ? 0 : DimesionID.longValue();
	}

	public void setDimesionID(long DimesionID) {
		this.DimesionID = new Long(DimesionID);
	}

	/**
	 * The accessor names keep the field's DimesionID spelling. A rename has to change the field,
	 * both setters and the getter together.
	 */
	public void setDimesionID(String DimesionID) {
		if (StringUtil.isNull(DimesionID)) {
			this.DimesionID = null;
			return;
		}
		this.DimesionID = new Long(DimesionID);
	}

	public long getTopFlag() {
		return TopFlag == null ? 0 : TopFlag.longValue();
	}

	public void setTopFlag(long TopFlag) {
		this.TopFlag = new Long(TopFlag);
	}

	public void setTopFlag(String TopFlag) {
		if (StringUtil.isNull(TopFlag)) {
			this.TopFlag = null;
			return;
		}
		this.TopFlag = new Long(TopFlag);
	}

	public Date getTopDate() {
		return TopDate;
	}

	public void setTopDate(Date TopDate) {
		this.TopDate = TopDate;
	}

	/**
	 * Input that StringUtil.isNull accepts clears TopDate. Any other text is passed to
	 * DateUtil.parseDateTime, so its format rules decide the stored date.
	 */
	public void setTopDate(String TopDate) {
		if (StringUtil.isNull(TopDate)) {
			this.TopDate = null;
			return;
		}
		this.TopDate = DateUtil.parseDateTime(TopDate);
	}

	public long getOrderFlag() {
		return OrderFlag == null ? 0 : OrderFlag.longValue();
	}

	public void setOrderFlag(long OrderFlag) {
		this.OrderFlag = new Long(OrderFlag);
	}

	public void setOrderFlag(String OrderFlag) {
		if (StringUtil.isNull(OrderFlag)) {
			this.OrderFlag = null;
			return;
		}
		this.OrderFlag = new Long(OrderFlag);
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

	/**
	 * AddTime is mandatory, but this setter still clears it for input that StringUtil.isNull
	 * accepts. Only the DateUtil.parseDateTime path stores a value.
	 */
	public void setAddTime(String AddTime) {
		if (StringUtil.isNull(AddTime)) {
			this.AddTime = null;
			return;
		}
		this.AddTime = DateUtil.parseDateTime(AddTime);
	}

	public String getModifyUser() {
		return ModifyUser;
	}

	public void setModifyUser(String ModifyUser) {
		this.ModifyUser = ModifyUser;
	}

	public Date getModifyTime() {
		return ModifyTime;
	}

	public void setModifyTime(Date ModifyTime) {
		this.ModifyTime = ModifyTime;
	}

	/**
	 * This is the same screening and parsing as setAddTime(String), applied to the optional
	 * ModifyTime column.
	 */
	public void setModifyTime(String ModifyTime) {
		if (StringUtil.isNull(ModifyTime)) {
			this.ModifyTime = null;
			return;
		}
		this.ModifyTime = DateUtil.parseDateTime(ModifyTime);
	}
}
