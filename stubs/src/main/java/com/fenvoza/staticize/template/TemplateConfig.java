// Stand-in for the host's template config: the type a template declares on its first line.
package com.fenvoza.staticize.template;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TemplateConfig {
	private static final Pattern TYPE = Pattern.compile("^\\s*<!--\\s*type:\\s*(\\S+)\\s*-->");

	private final String type;

	/**
	 * The type is declared as <!-- type: <TemplateTypeID> --> on the template's first line.
	 */
	public TemplateConfig(String text) {
		Matcher m = TYPE.matcher(text);
		type = m.find() ? m.group(1) : null;
	}

	public String getType() {
		return type;
	}
}
