// Stand-in for the host's ZCCatalog table: only the columns the plug-in and the stand-in touch.
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Indexes;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;

import java.util.Date;

/**
 * 栏目表
 */
@Table("ZCCatalog")
@Indexes("")
public class ZCCatalog extends DAO<ZCCatalog> {
	@Column(type = 7, mandatory = true, pk = true)
	protected Long ID;

	@Column(type = 7, mandatory = true)
	protected Long ParentID;

	@Column(type = 7, mandatory = true)
	protected Long SiteID;

	@Column(type = 1, length = 100, mandatory = true)
	protected String Name;

	@Column(type = 1, length = 100, mandatory = true)
	protected String InnerCode;

	@Column(type = 1, length = 200, mandatory = true)
	protected String Alias;

	@Column(type = 1, length = 200)
	protected String Path;

	@Column(type = 1, length = 50)
	protected String Type;

	@Column(type = 1, length = 50, mandatory = true)
	protected String ContentType;

	@Column(type = 7, mandatory = true)
	protected Long TreeLevel;

	@Column(type = 7)
	protected Long OrderFlag;

	@Column(type = 7)
	protected Long ListPageSize;

	@Column(type = 1, length = 2)
	protected String GenerateFlag;

	@Column(type = 1, length = 4000)
	protected String ConfigProps;

	@Column(type = 1, length = 100)
	protected String LogoFile;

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

	public long getParentID() {
		return ParentID == null ? 0 : ParentID.longValue();
	}

	public long getSiteID() {
		return SiteID == null ? 0 : SiteID.longValue();
	}

	public void setSiteID(long SiteID) {
		this.SiteID = new Long(SiteID);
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

	public String getAlias() {
		return Alias;
	}

	public void setAlias(String Alias) {
		this.Alias = Alias;
	}

	public String getPath() {
		return Path;
	}

	public void setPath(String Path) {
		this.Path = Path;
	}

	public String getType() {
		return Type;
	}

	public String getContentType() {
		return ContentType;
	}

	public long getListPageSize() {
		return ListPageSize == null ? 0 : ListPageSize.longValue();
	}

	public String getGenerateFlag() {
		return GenerateFlag;
	}

	public void setGenerateFlag(String GenerateFlag) {
		this.GenerateFlag = GenerateFlag;
	}

	public String getConfigProps() {
		return ConfigProps;
	}

	public String getLogoFile() {
		return LogoFile;
	}
}
