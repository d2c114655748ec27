// Stand-in for the host's ContentConditionService: condition columns and the published content they select.
package com.fenvoza.block.service;

import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.data.DBUtil;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.json.JSONObject;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ContentConditionService {
	private static final ContentConditionService instance = new ContentConditionService();

	// Operators, connectors and columns that may go into the SQL; other text is left out.
	private static final Pattern OPERATOR = Pattern.compile("(?i)\\s*(=|<>|!=|<|<=|>|>=|(not\\s+)?like)\\s*");

	private static final Pattern CONNECTOR = Pattern.compile("(?i)(\\s*(and|or|not|\\(|\\)))+\\s*");

	private static final Pattern COLUMN = Pattern.compile("\\w+");

	private final List<IAutoBlockCondition> conditions = new ArrayList<IAutoBlockCondition>();

	private ContentConditionService() {
		String[][] columns = { { "Title", "标题" }, { "Keyword", "关键词" }, { "AddUser", "添加人" },
				{ "Attribute", "属性" }, { "HitCount", "点击数" }, { "TopFlag", "置顶" }, { "PublishDate", "发布时间" } };
		for (String[] c : columns) {
			conditions.add(column(c[0], c[1]));
		}
	}

	public static ContentConditionService getInstance() {
		return instance;
	}

	public List<IAutoBlockCondition> getAll() {
		return conditions;
	}

	public IAutoBlockCondition get(String column) {
		for (IAutoBlockCondition c : conditions) {
			if (c.getExtendItemID().equals(column)) {
				return c;
			}
		}
		return column(column, column);
	}

	/**
	 * A like value gets "%" on both sides.
	 */
	private static IAutoBlockCondition column(String id, String name) {
		return new IAutoBlockCondition() {
			public String getExtendItemID() {
				return id;
			}

			public String getExtendItemName() {
				return name;
			}

			public void getRealCondition(BlockContentConditionValue c) {
				if ("like".equalsIgnoreCase(c.getOperator().trim())) {
					c.setValue("%" + c.getValue() + "%");
				}
			}
		};
	}

	public DataTable getListDataTable(AbstractExecuteContext context, String json, long siteID, int size, int index,
			boolean flag) {
		Q q = getQ(json, siteID).append(" order by TopFlag desc, OrderFlag desc, PublishDate desc, ID desc");
		return size > 0 ? q.fetch(size, Math.max(index, 0)) : q.fetch();
	}

	public int getDataCount(String json, long siteID, boolean flag1, boolean flag2) {
		return (int) DBUtil.getCount(getQ(json, siteID));
	}

	/**
	 * Published content of the site and type, filtered as VirtualCatalogUtil.getQ filters a tag's list.
	 */
	private Q getQ(String json, long siteID) {
		JSONObject jo = AutoBlockUtil.parse(json);
		Q q = new Q("select * from ZCContent where Status=? and SiteID=?", 30, siteID);
		if (StringUtil.isNotEmpty(jo.getString("ContentType"))) {
			q.append(" and ContentTypeID=?", jo.getString("ContentType"));
		}
		long catalogID = jo.getLong("fromCatalogID");
		if (catalogID != 0 && "Y".equals(jo.getString("iscascade"))) {
			q.append(" and CatalogInnerCode like ?", CatalogUtil.getInnerCode(catalogID) + "%");
		} else if (catalogID != 0) {
			q.append(" and CatalogID=?", catalogID);
		}
		List<BlockContentConditionValue> list = AutoBlockUtil.getConditions(json);
		if (list.isEmpty()) {
			return q;
		}
		q.append(" and (");
		for (BlockContentConditionValue c : list) {
			if (StringUtil.isEmpty(c.getColumn())) {
				if (c.getOperator() != null && CONNECTOR.matcher(c.getOperator()).matches()) {
					q.append(" " + c.getOperator() + " ");
				}
			} else if (StringUtil.isNotEmpty(c.getOperator()) && StringUtil.isNotEmpty((String) c.getValue())
					&& COLUMN.matcher(c.getColumn()).matches() && OPERATOR.matcher(c.getOperator()).matches()) {
				get(c.getColumn()).getRealCondition(c);
				String column = c.getColumn().equals("Attribute")
						? DBUtil.sqlBitAndFunction("Attribute", (String) c.getValue()) : c.getColumn();
				q.append(" " + column + " " + c.getOperator() + " ? ", c.getValue());
			}
		}
		return q.append(" )");
	}
}
