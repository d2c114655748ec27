/*
 * Holds one row of the ZCDimensionCatalog table as a mutable record, with each column declared as
 * a protected field whose @Column annotation carries its type code, length, mandatory flag and key
 * flag for the DAO base class. Numeric columns are boxed Long fields exposed through primitive
 * long getters, so an unset value reads back as 0. Each Long and Date column also has a String
 * setter overload that parses text into the field. The setters never check the mandatory flags or
 * declared lengths, so nothing here stops a record from holding values that break that metadata.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Indexes;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.utility.DateUtil;

import java.util.Date;

@Table("ZCDimensionCatalog")
@Indexes("")
public class ZCDimensionCatalog extends DAO<ZCDimensionCatalog> {
	/**
	 * ID is the only field in this class marked pk = true, so it alone forms the primary key in
	 * the column metadata. Like every Long column here, it stays null until a setter is called.
	 */
	@Column(type = 7, mandatory = true, pk = true)
	protected Long ID;

	@Column(type = 7, mandatory = true)
	protected Long ParentID;

	@Column(type = 7, mandatory = true)
	protected Long SiteID;

	@Column(type = 7, mandatory = true)
	protected Long DimensionID;

	/**
	 * The declared lengths are metadata only. setName and the other String setters store text of
	 * any length, so a 150-character name is accepted here even though the column allows 100.
	 */
	@Column(type = 1, length = 100, mandatory = true)
	protected String Name;

	@Column(type = 1, length = 100, mandatory = true)
	protected String InnerCode;

	@Column(type = 1, length = 50)
	protected String Type;

	@Column(type = 1, length = 200, mandatory = true)
	protected String Alias;

	@Column(type = 1, length = 200)
	protected String URL;

	@Column(type = 1, length = 200)
	protected String Path;

	@Column(type = 1, length = 50, mandatory = true)
	protected String ContentType;

	@Column(type = 1, length = 100)
	protected String IndexTemplate;

	@Column(type = 1, length = 100)
	protected String IndexFileName;

	@Column(type = 1, length = 100)
	protected String ListTemplate;

	@Column(type = 1, length = 100)
	protected String ListNameRule;

	@Column(type = 7, mandatory = true)
	protected Long TreeLevel;

	@Column(type = 7, mandatory = true)
	protected Long ChildCount;

	/**
	 * IsLeaf is kept as a number, not a boolean. getIsLeaf returns 0 both for an explicit 0 and
	 * for a field that was never set, so callers cannot tell those two states apart.
	 */
	@Column(type = 7, mandatory = true)
	protected Long IsLeaf;

	@Column(type = 7, mandatory = true)
	protected Long Total;

	@Column(type = 7, mandatory = true)
	protected Long OrderFlag;

	@Column(type = 1, length = 100)
	protected String LogoFile;

	@Column(type = 7)
	protected Long ListPageSize;

	@Column(type = 7)
	protected Long ListMaxPage;

	/**
	 * VisibleFlag is a free string limited to two characters in the metadata. setVisibleFlag takes
	 * any value, including null, even though the column is mandatory.
	 */
	@Column(type = 1, length = 2, mandatory = true)
	protected String VisibleFlag;

	@Column(type = 7)
	protected Long HitCount;

	@Column(type = 1, length = 200)
	protected String SEOKeywords;

	@Column(type = 1, length = 1000)
	protected String SEODescription;

	@Column(type = 1, length = 200)
	protected String SEOTitle;

	/**
	 * ConfigProps is held as a single opaque string of up to 4000 characters. This class never
	 * parses or splits it.
	 */
	@Column(type = 1, length = 4000)
	protected String ConfigProps;

	@Column(type = 1, length = 50)
	protected String Prop1;

	@Column(type = 1, length = 50)
	protected String Prop2;

	@Column(type = 1, length = 50)
	protected String Prop3;

	@Column(type = 1, length = 50)
	protected String Prop4;

	@Column(type = 1, length = 50, mandatory = true)
	protected String AddUser;

	/**
	 * AddTime is mandatory, yet both setAddTime overloads accept null. The record only holds a
	 * value if a caller supplies one.
	 */
	@Column(type = 12, mandatory = true)
	protected Date AddTime;

	@Column(type = 1, length = 50)
	protected String ModifyUser;

	@Column(type = 12)
	protected Date ModifyTime;

	/**
	 * Because null is mapped to 0, a new record with no ID and a record whose ID really is 0 look
	 * the same through this getter. Read the protected field directly when that difference
	 * matters.
	 */
	public long getID() {
		return ID == null ? 0 : ID.longValue();
	}

	public void setID(long ID) {
		this.ID = new Long(ID);
	}

	/**
	 * A null argument clears the field, after which getID returns 0. Any other text goes to new
	 * Long(String), which throws NumberFormatException for inputs such as "", " 5" or "12a". Since
	 * the exception is thrown before the assignment, the previous ID survives a failed call.
	 */
	public void setID(String ID) {
		if (ID == null) {
			this.ID = null;
			return;
		}
		this.ID = new Long(ID);
	}

	/**
	 * This is the same null-to-0 rule as getID. Every Long getter below repeats it, including for
	 * mandatory columns such as ParentID, SiteID and DimensionID.
	 */
	public long getParentID() {
		return ParentID == null ? 0 : ParentID.longValue();
	}

	public void setParentID(long ParentID) {
		this.ParentID = new Long(ParentID);
	}

	/**
	 * This parses like setID(String): setParentID("42") stores 42, while setParentID("4.2") throws
	 * and keeps the old value.
	 */
	public void setParentID(String ParentID) {
		if (ParentID == null) {
			this.ParentID = null;
			return;
		}
		this.ParentID = new Long(ParentID);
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

	public long getDimensionID() {
		return DimensionID == null ? 0 : DimensionID.longValue();
	}

	public void setDimensionID(long DimensionID) {
		this.DimensionID = new Long(DimensionID);
	}

	public void setDimensionID(String DimensionID) {
		if (DimensionID == null) {
			this.DimensionID = null;
			return;
		}
		this.DimensionID = new Long(DimensionID);
	}

	public String getName() {
		return Name;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getInnerCode() {
		return InnerCode;
	}

	public void setInnerCode(String InnerCode) {
		this.InnerCode = InnerCode;
	}

	public String getType() {
		return Type;
	}

	public void setType(String Type) {
		this.Type = Type;
	}

	public String getAlias() {
		return Alias;
	}

	public void setAlias(String Alias) {
		this.Alias = Alias;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	public String getPath() {
		return Path;
	}

	public void setPath(String Path) {
		this.Path = Path;
	}

	public String getContentType() {
		return ContentType;
	}

	public void setContentType(String ContentType) {
		this.ContentType = ContentType;
	}

	public String getIndexTemplate() {
		return IndexTemplate;
	}

	public void setIndexTemplate(String IndexTemplate) {
		this.IndexTemplate = IndexTemplate;
	}

	public String getIndexFileName() {
		return IndexFileName;
	}

	public void setIndexFileName(String IndexFileName) {
		this.IndexFileName = IndexFileName;
	}

	public String getListTemplate() {
		return ListTemplate;
	}

	public void setListTemplate(String ListTemplate) {
		this.ListTemplate = ListTemplate;
	}

	public String getListNameRule() {
		return ListNameRule;
	}

	public void setListNameRule(String ListNameRule) {
		this.ListNameRule = ListNameRule;
	}

	/**
	 * TreeLevel is mandatory, but a record whose TreeLevel was never set still reports level 0
	 * here rather than failing.
	 */
	public long getTreeLevel() {
		return TreeLevel == null ? 0 : TreeLevel.longValue();
	}

	public void setTreeLevel(long TreeLevel) {
		this.TreeLevel = new Long(TreeLevel);
	}

	public void setTreeLevel(String TreeLevel) {
		if (TreeLevel == null) {
			this.TreeLevel = null;
			return;
		}
		this.TreeLevel = new Long(TreeLevel);
	}

	/**
	 * ChildCount is stored, not derived. This class never counts anything, so whoever adds or
	 * removes related rows must update this value themselves.
	 */
	public long getChildCount() {
		return ChildCount == null ? 0 : ChildCount.longValue();
	}

	public void setChildCount(long ChildCount) {
		this.ChildCount = new Long(ChildCount);
	}

	public void setChildCount(String ChildCount) {
		if (ChildCount == null) {
			this.ChildCount = null;
			return;
		}
		this.ChildCount = new Long(ChildCount);
	}

	public long getIsLeaf() {
		return IsLeaf == null ? 0 : IsLeaf.longValue();
	}

	public void setIsLeaf(long IsLeaf) {
		this.IsLeaf = new Long(IsLeaf);
	}

	public void setIsLeaf(String IsLeaf) {
		if (IsLeaf == null) {
			this.IsLeaf = null;
			return;
		}
		this.IsLeaf = new Long(IsLeaf);
	}

	public long getTotal() {
		return Total == null ? 0 : Total.longValue();
	}

	public void setTotal(long Total) {
		this.Total = new Long(Total);
	}

	public void setTotal(String Total) {
		if (Total == null) {
			this.Total = null;
			return;
		}
		this.Total = new Long(Total);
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

	public String getLogoFile() {
		return LogoFile;
	}

	public void setLogoFile(String LogoFile) {
		this.LogoFile = LogoFile;
	}

	/**
	 * ListPageSize and ListMaxPage are optional. Leaving them null and setting them to 0 both read
	 * back as 0, so code that needs to tell "unset" from "zero" must inspect the fields directly.
	 */
	public long getListPageSize() {
		return ListPageSize == null ? 0 : ListPageSize.longValue();
	}

	public void setListPageSize(long ListPageSize) {
		this.ListPageSize = new Long(ListPageSize);
	}

	public void setListPageSize(String ListPageSize) {
		if (ListPageSize == null) {
			this.ListPageSize = null;
			return;
		}
		this.ListPageSize = new Long(ListPageSize);
	}

	public long getListMaxPage() {
		return ListMaxPage == null ? 0 : ListMaxPage.longValue();
	}

	public void setListMaxPage(long ListMaxPage) {
		this.ListMaxPage = new Long(ListMaxPage);
	}

	public void setListMaxPage(String ListMaxPage) {
		if (ListMaxPage == null) {
			this.ListMaxPage = null;
			return;
		}
		this.ListMaxPage = new Long(ListMaxPage);
	}

	public String getVisibleFlag() {
		return VisibleFlag;
	}

	public void setVisibleFlag(String VisibleFlag) {
		this.VisibleFlag = VisibleFlag;
	}

	/**
	 * HitCount follows the same pattern. Null and 0 look alike through the getter, and the setters
	 * only replace the value; nothing here adds to it.
	 */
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

	public String getSEOKeywords() {
		return SEOKeywords;
	}

	public void setSEOKeywords(String SEOKeywords) {
		this.SEOKeywords = SEOKeywords;
	}

	public String getSEODescription() {
		return SEODescription;
	}

	public void setSEODescription(String SEODescription) {
		this.SEODescription = SEODescription;
	}

	public String getSEOTitle() {
		return SEOTitle;
	}

	public void setSEOTitle(String SEOTitle) {
		this.SEOTitle = SEOTitle;
	}

	public String getConfigProps() {
		return ConfigProps;
	}

	public void setConfigProps(String ConfigProps) {
		this.ConfigProps = ConfigProps;
	}

	public String getProp1() {
		return Prop1;
	}

	public void setProp1(String Prop1) {
		this.Prop1 = Prop1;
	}

	public String getProp2() {
		return Prop2;
	}

	public void setProp2(String Prop2) {
		this.Prop2 = Prop2;
	}

	public String getProp3() {
		return Prop3;
	}

	public void setProp3(String Prop3) {
		this.Prop3 = Prop3;
	}

	public String getProp4() {
		return Prop4;
	}

	public void setProp4(String Prop4) {
		this.Prop4 = Prop4;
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
	 * A null argument clears AddTime, even though the column is mandatory. Any other text is
	 * passed to DateUtil.parseDateTime, so that helper's accepted format and its handling of bad
	 * input decide what gets stored.
	 */
	public void setAddTime(String AddTime) {
		if (AddTime == null) {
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
	 * This is the same conversion as setAddTime(String). ModifyTime is optional, so null is a
	 * legitimate value here.
	 */
	public void setModifyTime(String ModifyTime) {
		if (ModifyTime == null) {
			this.ModifyTime = null;
			return;
		}
		this.ModifyTime = DateUtil.parseDateTime(ModifyTime);
	}
}
