// Stand-in for the host's ExpressionException: a template expression could not be evaluated.
package com.fenvoza.framework.expression;

public class ExpressionException extends Exception {
	private static final long serialVersionUID = 1L;

	public ExpressionException(String message) {
		super(message);
	}
}
