// Stand-in for the host's ImageSize template function: resolves an image to its site-relative path.
package com.fenvoza.contentcore.tag.function;

import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.framework.template.AbstractExecuteContext;

public class ImageSize implements IExtendItem {
	public String getExtendItemID() {
		return "ImageSize";
	}

	public String getExtendItemName() {
		return "ImageSize";
	}

	/**
	 * The stand-in makes no resized copy: it gives the image's site-relative path.
	 */
	public String execute(AbstractExecuteContext context, String src) {
		return getRelativePath(context, src);
	}

	protected String getRelativePath(AbstractExecuteContext context, String src) {
		String prefix = context.eval("Prefix");
		return prefix != null && src.startsWith(prefix) ? src.substring(prefix.length()) : src;
	}
}
