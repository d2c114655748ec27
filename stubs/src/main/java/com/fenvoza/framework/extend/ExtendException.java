// Stand-in for the host's ExtendException.
package com.fenvoza.framework.extend;

public class ExtendException extends Exception {
	private static final long serialVersionUID = 1L;

	public ExtendException(String message) {
		super(message);
	}
}
