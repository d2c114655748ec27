// Stand-in for the host's block content condition: one column/operator/value item of a conditions JSON.
package com.fenvoza.block.service;

public class BlockContentConditionValue {
	private String column;

	private String operator;

	private Object value;

	public String getColumn() {
		return column;
	}

	public void setColumn(String column) {
		this.column = column;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
