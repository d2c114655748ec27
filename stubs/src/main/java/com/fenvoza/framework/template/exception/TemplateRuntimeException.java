// Stand-in for the host's TemplateRuntimeException: a tag could not be rendered.
package com.fenvoza.framework.template.exception;

import com.fenvoza.framework.template.AbstractTag;

public class TemplateRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public TemplateRuntimeException(String message, AbstractTag tag) {
		super(message);
	}
}
