/*
 * Extends the image-size template function so that an absolute image URL that starts with one of
 * the current site's publish point URL prefixes is cut down to the rest of the URL before the
 * inherited relative-path resolution runs.
 */
package com.fenvoza.contentadvance.tag;

import com.fenvoza.contentadvance.util.ContentAdvanceCache;
import com.fenvoza.contentcore.tag.function.ImageSize;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.schema.ZCPublishPoint;

public class AdvanceImageSize extends ImageSize {
	protected String getRelativePath(AbstractExecuteContext context, String src) {
		DAOSet<ZCPublishPoint> publishPoints = ContentAdvanceCache.getPublishPoints(context.evalLong("Site.ID"));
		if (publishPoints != null && src.contains(":/")) {
			for (ZCPublishPoint publishPoint : publishPoints) {
				if (src.startsWith(publishPoint.getURLPrefix())) {
					src = src.substring(publishPoint.getURLPrefix().length());
					break;
				}
			}
		}
		return super.getRelativePath(context, src);
	}
}
