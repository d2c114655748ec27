// Stand-in for the host's TemplateManager: reads a template from a file, else from the classpath.
package com.fenvoza.staticize.template;

import com.fenvoza.framework.utility.FileUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class TemplateManager {
	public TemplateInstance find(String path) {
		if (FileUtil.exists(path)) {
			return new TemplateInstance(FileUtil.readText(path));
		}
		try (InputStream in = TemplateManager.class.getClassLoader().getResourceAsStream(path)) {
			if (in == null) {
				throw new IllegalArgumentException("Template not found: " + path);
			}
			return new TemplateInstance(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}
}
