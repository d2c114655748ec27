// Stand-in for the host's tag base: attributes (also through setters), context and output of one tag use.
package com.fenvoza.framework.template;

import com.fenvoza.framework.collection.CaseIgnoreMapx;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.expression.ExpressionException;
import com.fenvoza.framework.extend.IExtendItem;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

public abstract class AbstractTag implements IExtendItem {
	protected AbstractExecuteContext context;

	protected Mapx<String, String> attributes = new CaseIgnoreMapx<String, String>();

	protected AbstractExecuteContext pageContext;

	public abstract List<TagAttr> getTagAttrs();

	public abstract String getPrefix();

	public abstract String getTagName();

	public abstract String getDescription();

	public abstract String getPluginID();

	public String getExtendItemID() {
		return getPrefix() + ":" + getTagName();
	}

	public boolean isEditEnable() {
		return false;
	}

	public String getEditURL() {
		return null;
	}

	public AbstractExecuteContext getContext() {
		return context;
	}

	public String getAttribute(String name) {
		return attributes.getString(name);
	}

	/**
	 * Keeps the attributes and passes each to the setter of the same name (ignoring case), if any;
	 * a value the setter's type cannot take leaves the field as it is.
	 */
	public void init(AbstractExecuteContext context, Mapx<String, String> attributes) throws ReflectiveOperationException {
		this.context = context;
		this.pageContext = context;
		this.attributes = attributes;
		for (Map.Entry<String, String> e : attributes.entrySet()) {
			for (Method m : getClass().getMethods()) {
				if (m.getParameterCount() == 1 && m.getName().equalsIgnoreCase("set" + e.getKey())) {
					Class<?> t = m.getParameterTypes()[0];
					String v = e.getValue().trim();
					try {
						m.invoke(this, t == long.class || t == Long.class ? Long.valueOf(v)
								: t == int.class || t == Integer.class ? Integer.valueOf(v)
								: t == boolean.class || t == Boolean.class ? "true".equalsIgnoreCase(v) || "Y".equals(v)
								: e.getValue());
					} catch (NumberFormatException ex) {
					}
					break;
				}
			}
		}
	}

	/**
	 * Renders this tag use; body is its inner template text, which renderer renders.
	 */
	public abstract String execute(String body, UnaryOperator<String> renderer) throws ExpressionException;
}
