/*
 * Appends a virtual catalog's JSON conditions to a content query as SQL fragments. Catalog scope
 * comes from fromCatalogID and iscascade. Each condition entry then becomes either a connector or
 * a column-operator-parameter clause inside one and ( ... ) group, and the values are bound as
 * parameters.
 */
package com.fenvoza.contentadvance.util;

import com.fenvoza.block.service.AutoBlockUtil;
import com.fenvoza.block.service.BlockContentConditionValue;
import com.fenvoza.block.service.ContentConditionService;
import com.fenvoza.block.service.IAutoBlockCondition;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.data.DBUtil;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.json.JSONObject;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.code.YesOrNo;

import java.util.List;
import java.util.regex.Pattern;

public class VirtualCatalogUtil {
  
  // 条件中可写入SQL的运算符、连接符与列名，其它文字不拼入SQL
  private static final Pattern OPERATOR = Pattern.compile("(?i)\\s*(=|<>|!=|<|<=|>|>=|(not\\s+)?like)\\s*");
  /**
   * Connectors may be any run of and, or, not and parentheses, in any case.
   */
  private static final Pattern CONNECTOR = Pattern.compile("(?i)(\\s*(and|or|not|\\(|\\)))+\\s*");
  /**
   * Column names are limited to word characters.
   */
  private static final Pattern COLUMN = Pattern.compile("\\w+");
  
  public static Q getQ(String content, Q qb) {
    // Blank content or an empty query returns the query unchanged.
    if (StringUtil.isNull(content) || ObjectUtil.empty(qb)) {
      return qb;
    }
    JSONObject jo = JSON.parseJSONObject(content);
    String cascade = jo.getString("iscascade");
    long catalogID = jo.getLong("fromCatalogID");
    // With cascade on, the catalog and its descendants match by inner-code prefix: inner code
    // 001002 binds 001002% to the LIKE.
    if (YesOrNo.isYes(cascade) && catalogID != 0) {
      String innerCode = CatalogUtil.getInnerCode(catalogID);
      qb.append(" and CatalogInnerCode like ?", innerCode + "%");
    } else if (catalogID != 0) {
      qb.append(" and CatalogID=?", catalogID);
    }

    List<BlockContentConditionValue> conditionList = AutoBlockUtil.getConditions(content);
    if (conditionList != null && conditionList.size() > 0) {
      qb.append(" and (");
      for (int i = 0; i < conditionList.size(); i++) {
        StringBuilder stb = new StringBuilder();
        BlockContentConditionValue condition = conditionList.get(i);
        // 条件类型
        String column = condition.getColumn();
        // 运算符
        String operator = condition.getOperator();
        // 参数
        String value = (String) condition.getValue();
        
        // An entry without a column is a connector; it is appended only if it matches CONNECTOR
        // and is dropped otherwise.
        if(StringUtil.isNull(column)){
          if (operator != null && CONNECTOR.matcher(operator).matches()) {
            stb.append(" ").append(operator).append(" ");
            qb.append(stb.toString());
          }
          continue;
        }
        
        // A clause needs column, operator and value all present, with column and operator matching
        // their patterns; any other entry is skipped without notice.
        if (StringUtil.isNotNull(column) && StringUtil.isNotNull(operator) && StringUtil.isNotNull(value)
            && COLUMN.matcher(column).matches() && OPERATOR.matcher(operator).matches()) {
          // 获取实际类型
          IAutoBlockCondition abc = (IAutoBlockCondition) ContentConditionService.getInstance().get(column);
          // getRealCondition may adjust the condition, so what is appended is read back from it.
          abc.getRealCondition(condition);
          stb.append(" ");
          if (condition.getColumn().equals("Attribute")) {
            // 稿件属性可多选，按位与匹配
            stb.append(DBUtil.sqlBitAndFunction("Attribute", (String) condition.getValue()));
          } else {
            stb.append(condition.getColumn());
          }
          stb.append(" ").append(condition.getOperator()).append(" ? ");

          qb.append(stb.toString(), condition.getValue());

        }
        
      }
      qb.append(" )");
    }
    return qb;
  }

}
