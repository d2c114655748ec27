// Stand-in for the host's ZDPrivilege table: only the columns the plug-in and the stand-in touch.
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Indexes;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;

import java.util.Date;

/**
 * 权限表
 */
@Table("ZDPrivilege")
@Indexes("")
public class ZDPrivilege extends DAO<ZDPrivilege> {
	@Column(type = 1, length = 2, mandatory = true, pk = true)
	protected String OwnerType;

	@Column(type = 1, length = 100, mandatory = true, pk = true)
	protected String Owner;

	@Column(type = 1, length = 4000)
	protected String Privs;

	@Column(type = 1, length = 50, mandatory = true)
	protected String AddUser;

	@Column(type = 12, mandatory = true)
	protected Date AddTime;

	@Column(type = 1, length = 50)
	protected String ModifyUser;

	@Column(type = 12)
	protected Date ModifyTime;

	public void setOwnerType(String OwnerType) {
		this.OwnerType = OwnerType;
	}

	public void setOwner(String Owner) {
		this.Owner = Owner;
	}

	public String getPrivs() {
		return Privs;
	}

	public void setPrivs(String Privs) {
		this.Privs = Privs;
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
