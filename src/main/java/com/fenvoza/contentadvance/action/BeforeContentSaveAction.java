/*
 * Before content is saved, turns dimension form fields into rows of the dimension-to-content
 * relation table inside the caller's transaction. A field named "Dimen_<code>" is used only when
 * <code> matches a dimension of the SiteID in the fields. Its value is read as comma-separated
 * dimension catalog IDs or, when empty, the companion "<field>_InnerCodes" value is read as
 * comma-separated inner codes. Each catalog found yields one relation carrying the content, its
 * source catalog, the dimension, the user and the time. Built relations replace all earlier ones
 * of the content in the current site.
 */
package com.fenvoza.contentadvance.action;

import com.fenvoza.contentadvance.bl.ContentAdvanceBL;
import com.fenvoza.contentadvance.util.DimensionCatalogUtil;
import com.fenvoza.contentcore.IContent;
import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.point.BeforeContentSave;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.User;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.util.OrderUtil;
import com.fenvoza.schema.ZCDimension;
import com.fenvoza.schema.ZCDimensionCatalog;
import com.fenvoza.schema.ZCDimensionContentRela;

import java.util.Date;

public class BeforeContentSaveAction extends BeforeContentSave {  
    @Override
    public void execute(Transaction tran, IContent content) {
    	if(content==null) {
    		return;
    	}
		Mapx<String, Object> mapx = content.getFields();
		if(mapx==null) {
			return;
		}
		mapx.putAll(content.getProperties());//已经封装过的属性 也单独添加到fields中
		DAOSet<ZCDimensionContentRela> relaSet = new DAOSet<ZCDimensionContentRela>();
		if(mapx.size()>0) {
			for (String key : mapx.keySet()) {
				// "Dimen_color" splits into two parts and qualifies, while its companion
				// "Dimen_color_InnerCodes" splits into three and is skipped here.
				if(key.startsWith("Dimen_") && key.split("_").length==2) {
					String ids=mapx.getString(key);
					String dimCode=key.split("_")[1];
					ZCDimension dim = new ZCDimension();
					dim.setCode(dimCode);
					// The dimension is looked up by the SiteID value in the fields, while the
					// relations below are stamped with SiteBL.getCurrentSite().
					dim.setSiteID(mapx.getLong("SiteID"));
					DAOSet<ZCDimension> set = dim.query();
					// A code with no matching dimension in that site causes the field to be
					// ignored.
					if(ObjectUtil.empty(set)||set.size()<=0) {
						continue;
					}
					else {
						// With no ID list, "<key>_InnerCodes" is used instead: each found catalog gets a
						// relation, built as in the ID branch below.
						if(StringUtil.isNull(ids)) {									//如果没值，再取checkbox的值
							String catalogInnercodes = mapx.getString(key+"_InnerCodes");				//内部编码以逗号分开
							if(StringUtil.isEmpty(catalogInnercodes)) {
								continue;
							}
							String[] split = catalogInnercodes.split(",");
							for (String innercode : split) {
								ZCDimensionCatalog catalogDAO = DimensionCatalogUtil.getCatalogByInnerCode(innercode);
								if(ObjectUtil.empty(catalogDAO)) {
									continue;
								}else {
									ZCDimensionContentRela cont = new ZCDimensionContentRela();
									cont.setContentID(content.getID());
									cont.setContentType(content.getContentTypeID());
									cont.setSourceCatalogID(content.getCatalogID());
									cont.setSourceCataloInnerCode(CatalogUtil.getInnerCode(content.getCatalogID()));
									cont.setSiteID(SiteBL.getCurrentSite());
									// The query runs before ID and dimension catalog are set, so
									// it matches on content, source catalog and site only. Those
									// rows are added to the transaction with operation 5 again for
									// every inner code.
									DAOSet<ZCDimensionContentRela> delrelaSet = cont.query();
									if(delrelaSet!=null && delrelaSet.size()>0) {
										tran.add(delrelaSet,5);
									}
									cont.setID(ContentAdvanceBL.getDimenContentRelaID());
									cont.setOrderFlag(OrderUtil.getDefaultOrder());
									cont.setDimensionCatalogID(catalogDAO.getID());
									cont.setDimensionCatalogInnerCode(catalogDAO.getInnerCode());
									cont.setDimesionID(catalogDAO.getDimensionID());
									cont.setAddUser(User.getUserName());
									cont.setAddTime(new Date());
									relaSet.add(cont);
								}
							}
						}else {
							String catalogIDs[] = ids.split(",");		// 否则取维度栏目ID，以逗号分开
							for (String id : catalogIDs) {
								// Each entry must parse as a long; an empty or non-numeric entry,
								// as in "1,,2", makes Long.valueOf throw NumberFormatException.
								ZCDimensionCatalog catalogDAO = DimensionCatalogUtil.getCatalogByID(Long.valueOf(id));
								if(ObjectUtil.empty(catalogDAO)) {
									continue;
								}else {
									ZCDimensionContentRela cont = new ZCDimensionContentRela();
									cont.setID(ContentAdvanceBL.getDimenContentRelaID());								
									cont.setContentID(content.getID());
									cont.setContentType(content.getContentTypeID());
									cont.setSourceCatalogID(content.getCatalogID());
									cont.setOrderFlag(OrderUtil.getDefaultOrder());
									cont.setSourceCataloInnerCode(CatalogUtil.getInnerCode(content.getCatalogID()));
									cont.setDimensionCatalogID(catalogDAO.getID());
									cont.setDimensionCatalogInnerCode(catalogDAO.getInnerCode());
									cont.setDimesionID(catalogDAO.getDimensionID());
									cont.setAddUser(User.getUserName());
									cont.setAddTime(new Date());
									cont.setSiteID(SiteBL.getCurrentSite());
									relaSet.add(cont);
								}
							}
						}
					}
				}
			}
		}
		// Replacement happens only when at least one relation was built; a form naming no catalogs
		// leaves existing relations untouched.
		if(relaSet!=null && relaSet.size()>0) {
			ZCDimensionContentRela resDao = new ZCDimensionContentRela();
			DAOSet<ZCDimensionContentRela> delSet = resDao.query(new Q(" where ContentID=? and ContentType=? and SiteID=?", content.getID(),content.getContentTypeID(),SiteBL.getCurrentSite()));
			// All relations of the content and type in the current site are added with operation 3
			// before the new set is added as inserts.
			tran.add(delSet,3);
			tran.add(relaSet,Transaction.INSERT);
		}
    }

	@Override
	public boolean isUsable() {
		return true;
	}
}
