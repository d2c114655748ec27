/*
 * Admin actions for publish points of the current site: a filtered list, an ID and Name lookup,
 * loading one record into the response for editing, and add, save and delete. Each add, save or
 * delete that succeeds clears the PublishPoint type of ContentAdvanceCache.
 */
package com.fenvoza.contentadvance.ui;

import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.cache.CacheManager;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.ui.control.DataListAction;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCPublishPoint;

import java.util.Date;

/**
 * 发布点管理UI
 */
@Alias("PublishPoint")
public class PublishPointUI extends UIFacade{
	
	@Priv("ContentAdvance.PublishPoint")
	public void bindList(DataListAction dla){
		// Rows are limited to the current site, with the newest IDs first. SearchWord, when given,
		// adds a like filter on Name.
		Q q = new Q(" select * from ZCPublishPoint where SiteID=?", SiteBL.getCurrentSite());
		if(StringUtil.isNotNull($V("SearchWord"))){
			q.and().like("Name", $V("SearchWord"));
		}
		q.append(" order by id desc");
		dla.bindData(q);
	}

	@Priv
	public DataTable getPublishPoints() {
		Q q = new Q(" select ID, Name from ZCPublishPoint where SiteID=?", SiteBL.getCurrentSite());
		return q.fetch();
	}
	
	@Priv(value="ContentAdvance.PublishPoint")
	public void init(){
		long id = $L("ID");
		// ID 0 or an unknown ID leaves the response without record fields.
		if(id != 0){
			ZCPublishPoint schema = new ZCPublishPoint();
			schema.setID(id);
			if(schema.fill()){
				Response.putAll(schema.toMapx());
			}
		}
	}
	
	@Priv(value="ContentAdvance.PublishPoint.Add")
	public void add() {
		ZCPublishPoint schema = new ZCPublishPoint();
		// Request fields are copied first. The site, add time, user and a new ID from
		// NoUtil.getMaxID then overwrite any request values for those fields.
		schema.setValue(Request);
		schema.setSiteID(SiteBL.getCurrentSite());
		schema.setAddTime(new Date());
		schema.setAddUser(User.getUserName());
		schema.setID(NoUtil.getMaxID("ZCPublishPointID"));
		if (schema.insert()) {
			CacheManager.removeType("ContentAdvanceCache", "PublishPoint");
			success(Lang.get("Common.AddSuccess"));
		} else {
			fail(Lang.get("Common.AddFailed"));
		}
	}

	@Priv(value="ContentAdvance.PublishPoint.Save")
	public void save() {
		long id = $L("ID");
		if (id == 0) {
			fail(Lang.get("Common.ModifyFailed"));
			return;
		}
		ZCPublishPoint schema = new ZCPublishPoint();
		schema.setID(id);
		if (!schema.fill()) {
			fail(Lang.get("Contentadvance.CodeNotNull"));
			return;
		}
		// The row must already exist, so an unknown ID fails before any request value is applied.
		schema.setValue(Request);
		schema.setModifyTime(new Date());
		schema.setModifyUser(User.getUserName());
		if (schema.update()) {
			CacheManager.removeType("ContentAdvanceCache", "PublishPoint");
			success(Lang.get("Common.ModifySuccess"));
		} else {
			fail(Lang.get("Common.ModifyFailed"));
		}
	}


	@Priv(value="ContentAdvance.PublishPoint.Delete")
	public void del() {
		String ids = $V("IDs");
		if (ObjectUtil.empty(ids)) {
			fail(Lang.get("Common.DeleteFailed"));
			return;
		}
		// IDs is passed to an in condition on id. The matching rows are deleted with a backup in
		// the current transaction, and the cache is cleared only when the commit succeeds.
		DAOSet<ZCPublishPoint> set = new ZCPublishPoint().query(new Q().where().in("id", ids));
		Current.getTransaction().deleteAndBackup(set);
		if (Current.getTransaction().commit()) {
			CacheManager.removeType("ContentAdvanceCache", "PublishPoint");
			success(Lang.get("Common.DeleteSuccess"));
		} else {
			fail(Lang.get("Common.DeleteFailed"));
		}
	}
}
