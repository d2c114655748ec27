// Stand-in for the host's DAO column description: name, type code, length and key flag.
package com.fenvoza.framework.orm;

import com.fenvoza.framework.annotation.dao.Column;

import java.lang.reflect.Field;

public class DAOColumn {
	final Field field;

	final Column column;

	DAOColumn(Field field) {
		this.field = field;
		this.column = field.getAnnotation(Column.class);
		field.setAccessible(true);
	}

	public String getName() {
		return field.getName();
	}

	public int getType() {
		return column.type();
	}

	public int getLength() {
		return column.length();
	}

	public boolean isPrimaryKey() {
		return column.pk();
	}
}
