// Stand-in for the host's LongTimeTask: progress and errors of a long operation.
package com.fenvoza.framework.ui.control;

import java.util.ArrayList;
import java.util.List;

public abstract class LongTimeTask {
	private final List<String> errors = new ArrayList<String>();

	private String currentInfo;

	private int percent;

	public abstract void execute();

	public void setCurrentInfo(String info) {
		currentInfo = info;
	}

	public void addError(String message) {
		errors.add(message);
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public List<String> getErrors() {
		return errors;
	}
}
