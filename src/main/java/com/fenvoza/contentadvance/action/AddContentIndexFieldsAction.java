/*
 * Adds dimension fields to a content item's Lucene document, but only when the item's catalog
 * exists and its config properties carry a non-empty DimensionCatalog value. For each dimension
 * linked to the content it appends one stored field holding a comma-wrapped list of inner codes,
 * then one analyzed field with the linked dimension catalog names. The incoming list is changed in
 * place and returned; on any missing data it comes back unchanged.
 */
package com.fenvoza.contentadvance.action;

import com.fenvoza.contentadvance.bl.DimensionCatalogBL;
import com.fenvoza.contentcore.IContent;
import com.fenvoza.contentcore.point.AddContentIndexFields;
import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCCatalog;

import java.util.List;

import org.apache.lucene.document.Field;

public class AddContentIndexFieldsAction extends AddContentIndexFields {

	@Override
	public boolean isUsable() {
		return true;
	}

	@Override
	public List<Field> execute(IContent content, List<Field> fields) {
		ZCCatalog catalog = CatalogUtil.getDAO(content.getCatalogID());
		if (ObjectUtil.empty(catalog)) {
			return fields;
		}
		if(StringUtil.isNotNull(catalog.getConfigProps()) && StringUtil.isNotNull(PropertyUtil.getValue(catalog.getConfigProps(), "DimensionCatalog"))) {
			Mapx<String, Object> map = DimensionCatalogBL.getContentDim(content.getID(), content.getContentTypeID());
			if(!ObjectUtil.empty(map) && map.size()>0) {
				for(String key : map.keySet()) {
					// NOT_ANALYZED keeps a value such as ",A,AB," as a single term, which the
					// "*,code,*" wildcard queries in DimensionCatalogBL.getContent depend on.
					fields.add(new Field(key, map.getString(key), Field.Store.YES,Field.Index.NOT_ANALYZED));
				}
			}else {
				// With no dimension relations the catalog-name field is skipped as well.
				return fields;
			}
			map = DimensionCatalogBL.getContentDimCatalog(content.getID(), content.getContentTypeID());
			if(ObjectUtil.notEmpty(map)&&map.size()>0) {
				fields.add(new Field(DimensionCatalogBL.CATALOGNAMEINDEX_PREFIX, map.getString(DimensionCatalogBL.CATALOGNAMEINDEX_PREFIX), Field.Store.YES,Field.Index.ANALYZED));
			}
			return fields;
		}else {
			return fields;
		}
	}
}
