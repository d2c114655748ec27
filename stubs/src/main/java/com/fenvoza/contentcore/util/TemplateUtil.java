// Stand-in for the host's TemplateUtil: renders a UI method's @Interactive template into its page.
package com.fenvoza.contentcore.util;

import com.fenvoza.contentcore.ContentCorePlugin;
import com.fenvoza.contentcore.template.Interactive;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.TemplateWriter;
import com.fenvoza.staticize.template.TemplateInstance;

import java.lang.reflect.Method;

public class TemplateUtil {
	/**
	 * The template is the @Interactive value of the nearest calling method that has one; the
	 * request's values are variables too, unless the context already has one of that name.
	 */
	public static void invokeInteractiveTemplate(AbstractExecuteContext context, ZAction za) {
		for (StackTraceElement e : new Throwable().getStackTrace()) {
			try {
				for (Method m : Class.forName(e.getClassName(), false, TemplateUtil.class.getClassLoader()).getDeclaredMethods()) {
					Interactive i = m.getAnnotation(Interactive.class);
					if (i != null && m.getName().equals(e.getMethodName())) {
						Current.getRequest().forEach((k, v) -> {
							if (context.getValue(k) == null) {
								context.addDataVariable(k, v);
							}
						});
						za.writeHTML(render(i.value(), context));
						return;
					}
				}
			} catch (ClassNotFoundException ex) {
			}
		}
		throw new IllegalStateException("No @Interactive method calls invokeInteractiveTemplate");
	}

	/**
	 * Renders the template at path (a file, else a classpath resource) with the context.
	 */
	public static String render(String path, AbstractExecuteContext context) {
		TemplateInstance tpl = ContentCorePlugin.getStaticizeContext().getTemplateManager().find(path);
		TemplateWriter writer = new TemplateWriter();
		tpl.setContext(context);
		tpl.setWriter(writer);
		tpl.execute();
		return writer.getResult();
	}
}
