/*
 * Resolves the catalogs a template tag names (by ID, name or alias, else the context's current
 * catalog) as dimension catalogs and narrows a content listing to content linked to them. Both
 * pass and addCondition feed the tag's catalogid, catalogalias and catalog attributes through
 * getCatalogID. pass reports false only when the tag's flags include Dimension and one of the IDs
 * is a dimension catalog. addCondition appends an id subquery on the ZCDimensionContentRela link
 * table to qb, scoped by the level attribute, and may set the context's page size from the chosen
 * catalog.
 */
package com.fenvoza.contentadvance.item;

import com.fenvoza.contentadvance.util.DimensionCatalogUtil;
import com.fenvoza.contentcore.ITagCatalogConditionProvider;
import com.fenvoza.contentcore.config.DefaultListPageSize;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.AbstractTag;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.framework.utility.NumberUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCDimensionCatalog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DimTagCatalogConditionProvider implements ITagCatalogConditionProvider {
	public static final String ID = "DimCatalogCondition";
	public static final String NAME = "多维分类条件控制";

	public DimTagCatalogConditionProvider() {
	}

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return NAME;
	}

	public boolean pass(AbstractExecuteContext context, AbstractTag tag) {
		String catalogid = tag.getAttribute("catalogid");
		String catalogalias = tag.getAttribute("catalogalias");
		String catalog = tag.getAttribute("catalog");
		List<Long> catalogids = getCatalogID(context, catalogid, catalogalias,
				catalog);
		String flags = tag.getAttribute("flags");
		// Wrapping flags in commas makes the match whole-token only, so "A,Dimension" matches but
		// "Dimensions" does not; a null flags attribute becomes ",null," and the method returns
		// true.
		flags = "," + flags + ",";
		if (flags.indexOf(",Dimension,") >= 0) {
			// With no catalogs resolved there is nothing dimensional to check, so the tag passes.
			if (ObjectUtil.empty(catalogids)) {
				return true;
			}

			Iterator<Long> iterator = catalogids.iterator();

			// The first ID that resolves to a dimension catalog ends the loop with false; IDs that
			// resolve to nothing are skipped.
			while (iterator.hasNext()) {
				Long cid = iterator.next();
				ZCDimensionCatalog schema = DimensionCatalogUtil.getCatalogByID(cid);
				if (ObjectUtil.notEmpty(schema)) {
					return false;
				}
			}
		}

		return true;
	}

	public void addCondition(AbstractExecuteContext context, AbstractTag tag,
			Q qb) {
		String level = ObjectUtil.empty(tag.getAttribute("level")) ? "Current"
				: tag.getAttribute("level");
		String catalogid = tag.getAttribute("catalogid");
		String catalogalias = tag.getAttribute("catalogalias");
		String catalog = tag.getAttribute("catalog");
		List<Long> catalogids = getCatalogID(context, catalogid, catalogalias,
				catalog);
		ZCDimensionCatalog dimCatalogDAO = null;
		// With no IDs only level Root is accepted; it adds no condition and leaves dimCatalogDAO
		// null, so the page-size block below is skipped.
		if (ObjectUtil.empty(catalogids)) {
			if (!level.equalsIgnoreCase("Root")) {
				throw new TemplateRuntimeException(
						Lang.get("Contentcore.CatalogNoAssign"),
						tag);
			}
		} else if (catalogids.size() != 1) {
			// Walking backwards lets remove(i) drop IDs that are not dimension catalogs without
			// shifting the indices still to be visited; getCatalogID returns an ArrayList, so
			// removal is allowed.
			for (int i = catalogids.size() - 1; i >= 0; --i) {
				dimCatalogDAO = DimensionCatalogUtil.getCatalogByID(catalogids.get(i));
				if (ObjectUtil.empty(dimCatalogDAO)) {
					catalogids.remove(i);
				}
			}

			if (!ObjectUtil.notEmpty(catalogids) || catalogids.size() <= 0) {

				// The always-false predicate gives an empty listing rather than an unfiltered one
				// when none of the IDs resolves.
				qb.append(" and 1=2 ");
				context.setPageSize(20);
				return;
			}

			// With several catalogs the level attribute is ignored: content linked to any of them
			// matches, and only the first surviving catalog supplies the page size below.
			dimCatalogDAO = DimensionCatalogUtil.getCatalogByID(catalogids.get(0));
			qb.append(" and id in (select ContentID from ZCDimensionContentRela where ")
					.in("DimensionCatalogID", catalogids).append(" ) ");
		} else {
			String contentType;
			dimCatalogDAO = DimensionCatalogUtil.getCatalogByID(catalogids.get(0));
			if (ObjectUtil.empty(dimCatalogDAO)) {
				qb.append(" and 1=2 ");
				context.setPageSize(20);
				return;
			}

			// A catalog without its own content type falls back to the context value ContenType.
			contentType = dimCatalogDAO.getContentType();
			if (StringUtil.isNull(contentType)) {
				contentType = context.eval("ContenType");
			}

			qb.append(" and id in (select ContentID from ZCDimensionContentRela where ContentType=? ", contentType);
			// For inner code 0001 the pattern is 0001%, so Child matches descendants such as
			// 00010002 but excludes the catalog itself by ID, CurrentAndChild keeps both, and
			// Current matches the ID only; any other level restricts by content type alone.
			if ("Child".equalsIgnoreCase(level)) {
				qb.append(" and DimensionCatalogID<>? and DimensionCatalogInnerCode like ?", catalogids.get(0),
						dimCatalogDAO.getInnerCode() + "%");
			} else if ("Current".equalsIgnoreCase(level)) {
				qb.append(" and DimensionCatalogID=? ", catalogids.get(0));
			} else if ("CurrentAndChild".equalsIgnoreCase(level)) {
				qb.append(" and DimensionCatalogInnerCode like ?", dimCatalogDAO.getInnerCode() + "%");
			}

			qb.append(" ) ");
		}

		// A catalog page size applies only when the enclosing tag pages and the tag sets no
		// pagesize. A zero (unset) or negative stored value falls back to the site default.
		if (dimCatalogDAO != null
				&& "true".equals(context.getCurrentTag().getAttribute("page"))
				&& ObjectUtil.empty(tag.getAttribute("pagesize"))) {
			int listPageSize = (int) dimCatalogDAO.getListPageSize();
			if (listPageSize > 0) {
				context.setPageSize(listPageSize);
			} else {
				context.setPageSize(DefaultListPageSize.getValue());
			}
		}

	}

	/**
	 * Sources are tried in a fixed priority: IDs, then names, then aliases (aliases only when no
	 * name is given); each comma-separated part containing ${ is evaluated in the context first.
	 */
	public static List<Long> getCatalogID(AbstractExecuteContext context,
			String id, String alias, String name) {
		List<Long> idList = new ArrayList<>();
		if (!ObjectUtil.empty(id)) {
			String[] ids = StringUtil.splitEx(id, ",");

			// Parts that do not parse as a long are dropped, e.g. "12,abc,${x}" with x evaluating
			// to 7 gives [12, 7].
			for (String idPart : ids) {
				if (idPart.indexOf("${") != -1) {
					idPart = context.eval(idPart);
				}

				if (NumberUtil.isLong(idPart)) {
					idList.add(Long.valueOf(idPart));
				}
			}

			// Returning here means a non-empty catalogid never falls back to the current catalog,
			// even when every part was dropped.
			return idList;
		}

		if (ObjectUtil.notEmpty(name)) {
			String[] names = StringUtil.splitEx(name, ",");

			for (String namePart : names) {
				if (namePart.indexOf("${") != -1) {
					namePart = context.eval(namePart);
				}

				// Names or aliases that match no dimension catalog are skipped without error.
				ZCDimensionCatalog catalog = DimensionCatalogUtil.getCatalogByName(namePart);
				if (ObjectUtil.notEmpty(catalog)) {
					idList.add(catalog.getID());
				}
			}
		} else if (ObjectUtil.notEmpty(alias)) {
			String[] aliases = StringUtil.splitEx(alias, ",");

			for (String aliasPart : aliases) {
				if (aliasPart.indexOf("${") != -1) {
					aliasPart = context.eval(aliasPart);
				}

				ZCDimensionCatalog catalog = DimensionCatalogUtil.getCatalogByAlias(aliasPart);
				if (ObjectUtil.notEmpty(catalog)) {
					idList.add(catalog.getID());
				}
			}
		}

		// Fall back to the current catalog of the context
		if (ObjectUtil.empty(idList)) {
			long currentCatalogID = context.evalLong("Catalog.ID");
			// A zero or negative current catalog ID leaves the list empty.
			if (currentCatalogID > 0L) {
				idList.add(currentCatalogID);
			}
		}

		return idList;
	}
}
