// Stand-in for the host's template context: variables, ${…} evaluation, preview and paging state.
package com.fenvoza.framework.template;

import com.fenvoza.framework.Current;
import com.fenvoza.framework.collection.CaseIgnoreMapx;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.utility.DateUtil;

import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbstractExecuteContext {
	private static final Pattern VAR = Pattern.compile("\\$\\{([^}]*)\\}");

	private final Mapx<String, Object> variables = new CaseIgnoreMapx<String, Object>();

	private boolean preview, interactive;

	private int pageSize = 20, pageIndex;

	private long pageTotal;

	private AbstractTag currentTag;

	private TemplateWriter out;

	public AbstractExecuteContext() {
		variables.put("Request", Current.getRequest());
	}

	public void addDataVariable(String name, Object value) {
		variables.put(name, value);
	}

	/**
	 * "Name" or "Name.Field…" from the variables (maps, DataRows and DAOs, ignoring case), or null.
	 */
	public Object getValue(String name) {
		String[] parts = name.trim().split("\\.");
		Object v = variables.get(parts[0]);
		for (int i = 1; i < parts.length && v != null; i++) {
			if (v instanceof DAO) {
				v = ((DAO<?>) v).toMapx();
			}
			if (v instanceof DataRow) {
				v = ((DataRow) v).get(parts[i]);
			} else if (v instanceof Map) {
				Object found = null;
				for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
					if (parts[i].equalsIgnoreCase(String.valueOf(e.getKey()))) {
						found = e.getValue();
					}
				}
				v = found;
			} else {
				v = null;
			}
		}
		return v;
	}

	private String getText(String name) {
		Object v = getValue(name);
		return v == null ? null : v instanceof Date ? DateUtil.toDateTimeString((Date) v) : String.valueOf(v);
	}

	/**
	 * Text with ${…} gives the text with each replaced (missing ones by ""); a plain name gives its
	 * value or null.
	 */
	public String eval(String expr) {
		return expr.contains("${") ? evalText(expr) : getText(expr);
	}

	public String evalText(String text) {
		Matcher m = VAR.matcher(text);
		StringBuilder sb = new StringBuilder();
		while (m.find()) {
			String v = getText(m.group(1));
			m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? "" : v));
		}
		return m.appendTail(sb).toString();
	}

	public long evalLong(String expr) {
		try {
			return Long.parseLong(eval(expr).trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public int evalInt(String expr) {
		return (int) evalLong(expr);
	}

	public boolean isPreview() {
		return preview;
	}

	public void setPreview(boolean preview) {
		this.preview = preview;
	}

	public boolean isInteractive() {
		return interactive;
	}

	public void setInteractive(boolean interactive) {
		this.interactive = interactive;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public long getPageTotal() {
		return pageTotal;
	}

	public void setPageTotal(long pageTotal) {
		this.pageTotal = pageTotal;
	}

	public AbstractTag getCurrentTag() {
		return currentTag;
	}

	public void setCurrentTag(AbstractTag currentTag) {
		this.currentTag = currentTag;
	}

	public TemplateWriter getOut() {
		return out;
	}

	public void setOut(TemplateWriter out) {
		this.out = out;
	}
}
