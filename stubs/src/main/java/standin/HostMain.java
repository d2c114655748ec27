// Stand-in host: the start class. Loads the plug-in and runs one command as the host would.
package standin;

import com.fenvoza.contentcore.bl.ContentBL;
import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.framework.User;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataCollection;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.schedule.SystemTask;
import com.fenvoza.platform.config.AdminUserName;
import com.fenvoza.platform.privilege.AbstractMenuPriv;
import com.fenvoza.schema.ZCSite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HostMain {
	public static void main(String[] args) throws Exception {
		if (System.getProperty("index.dir") == null) {
			System.setProperty("index.dir", "target/standin/index");
		}
		PluginLoader.load();
		if (new Q("select count(1) from ZCSite").executeLong() == 0) {
			ZCSite site = new ZCSite();
			site.setID(1);
			site.setName("示例站点");
			site.setPath("site1");
			site.setURL("http://localhost/site1/");
			site.setAddUser(AdminUserName.getValue());
			site.setAddTime(new Date());
			site.insert();
		}
		SiteBL.setCurrentSite(new Q("select min(ID) from ZCSite").executeLong());
		DataCollection values = new DataCollection();
		for (int i = 1; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			if (eq > 0) {
				values.put(args[i].substring(0, eq), args[i].substring(eq + 1));
			}
		}
		String user = values.containsKey("User") ? String.valueOf(values.remove("User")) : AdminUserName.getValue();
		// An empty User= is a visitor: nobody logged in.
		user = user.isEmpty() ? null : user;
		User.setUserName(user);
		if (args.length == 0) {
			list();
		} else if (args[0].equals("insert")) {
			DAO<?> dao = (DAO<?>) Class.forName("com.fenvoza.schema." + args[1]).getDeclaredConstructor().newInstance();
			dao.setValue(values);
			System.out.println(dao.insert() ? JSON.toJSONString(dao.toMapx()) : "insert failed");
		} else if (args[0].equals("content")) {
			System.out.println(JSON.toJSONString(ContentBL.save(values).toMapx()));
		} else if (args[0].equals("task")) {
			SystemTask task = ExtendManager.find(Points.SYSTEM_TASK, args[1]);
			task.execute();
			System.out.println("started " + task.getExtendItemID());
		} else {
			Dispatcher.Result r = Dispatcher.run(args[0], values, user);
			System.out.println(JSON.toJSONString(r.response));
			Object rows = r.list != null ? r.list.getDataSource() : r.value;
			if (rows instanceof DataTable) {
				System.out.println(toJSON((DataTable) rows));
			} else if (rows != null) {
				System.out.println(rows);
			}
			if (r.html != null) {
				System.out.println(r.html);
			}
		}
	}

	static String toJSON(DataTable dt) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (DataRow dr : dt) {
			Mapx<String, Object> row = new Mapx<String, Object>();
			for (String column : dr.getColumnNames()) {
				row.put(column, dr.getString(column));
			}
			rows.add(row);
		}
		return JSON.toJSONString(rows);
	}

	private static void list() {
		for (Map.Entry<String, ?> e : PluginLoader.getPlugins().entrySet()) {
			System.out.println("plugin " + e.getKey() + " " + e.getValue().getClass().getName());
		}
		for (Map.Entry<String, List<Object>> e : ExtendManager.getAll().entrySet()) {
			for (Object item : e.getValue()) {
				String name = item instanceof Class ? ((Class<?>) item).getName() : item.getClass().getName();
				if (item instanceof IExtendItem) {
					name = ((IExtendItem) item).getExtendItemID() + " " + label(((IExtendItem) item).getExtendItemName()) + " " + name;
				}
				System.out.println(e.getKey() + " " + name);
				if (item instanceof AbstractMenuPriv) {
					for (Map.Entry<String, String> i : ((AbstractMenuPriv) item).getItems().entrySet()) {
						System.out.println("  " + i.getKey() + " " + label(i.getValue()));
					}
				}
			}
		}
	}

	private static String label(String text) {
		return text != null && text.startsWith("@{") ? Lang.get(text.substring(2, text.length() - 1)) : text;
	}
}
