// Stand-in for the host's TemplateInstance: renders ${…} values and the registered tags of one template.
package com.fenvoza.staticize.template;

import com.fenvoza.framework.collection.CaseIgnoreMapx;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.expression.ExpressionException;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.AbstractTag;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Points;

public class TemplateInstance {
	private static final Pattern OPEN = Pattern
			.compile("<(\\w+):(\\w+)((?:\\s+[\\w.-]+\\s*=\\s*(?:\"[^\"]*\"|'[^']*'))*)\\s*(/?)>");

	private static final Pattern ATTR = Pattern.compile("([\\w.-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");

	private final String text;

	private final TemplateConfig config;

	private final Map<String, Class<?>> tags = new HashMap<String, Class<?>>();

	private AbstractExecuteContext context;

	private Writer writer;

	private int pageIndex;

	public TemplateInstance(String text) {
		this.text = text;
		this.config = new TemplateConfig(text);
	}

	public TemplateConfig getConfig() {
		return config;
	}

	public void setContext(AbstractExecuteContext context) {
		this.context = context;
	}

	public void setWriter(Writer writer) {
		this.writer = writer;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/**
	 * Page totals are rows: what a paged tag or the tag's code set on the context in the last run.
	 */
	public boolean hasNextPage() {
		return (pageIndex + 1L) * context.getPageSize() < context.getPageTotal();
	}

	public void execute() {
		tags.clear();
		for (Object tag : ExtendManager.getItems(Points.TAG)) {
			tags.put(((AbstractTag) tag).getExtendItemID().toLowerCase(), tag.getClass());
		}
		context.setPageIndex(pageIndex);
		context.setPageTotal(0);
		context.addDataVariable("PageIndex", pageIndex);
		try {
			writer.write(render(text));
			writer.flush();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private String render(String s) {
		StringBuilder sb = new StringBuilder();
		Matcher m = OPEN.matcher(s);
		int pos = 0;
		while (m.find(pos)) {
			Class<?> cls = tags.get((m.group(1) + ":" + m.group(2)).toLowerCase());
			if (cls == null) {
				sb.append(context.evalText(s.substring(pos, m.end())));
				pos = m.end();
				continue;
			}
			sb.append(context.evalText(s.substring(pos, m.start())));
			String body = "";
			pos = m.end();
			if (m.group(4).isEmpty()) {
				Matcher c = Pattern.compile("<(/?)" + m.group(1) + ":" + m.group(2) + "\\b[^>]*?(/?)>",
						Pattern.CASE_INSENSITIVE).matcher(s).region(pos, s.length());
				for (int depth = 1; depth > 0;) {
					if (!c.find()) {
						throw new IllegalStateException("Unclosed tag: " + m.group());
					}
					depth += !c.group(1).isEmpty() ? -1 : c.group(2).isEmpty() ? 1 : 0;
				}
				body = s.substring(pos, c.start());
				pos = c.end();
			}
			sb.append(run(cls, m.group(3), body));
		}
		return sb.append(context.evalText(s.substring(pos))).toString();
	}

	/**
	 * Runs a new instance of the tag class, ${…} in attribute values evaluated first.
	 */
	private String run(Class<?> cls, String attrText, String body) {
		AbstractTag parent = context.getCurrentTag();
		try {
			AbstractTag tag = (AbstractTag) cls.getDeclaredConstructor().newInstance();
			Mapx<String, String> attrs = new CaseIgnoreMapx<String, String>();
			Matcher a = ATTR.matcher(attrText);
			while (a.find()) {
				attrs.put(a.group(1), context.evalText(a.group(2) != null ? a.group(2) : a.group(3)));
			}
			tag.init(context, attrs);
			context.setCurrentTag(tag);
			return tag.execute(body, this::render);
		} catch (ReflectiveOperationException | ExpressionException e) {
			throw new RuntimeException(e.getMessage(), e);
		} finally {
			context.setCurrentTag(parent);
		}
	}
}
