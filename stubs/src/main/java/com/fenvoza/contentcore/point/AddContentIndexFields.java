// Stand-in for the host's AddContentIndexFields point: adds Lucene fields to a content's index document.
package com.fenvoza.contentcore.point;

import com.fenvoza.contentcore.IContent;
import com.fenvoza.framework.extend.ExtendAction;

import java.util.List;

import org.apache.lucene.document.Field;

public abstract class AddContentIndexFields extends ExtendAction {
	public abstract List<Field> execute(IContent content, List<Field> fields);

	@SuppressWarnings("unchecked")
	public Object execute(Object[] args) {
		return execute((IContent) args[0], (List<Field>) args[1]);
	}
}
