// Stand-in for the host's ObjectUtil: emptiness of numbers, text, collections, tables and objects.
package com.fenvoza.framework.utility;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.orm.DAOSet;

import java.util.Collection;
import java.util.Map;

public class ObjectUtil {
	public static boolean empty(long v) {
		return v == 0;
	}

	public static boolean notEmpty(long v) {
		return v != 0;
	}

	public static boolean empty(Object o) {
		if (o == null) {
			return true;
		} else if (o instanceof String) {
			return ((String) o).isEmpty();
		} else if (o instanceof Collection) {
			return ((Collection<?>) o).isEmpty();
		} else if (o instanceof Map) {
			return ((Map<?, ?>) o).isEmpty();
		} else if (o instanceof DataTable) {
			return ((DataTable) o).getRowCount() == 0;
		} else if (o instanceof DAOSet) {
			return ((DAOSet<?>) o).size() == 0;
		}
		return false;
	}

	public static boolean notEmpty(Object o) {
		return !empty(o);
	}
}
