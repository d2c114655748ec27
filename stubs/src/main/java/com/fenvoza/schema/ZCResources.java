// Stand-in for the host's ZCResources table: only the columns the plug-in and the stand-in touch.
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Indexes;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;

/**
 * 资源表
 */
@Table("ZCResources")
@Indexes("")
public class ZCResources extends DAO<ZCResources> {
	@Column(type = 7, mandatory = true, pk = true)
	protected Long ID;

	@Column(type = 7, mandatory = true)
	protected Long SiteID;

	@Column(type = 1, length = 200, mandatory = true)
	protected String Path;

	public long getID() {
		return ID == null ? 0 : ID.longValue();
	}
}
