package com.fenvoza.contentadvance;

import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.User;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataCollection;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.utility.Errorx;
import com.fenvoza.schema.ZCSite;

import java.util.Date;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.Dispatcher;
import standin.PluginLoader;

/**
 * Loads the plug-in through its descriptor, as the stand-in host does, into a new in-memory database with
 * site 1 (path site1) under a temporary wwwroot; the admin is the current user.
 */
public abstract class HostTestCase {
	private static int databases;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected String wwwroot;

	@Before
	public void loadHost() throws Exception {
		System.setProperty("db.url", "jdbc:h2:mem:test" + (++databases)
				+ ";DB_CLOSE_DELAY=-1;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE");
		wwwroot = folder.getRoot().getAbsolutePath();
		System.setProperty("wwwroot", wwwroot);
		System.clearProperty("index.dir");
		PluginLoader.load();
		insert(new ZCSite(), "ID", 1, "Name", "site", "Path", "site1", "URL", "http://localhost/site1/");
		SiteBL.setCurrentSite(1);
		User.setUserName("admin");
		Current.init(new DataCollection());
		Errorx.getErrors().clear();
	}

	protected static Mapx<String, Object> map(Object... keyValues) {
		DataCollection map = new DataCollection();
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	/**
	 * Inserts the row with the given column values, AddUser and AddTime filled.
	 */
	protected static <T extends DAO<T>> T insert(T dao, Object... keyValues) {
		Mapx<String, Object> values = map("AddUser", "admin", "AddTime", new Date());
		values.putAll(map(keyValues));
		dao.setValue(values);
		if (!dao.insert()) {
			throw new IllegalStateException("insert failed: " + values);
		}
		return dao;
	}

	/**
	 * Runs a web request as the stand-in host does; user null is nobody logged in.
	 */
	protected static Dispatcher.Result request(String alias, String user, Object... keyValues) {
		DataCollection request = new DataCollection();
		request.putAll(map(keyValues));
		return Dispatcher.run(alias, request, user);
	}
}
