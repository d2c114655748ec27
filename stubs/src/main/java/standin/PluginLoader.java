// Stand-in host: the plug-in loader. Reads every plugin.xml on the classpath, creates tables, registers and starts.
package standin;

import com.fenvoza.contentcore.ContentCoreCache;
import com.fenvoza.framework.cache.CacheDataProvider;
import com.fenvoza.framework.cache.CacheManager;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.extend.plugin.AbstractPlugin;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.orm.DAOColumn;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCResources;
import com.fenvoza.schema.ZCSite;
import com.fenvoza.schema.ZDPrivilege;
import com.fenvoza.search.service.SearchService;
import com.fenvoza.staticize.tag.HostListTag;

import java.net.URL;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PluginLoader {
	private static final Map<String, AbstractPlugin> plugins = new LinkedHashMap<String, AbstractPlugin>();

	public static Map<String, AbstractPlugin> getPlugins() {
		return plugins;
	}

	/**
	 * Drops what an earlier load registered, then loads every plug-in on the classpath into the
	 * database that system property db.url names.
	 */
	public static void load() throws Exception {
		plugins.clear();
		ExtendManager.clear();
		CacheManager.clear();
		SearchService.clear();
		CacheManager.register(new ContentCoreCache());
		ExtendManager.register(Points.TAG, new HostListTag());
		for (Class<?> c : new Class<?>[] { ZCSite.class, ZCCatalog.class, ZCContent.class, ZCResources.class, ZDPrivilege.class }) {
			createTable(c);
		}
		new Q(NoUtil.DDL).executeNoQuery();
		Enumeration<URL> urls = PluginLoader.class.getClassLoader().getResources("plugin.xml");
		while (urls.hasMoreElements()) {
			load(urls.nextElement());
		}
	}

	private static void load(URL url) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(url.openStream()).getDocumentElement();
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) {
				continue;
			}
			Element e = (Element) n;
			Class<?> clazz = Class.forName(e.getAttribute("class"));
			switch (e.getTagName()) {
			case "table":
				createTable(clazz);
				break;
			case "item":
				Object item = clazz.getDeclaredConstructor().newInstance();
				ExtendManager.register(e.getAttribute("service"), item);
				if (item instanceof CacheDataProvider) {
					CacheManager.register((CacheDataProvider) item);
				}
				break;
			case "action":
				ExtendManager.register(e.getAttribute("point"), clazz.getDeclaredConstructor().newInstance());
				break;
			case "ui":
				ExtendManager.register(Points.UI, clazz);
				break;
			default:
			}
		}
		AbstractPlugin plugin = (AbstractPlugin) Class.forName(root.getAttribute("class")).getDeclaredConstructor().newInstance();
		plugins.put(root.getAttribute("id"), plugin);
		plugin.start();
	}

	/**
	 * Column types from @Column: 1 VARCHAR(length), 7 BIGINT, 12 TIMESTAMP; pk columns form the key.
	 */
	static void createTable(Class<?> clazz) {
		StringBuilder sb = new StringBuilder("create table if not exists " + DAO.getTableName(clazz) + " (");
		StringBuilder pk = new StringBuilder();
		for (DAOColumn c : DAO.getColumns(clazz)) {
			int type = c.getType();
			sb.append(c.getName()).append(type == 1 ? " varchar(" + Math.max(c.getLength(), 1) + ")" : type == 7 ? " bigint" : " timestamp").append(", ");
			if (c.isPrimaryKey()) {
				pk.append(pk.length() == 0 ? "" : ", ").append(c.getName());
			}
		}
		new Q(sb.append("primary key (").append(pk).append("))").toString()).executeNoQuery();
	}
}
