// Stand-in for the host's FileUtil: plain UTF-8 file helpers.
package com.fenvoza.framework.utility;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtil {
	public static boolean exists(String path) {
		return new File(path).exists();
	}

	public static boolean writeText(String path, String text) {
		try {
			File f = new File(path);
			if (f.getParentFile() != null) {
				f.getParentFile().mkdirs();
			}
			Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (IOException e) {
			LogUtil.error(e.getMessage());
			return false;
		}
	}

	public static String readText(String path) {
		try {
			return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	public static boolean mkdir(String path) {
		return new File(path).mkdirs();
	}

	/**
	 * The extension without its dot, or "" when the name has none.
	 */
	public static String getExtension(String path) {
		int i = path.lastIndexOf('.');
		return i < 0 ? "" : path.substring(i + 1);
	}
}
