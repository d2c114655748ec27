// Stand-in for the host's ZCSite table: only the columns the plug-in and the stand-in touch.
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Indexes;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;

import java.util.Date;

/**
 * 站点表
 */
@Table("ZCSite")
@Indexes("")
public class ZCSite extends DAO<ZCSite> {
	@Column(type = 7, mandatory = true, pk = true)
	protected Long ID;

	@Column(type = 1, length = 100, mandatory = true)
	protected String Name;

	@Column(type = 1, length = 200, mandatory = true)
	protected String Path;

	@Column(type = 1, length = 200)
	protected String URL;

	@Column(type = 1, length = 4000)
	protected String ConfigProps;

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

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getPath() {
		return Path;
	}

	public void setPath(String Path) {
		this.Path = Path;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	public String getConfigProps() {
		return ConfigProps;
	}

	public void setAddUser(String AddUser) {
		this.AddUser = AddUser;
	}

	public void setAddTime(Date AddTime) {
		this.AddTime = AddTime;
	}
}
