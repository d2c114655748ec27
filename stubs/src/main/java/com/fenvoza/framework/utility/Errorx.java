// Stand-in for the host's Errorx: error messages collected for the current operation.
package com.fenvoza.framework.utility;

import java.util.ArrayList;
import java.util.List;

public class Errorx {
	private static final List<String> errors = new ArrayList<String>();

	public static void addError(String message) {
		errors.add(message);
	}

	public static List<String> getErrors() {
		return errors;
	}
}
