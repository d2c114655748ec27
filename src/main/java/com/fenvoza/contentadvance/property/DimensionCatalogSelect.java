/*
 * Declares the property extension item "DimensionCatalog", which accepts any value, has an empty
 * default and no content type, and reports use type 2.
 */
package com.fenvoza.contentadvance.property;

import com.fenvoza.contentcore.property.AbstractProperty;

public class DimensionCatalogSelect extends AbstractProperty {
	public static final String propertyID = "DimensionCatalog";

	/**
	 * Every value passes, null included, since nothing is checked.
	 */
	public boolean validate(String value) {
		return true;
	}

	public String defaultValue() {
		return "";
	}

	public String getContentType() {
		return null;
	}

	public int getUseType() {
		return 2;
	}

	public String getExtendItemID() {
		return propertyID;
	}

	public String getExtendItemName() {
		return "@{Contentadvance.DimensionChoose}";
	}
}
