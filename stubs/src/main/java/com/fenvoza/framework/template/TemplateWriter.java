// Stand-in for the host's TemplateWriter: a PrintWriter that collects the rendered text.
package com.fenvoza.framework.template;

import java.io.PrintWriter;
import java.io.StringWriter;

public class TemplateWriter extends PrintWriter {
	public TemplateWriter() {
		super(new StringWriter());
	}

	public String getResult() {
		flush();
		return out.toString();
	}
}
