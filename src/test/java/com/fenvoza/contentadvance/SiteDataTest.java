/*
 * Tests the plug-in's core data user, found before each test through the CORE_DATA_USER extension
 * point. It covers catalog and site deletion, site export and import with ID remapping, the
 * scheduled task that clears top flags, and the menu privileges that the host's main prints.
 * data() builds one dimension tree per site, with a related content and a virtual catalog, and
 * takes its IDs and inner codes from ContentAdvanceBL's generators rather than fixed values. q()
 * flattens a query result into one sorted string, so a whole table can be compared in one
 * assertion.
 */
package com.fenvoza.contentadvance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvoza.contentadvance.bl.ContentAdvanceBL;
import com.fenvoza.contentadvance.privilege.DimensionCatalogPriv;
import com.fenvoza.contentadvance.privilege.DimensionPriv;
import com.fenvoza.contentadvance.privilege.PublishPointPriv;
import com.fenvoza.contentadvance.util.ContentadvanceCancelTopTask;
import com.fenvoza.contentcore.AbstractCoreDataUser;
import com.fenvoza.contentcore.bl.CoreDataUserBL;
import com.fenvoza.framework.User;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.schedule.SystemTask;
import com.fenvoza.framework.security.PrivCheck;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCDimension;
import com.fenvoza.schema.ZCDimensionCatalog;
import com.fenvoza.schema.ZCDimensionContentRela;
import com.fenvoza.schema.ZCSite;
import com.fenvoza.schema.ZCVirtualCatalog;
import com.fenvoza.schema.ZDPrivilege;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import standin.HostMain;
import standin.Points;

public class SiteDataTest extends HostTestCase {
	private AbstractCoreDataUser user;

	@Before
	public void findUser() {
		user = ExtendManager.find(Points.CORE_DATA_USER, ContentAdvanceCoreDataUser.ID);
	}

	@Test
	public void catalogDeleteQueuesRelationsOfTheCatalogAndBelow() {
		// Codes have six characters per level, so 000001000002 lies under 000001, while 000002 is
		// its sibling.
		String[] codes = { "000001", "000001000002", "000002" };
		for (int i = 0; i < 3; i++) {
			insert(new ZCDimensionContentRela(), "ID", i, "DimensionCatalogID", 1, "SourceCataloInnerCode", codes[i]);
		}
		ZCCatalog catalog = new ZCCatalog();
		// An empty inner code, a null transaction and a null catalog must each queue nothing;
		// after the first commit all three rows are still there.
		catalog.setInnerCode("");
		Transaction tran = new Transaction();
		user.onCatalogDelete(catalog, tran);
		catalog.setInnerCode("000001");
		user.onCatalogDelete(catalog, null);
		user.onCatalogDelete(null, tran);
		assertTrue(tran.commit());
		// The delete is only queued, so all three rows remain until commit. The commit then
		// removes 000001 together with 000001000002 below it, and 000002 is kept.
		user.onCatalogDelete(catalog, tran);
		assertEquals("000001 000001000002 000002", q("SourceCataloInnerCode", "ZCDimensionContentRela"));
		assertTrue(tran.commit());
		assertEquals("000002", q("SourceCataloInnerCode", "ZCDimensionContentRela"));
	}

	@Test
	public void siteDeleteRemovesTheSiteRowsOfTheFourTables() {
		data(1, 1);
		data(2, 2);
		// 500 more relation rows of site 1 must all be deleted as well.
		for (int i = 1000; i < 1500; i++) {
			insert(new ZCDimensionContentRela(), "ID", i, "DimensionCatalogID", 0, "SiteID", 1);
		}
		ZCSite site = new ZCSite();
		site.setID(1);
		Transaction tran = new Transaction();
		user.onSiteDelete(site, tran);
		assertTrue(tran.commit());
		String left = "";
		for (String table : user.getTableNames()) {
			left += q("count(1)", table + " where SiteID=1") + "/" + q("count(1)", table) + " ";
		}
		// There is one part per table in getTableNames order: no site 1 row remains, and every
		// site 2 row is kept, including the two dimension catalogs.
		assertEquals("0/1 0/2 0/1 0/1 ", left);
	}

	@Test
	public void exportWritesTheSiteTablesAndImportRemapsThemIntoAnotherSite() throws Exception {
		data(1, 1);
		data(9, 3);
		RandomAccessFile braf = new RandomAccessFile(folder.newFile(), "rw");
		// Only site 1 is exported, so site 9's rows must not appear.
		user.onDataExport(1, braf);
		Mapx<String, DataTable> tables = CoreDataUserBL.readFromBraf(braf);
		braf.close();
		String rows = "";
		for (DataTable dt : tables.values()) {
			rows += dt.getRowCount();
		}
		// One row per table except ZCDimensionCatalog, which holds the root and the child.
		assertEquals("[ZCDimension, ZCDimensionCatalog, ZCDimensionContentRela, ZCVirtualCatalog]1211",
				tables.keySet() + rows);
		// Each entry maps the old values of one referenced column to new ones, and ids() reads its
		// arguments as old,new pairs; for example site 1 becomes 2 and catalog 10 becomes 20.
		Mapx<String, Mapx<String, String>> maps = new Mapx<String, Mapx<String, String>>();
		maps.put("ZCSite.ID", ids("1", "2"));
		maps.put("ZCCatalog.ID", ids("10", "20", "12", "22", "13", "23"));
		maps.put("ZCCatalog.InnerCode", ids("000010", "000020"));
		maps.put("ZCContent.ID", ids("100", "200"));
		Transaction tran = new Transaction();
		for (Map.Entry<String, DataTable> e : tables.entrySet()) {
			user.onDataImport(maps, e.getKey(), e.getValue(), tran);
		}
		assertTrue(tran.commit());
		// Imported rows get new IDs rather than the exported ones. The dimension becomes 3, and
		// the catalogs become 5 and 6, the child's ParentID pointing at 5 and the root's staying
		// 0. New inner codes give six distinct codes over the three trees.
		assertEquals("3", q("ID", "ZCDimension where SiteID=2"));
		assertEquals("6", q("count(distinct InnerCode)", "ZCDimensionCatalog"));
		assertEquals("5,0,3,000003 6,5,3,000003000001",
				q("ID, ParentID, DimensionID, InnerCode", "ZCDimensionCatalog where SiteID=2"));
		// The relation follows every map: content 100 becomes 200, source catalog 10 becomes 20
		// and its code 000010 becomes 000020, and the dimension catalog fields point at the
		// imported child.
		assertEquals("3,200,6,3,000003000001,20,000020", q("ID, ContentID, DimensionCatalogID, DimesionID, "
				+ "DimensionCatalogInnerCode, SourceCatalogID, SourceCataloInnerCode", "ZCDimensionContentRela where SiteID=2"));
		// Virtual catalog ID 12 maps to 22, and the catalog IDs inside its JSON conditions are
		// remapped as well, 10 to 20 and 13 to 23.
		assertEquals("22,{\"fromCatalogID\":\"20,23\"}", q("ID, Conditions", "ZCVirtualCatalog where SiteID=2"));
	}

	@Test
	public void cancelTopTaskClearsPassedTopDatesOnly() throws Exception {
		SystemTask task = ExtendManager.find(Points.SYSTEM_TASK, ContentadvanceCancelTopTask.ID);
		assertEquals("30 * * * *", task.getDefaultCronExpression());
		long now = System.currentTimeMillis();
		// Row 1's TopDate lies a minute in the past and row 2's an hour ahead, so only row 1
		// should lose its TopFlag.
		insert(new ZCDimensionContentRela(), "ID", 1, "DimensionCatalogID", 1, "TopFlag", 1, "TopDate", new Date(now - 60000));
		insert(new ZCDimensionContentRela(), "ID", 2, "DimensionCatalogID", 1, "TopFlag", 1, "TopDate", new Date(now + 3600000));
		// Running the host with task and the task's ID starts it. Threads whose classes are nested
		// in ContentadvanceCancelTopTask are joined before the rows are read.
		host("task", ContentadvanceCancelTopTask.ID);
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getEnclosingClass() == ContentadvanceCancelTopTask.class) {
				t.join();
			}
		}
		assertEquals("1,0 2,1", q("ID, TopFlag", "ZCDimensionContentRela"));
	}

	@Test
	public void menuPrivilegesAreListedWithTheirItemsAndChecked() throws Exception {
		// With no arguments the host prints the privilege menus, and menu() checks each menu's
		// header line and the item lines below it.
		String out = host();
		menu(out, DimensionCatalogPriv.class, "DimensionCatalogManage", "Contents.Add 添加内容", "Contents.Edit 内容排序",
				"Contents.Delete 删除内容", "DimCatalogs.Publish 发布分类", "DimCatalogs.Clear 清空分类",
				"DimCatalogs.Save 保存分类", "DimCatalog.Add 添加维度分类", "DimCatalog.Delete 删除分类", "DimCatalog.Edit 编辑分类");
		// The dimension and publish point menus use the shared localized labels, so the expected
		// items are built from Lang.
		String add = "Add " + Lang.get("Common.Add"), delete = "Delete " + Lang.get("Common.Delete");
		menu(out, DimensionPriv.class, "DimensionManage", add, "Edit " + Lang.get("Common.Edit"), delete);
		menu(out, PublishPointPriv.class, "ContentAdvance.PublishPoint", add, "Save " + Lang.get("Common.Save"), delete);
		// editor is granted Add only: Add passes and Delete fails, and a user without a privilege
		// row fails Add.
		insert(new ZDPrivilege(), "OwnerType", "U", "Owner", "editor", "Privs", "1:" + DimensionPriv.Add);
		User.setUserName("editor");
		assertTrue(PrivCheck.check(DimensionPriv.Add));
		assertFalse(PrivCheck.check(DimensionPriv.Delete));
		User.setUserName("other");
		assertFalse(PrivCheck.check(DimensionPriv.Add));
	}

	private static void menu(String out, Class<?> priv, String menuID, String... items) {
		// at is -1 when the header is missing; the assertion then fails and reports the whole
		// output.
		int at = out.indexOf(Points.MENU_PRIV + " " + menuID + " "), end = out.indexOf('\n', at) + 1;
		String block = "";
		for (String item : items) {
			block += "  " + menuID + "." + item + "\n";
		}
		// The header line must end with the privilege class name, and the lines right after it
		// must be exactly the items, each indented two spaces and prefixed with the menu ID.
		assertTrue(out, at >= 0 && out.substring(at, end).endsWith(" " + priv.getName() + "\n") && out.startsWith(block, end));
	}

	// A dimension with a root and a child catalog, a content related to the child, a virtual catalog.
	private static void data(long site, long n) {
		// Each catalog draws its own ID, and the child's inner code is derived from the root's
		// code, so the child sits under the root.
		long dimension = ContentAdvanceBL.getMaxID(), root = ContentAdvanceBL.getDimenCatalogID();
		long child = ContentAdvanceBL.getDimenCatalogID();
		String rootCode = ContentAdvanceBL.createCatalogInnerCode(null), code = ContentAdvanceBL.createCatalogInnerCode(rootCode);
		insert(new ZCDimension(), "ID", dimension, "SiteID", site, "Name", "d");
		insert(new ZCDimensionCatalog(), "ID", root, "ParentID", 0, "SiteID", site, "DimensionID", dimension, "InnerCode", rootCode);
		insert(new ZCDimensionCatalog(), "ID", child, "ParentID", root, "SiteID", site, "DimensionID", dimension, "InnerCode", code);
		// Content and virtual catalog IDs come from n (n*100 and n*10+2), and the relation points
		// at source catalog 10 with code 000010, which the import maps rewrite.
		insert(new ZCContent(), "ID", n * 100, "SiteID", site);
		insert(new ZCDimensionContentRela(), "ID", ContentAdvanceBL.getDimenContentRelaID(), "ContentID", n * 100, "SiteID", site,
				"DimensionCatalogID", child, "DimesionID", dimension, "DimensionCatalogInnerCode", code, "SourceCatalogID", 10, "SourceCataloInnerCode", "000010");
		insert(new ZCVirtualCatalog(), "ID", n * 10 + 2, "SiteID", site, "Conditions", "{\"fromCatalogID\":\"10,13\"}");
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static Mapx<String, String> ids(String... oldNew) {
		// The unchecked cast holds because every value passed is a String.
		return (Mapx) map((Object[]) oldNew);
	}

	private static String q(String columns, String from) {
		// Each row becomes its columns joined by commas, and concat_ws skips the trailing null.
		// The rows are then sorted and joined with spaces; rows 1,0 and 2,1 give "1,0 2,1".
		return new Q("select listagg(c, ' ') within group (order by c) from (select concat_ws(',', " + columns + ", null) c from " + from
				+ ")").executeString();
	}

	private static String host(String... args) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Output is captured as UTF-8 so that the Chinese menu labels compare intact, and
		// System.out is restored even when main throws.
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			HostMain.main(args);
		} finally {
			System.setOut(out);
			System.clearProperty("index.dir");
		}
		return bytes.toString("UTF-8");
	}
}
