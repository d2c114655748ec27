// Stand-in for the host's content save: BeforeContentSave actions, insert or update, commit, then the search index.
package com.fenvoza.contentcore.bl;

import com.fenvoza.contentcore.ContentData;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.User;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.search.service.SearchService;

import java.util.Date;

import standin.Points;

public class ContentBL {
	public static ZCContent save(Mapx<String, Object> values) {
		ZCContent c = new ZCContent();
		c.setValue(values);
		Mapx<String, Object> given = c.toMapx();
		// An ID that names a saved content is the edit-save: that row with the given values over it.
		ZCContent saved = new ZCContent();
		saved.setID(c.getID());
		boolean edit = c.getID() != 0 && saved.fill();
		if (edit) {
			String addUser = saved.getAddUser();
			Date addTime = saved.getAddTime();
			saved.setValue(values);
			saved.setAddUser(addUser);
			saved.setAddTime(addTime);
			c = saved;
		}
		if (c.getID() == 0) {
			c.setID(NoUtil.getMaxID("ContentID"));
		}
		if (c.getSiteID() == 0) {
			c.setSiteID(SiteBL.getCurrentSite());
		}
		ZCCatalog catalog = CatalogUtil.getDAO(c.getCatalogID());
		if (catalog != null) {
			c.setCatalogInnerCode(catalog.getInnerCode());
			if (c.getContentTypeID() == null) {
				c.setContentTypeID(catalog.getContentType());
			}
		}
		if (!edit && given.get("Status") == null) {
			c.setStatus(30);
		}
		if (c.getPublishDate() == null) {
			c.setPublishDate(new Date());
		}
		if (!edit) {
			c.setAddTime(new Date());
			if (c.getAddUser() == null) {
				c.setAddUser(User.getUserName());
			}
		}
		Mapx<String, Object> fields = new Mapx<String, Object>();
		fields.putAll(values);
		c.toMapx().forEach((k, v) -> {
			if (v != null) {
				fields.putIfAbsent(k, v);
			}
		});
		ContentData content = new ContentData(c, fields);
		Transaction trans = new Transaction();
		ExtendManager.invoke(Points.BEFORE_CONTENT_SAVE, new Object[] { trans, content });
		if (edit) {
			trans.update(c);
		} else {
			trans.insert(c);
		}
		if (!trans.commit()) {
			throw new RuntimeException(trans.getExceptionMessage());
		}
		SearchService.index(content);
		return c;
	}
}
