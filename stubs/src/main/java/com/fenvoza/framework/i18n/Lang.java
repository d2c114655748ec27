// Stand-in for the host's Lang: every lang/zh-cn.properties on the classpath, merged.
package com.fenvoza.framework.i18n;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Properties;

public class Lang {
	public static final String DEFAULT_LANGUAGE = "zh-cn";

	private static Properties texts;

	private static synchronized Properties texts() {
		if (texts == null) {
			Properties p = new Properties();
			try {
				Enumeration<URL> urls = Lang.class.getClassLoader().getResources("lang/" + DEFAULT_LANGUAGE + ".properties");
				while (urls.hasMoreElements()) {
					try (InputStreamReader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
						p.load(r);
					}
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			texts = p;
		}
		return texts;
	}

	public static String get(String key) {
		return texts().getProperty(key, key);
	}

	/**
	 * With one argument after a language code, the call is get(language, key); otherwise the
	 * arguments fill {0}, {1}, ...
	 */
	public static String get(String key, Object... args) {
		if (args.length == 1 && DEFAULT_LANGUAGE.equalsIgnoreCase(key)) {
			return get(String.valueOf(args[0]));
		}
		return args.length == 0 ? get(key) : MessageFormat.format(get(key).replace("'", "''"), args);
	}
}
