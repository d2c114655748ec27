// Stand-in for the host's LongTimeTask: errors of a long operation (progress is not kept).
package com.fenvoza.framework.ui.control;

import java.util.ArrayList;
import java.util.List;

public abstract class LongTimeTask {
	private final List<String> errors = new ArrayList<String>();

	public abstract void execute();

	public void setCurrentInfo(String info) {
	}

	public void addError(String message) {
		errors.add(message);
	}

	public void setPercent(int percent) {
	}

	public List<String> getErrors() {
		return errors;
	}
}
