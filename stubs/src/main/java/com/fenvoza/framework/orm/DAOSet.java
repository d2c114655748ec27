// Stand-in for the host's DAOSet: an ordered list of DAOs.
package com.fenvoza.framework.orm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class DAOSet<T extends DAO<T>> implements Iterable<T> {
	private final List<T> list = new ArrayList<T>();

	public int size() {
		return list.size();
	}

	public T get(int i) {
		return list.get(i);
	}

	public void add(T dao) {
		list.add(dao);
	}

	public void addAll(DAOSet<T> set) {
		if (set != null) {
			list.addAll(set.list);
		}
	}

	public void sort(Comparator<? super T> comparator) {
		list.sort(comparator);
	}

	@Override
	public Iterator<T> iterator() {
		return list.iterator();
	}
}
