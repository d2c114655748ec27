// Stand-in for the host's AutoBlockUtil: reads a conditions JSON (ContentType, fromCatalogID, iscascade, Conditions).
package com.fenvoza.block.service;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.json.JSONArray;
import com.fenvoza.framework.json.JSONObject;
import com.fenvoza.framework.utility.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AutoBlockUtil {
	static JSONObject parse(String json) {
		return StringUtil.isEmpty(json) ? new JSONObject() : JSON.parseJSONObject(json);
	}

	public static String getContentType(String json) {
		return parse(json).getString("ContentType");
	}

	public static List<BlockContentConditionValue> getConditions(String json) {
		List<BlockContentConditionValue> list = new ArrayList<BlockContentConditionValue>();
		Object items = parse(json).get("Conditions");
		if (items instanceof JSONArray) {
			for (Object o : (JSONArray) items) {
				JSONObject item = (JSONObject) o;
				BlockContentConditionValue c = new BlockContentConditionValue();
				c.setColumn(item.getString("column"));
				c.setOperator(item.getString("operator"));
				c.setValue(item.getString("value"));
				list.add(c);
			}
		}
		return list;
	}

	/**
	 * The form's values; an empty JSON gives the defaults.
	 */
	public static Mapx<String, Object> getCondition(String json, long siteID) {
		JSONObject jo = parse(json);
		Mapx<String, Object> map = new Mapx<String, Object>();
		map.put("ContentType", jo.getOrDefault("ContentType", "Article"));
		map.put("fromCatalogID", jo.getOrDefault("fromCatalogID", ""));
		map.put("iscascade", jo.getOrDefault("iscascade", "N"));
		Object conditions = jo.get("Conditions");
		map.put("Conditions", conditions == null ? "[]" : JSON.toJSONString(conditions));
		return map;
	}

	/**
	 * The registered condition columns as a JSON list of {column, name}.
	 */
	public static String getAllCondition(String json, long siteID) {
		JSONArray arr = new JSONArray();
		for (IAutoBlockCondition c : ContentConditionService.getInstance().getAll()) {
			JSONObject o = new JSONObject();
			o.put("column", c.getExtendItemID());
			o.put("name", c.getExtendItemName());
			arr.add(o);
		}
		return arr.toString();
	}
}
