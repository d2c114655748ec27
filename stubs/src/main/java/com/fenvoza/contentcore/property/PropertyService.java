// Stand-in for the host's PropertyService: registered properties, then the built-ins, by ID.
package com.fenvoza.contentcore.property;

import com.fenvoza.contentcore.IProperty;
import com.fenvoza.contentcore.property.impl.CatalogUndoEnable;
import com.fenvoza.contentcore.property.impl.StaticFileType;
import com.fenvoza.framework.extend.ExtendManager;

import standin.Points;

public class PropertyService {
	private static final PropertyService instance = new PropertyService();

	private static final IProperty[] builtIns = { new StaticFileType(), new CatalogUndoEnable() };

	public static PropertyService getInstance() {
		return instance;
	}

	public IProperty get(String id) {
		IProperty p = ExtendManager.find(Points.PROPERTY, id);
		for (int i = 0; p == null && i < builtIns.length; i++) {
			p = builtIns[i].getExtendItemID().equals(id) ? builtIns[i] : null;
		}
		return p;
	}
}
