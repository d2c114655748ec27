/*
 * Tests the dimension catalog tree kept by ContentAdvanceBL: creating catalogs from form data,
 * batch import from indented text, moving subtrees, cleaning and deleting catalogs with their
 * content relations, granting privileges, listing usable dimensions and looking catalogs up
 * through DimensionCatalogUtil. Writes go through a Transaction that each helper commits, and rows
 * are then re-read so assertions see stored values. text() flattens one stored row into a
 * pipe-separated string so a whole tree node is checked at once.
 */
package com.fenvoza.contentadvance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvoza.contentadvance.bl.ContentAdvanceBL;
import com.fenvoza.contentadvance.util.DimensionCatalogUtil;
import com.fenvoza.contentcore.bl.ContentBL;
import com.fenvoza.framework.User;
import com.fenvoza.framework.data.DataCollection;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.security.PrivCheck;
import com.fenvoza.framework.ui.control.LongTimeTask;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCDimension;
import com.fenvoza.schema.ZCDimensionCatalog;
import com.fenvoza.schema.ZCDimensionContentRela;
import com.fenvoza.schema.ZDPrivilege;

import org.junit.Before;
import org.junit.Test;

public class DimensionCatalogTest extends HostTestCase {
	/**
	 * Dimension 1, recreated before each test; delAdvanseCatalog is given it to remove its
	 * catalogs.
	 */
	private ZCDimension dim;

	/**
	 * A do-nothing task for moveCatalog, which records each refused move in the task's error list.
	 */
	private LongTimeTask task = new LongTimeTask() {
		public void execute() {
		}
	};

	@Before
	public void dimension() {
		dim = insert(new ZCDimension(), "ID", 1, "SiteID", 1, "Name", "地区", "Code", "area", "ContentType", "Article",
				"IsOpen", "Y");
	}

	private ZCDimensionCatalog create(String name, String alias, long parentID, Object... more) {
		// Path is "/alias/" regardless of parent; pairs in more are put afterwards and so override
		// these defaults.
		DataCollection dc = (DataCollection) map("Name", name, "Alias", alias, "Path", "/" + alias + "/", "ParentID",
				parentID, "DimensionID", 1, "ContentType", "Article");
		dc.putAll(map(more));
		Transaction t = new Transaction();
		ZCDimensionCatalog c = ContentAdvanceBL.transToCatalog(dc, t);
		assertTrue(t.commit());
		// Re-reads the committed row so the caller sees values set on save, such as ID, InnerCode
		// and OrderFlag.
		return row(c.getID());
	}

	private static ZCDimensionCatalog row(long id) {
		ZCDimensionCatalog c = new ZCDimensionCatalog();
		c.setID(id);
		// fill() reports whether a row with this ID exists; a missing row yields null.
		return c.fill() ? c : null;
	}

	// InnerCode|ParentID|TreeLevel|OrderFlag|ChildCount|IsLeaf|Name|Alias|Path of the stored row
	private static String text(long id) {
		ZCDimensionCatalog c = row(id);
		return c.getInnerCode() + "|" + c.getParentID() + "|" + c.getTreeLevel() + "|" + c.getOrderFlag() + "|"
				+ c.getChildCount() + "|" + c.getIsLeaf() + "|" + c.getName() + "|" + c.getAlias() + "|" + c.getPath();
	}

	private static void commit(DAOSet<ZCDimensionCatalog> set) {
		Transaction t = new Transaction();
		t.add(set, Transaction.UPDATE);
		assertTrue(t.commit());
	}

	@Test
	public void transToCatalogCreatesRootAndChildAndNameChecksFindDuplicates() {
		// A dimension-2 catalog with OrderFlag 5, used to check that ordering in dimension 1
		// leaves other dimensions alone.
		insert(new ZCDimensionCatalog(), "ID", 99, "SiteID", 1, "DimensionID", 2, "InnerCode", "9", "OrderFlag", 5);
		ZCDimensionCatalog a = create("华北", "hb", 0), b = create("华南", "hn", 0);
		ZCDimensionCatalog c = create("北京", "bj", a.getID(), "ListPageSize", "10", "ListMaxPage", "3",
				"VisibleFlag", "N");
		// a took OrderFlag 1 and b 2; the child c was then placed right after a with 2 and b moved
		// to 3, so flags follow depth-first tree order.
		assertEquals("000001|0|1|1|1|0|华北|hb|/hb/", text(a.getID()));
		assertEquals("000002|0|1|3|0|1|华南|hn|/hn/", text(b.getID()));
		assertEquals("000001000001|1|2|2|0|1|北京|bj|/bj/", text(c.getID()));
		// Unset list settings default to page size 20, max page -1 and visible "Y"; values passed
		// in more are kept.
		assertEquals("20|-1|Y|10|3|N", a.getListPageSize() + "|" + a.getListMaxPage() + "|" + a.getVisibleFlag() + "|"
				+ c.getListPageSize() + "|" + c.getListMaxPage() + "|" + c.getVisibleFlag());
		assertEquals(5, row(99).getOrderFlag());

		// Only children of the given inner code are checked, and the clashing name or null is
		// returned; an empty inner code gives null, and the top-level check ignores child names.
		assertEquals("北京", ContentAdvanceBL.checkNameExists("北京", 1, a.getInnerCode(), 1));
		assertNull(ContentAdvanceBL.checkNameExists("北京", 1, b.getInnerCode(), 1));
		assertNull(ContentAdvanceBL.checkNameExists("北京", 1, "", 1));
		assertEquals("华南", ContentAdvanceBL.checkTopCatalogNameExists("华南", 1, 1));
		assertNull(ContentAdvanceBL.checkTopCatalogNameExists("北京", 1, 1));
		assertNull(ContentAdvanceBL.checkTopCatalogNameExists("", 1, 1));
		// The last argument excludes a catalog ID, so 北京 does not clash with itself when its own
		// ID is excluded.
		assertTrue(ContentAdvanceBL.isNameExists("北京", 1, a.getID(), 0));
		assertFalse(ContentAdvanceBL.isNameExists("北京", 1, a.getID(), c.getID()));
		assertFalse(ContentAdvanceBL.isNameExists("", 1, a.getID(), 0));
		// Alias and path checks return the name of the catalog holding the value, and null for
		// unknown, null or empty input.
		assertEquals("北京", ContentAdvanceBL.checkAliasExists("bj", 1));
		assertNull(ContentAdvanceBL.checkAliasExists("tj", 1));
		assertNull(ContentAdvanceBL.checkAliasExists(null, 1));
		assertEquals("北京", ContentAdvanceBL.checkPathExists("/bj/", 1));
		assertNull(ContentAdvanceBL.checkPathExists("/tj/", 1));
		assertNull(ContentAdvanceBL.checkPathExists("", 1));
	}

	private DAOSet<ZCDimensionCatalog> batch(Object... keyValues) {
		Transaction t = new Transaction();
		DataCollection dc = (DataCollection) map("DimensionID", 1);
		dc.putAll(map(keyValues));
		DAOSet<ZCDimensionCatalog> set = ContentAdvanceBL.getImportData(dc, t);
		t.add(set, Transaction.INSERT);
		assertTrue(t.commit());
		return set;
	}

	@Test
	public void getImportDataNestsBatchUnderParentOrAtTop() {
		ZCDimensionCatalog a = create("华北", "hb", 0);
		create("北京", "hb_bj", a.getID());
		create("华南", "hn", 0);
		// Lines indented by a tab or two spaces become children of the previous less-indented
		// line, so 海淀 and 朝阳 go under the new 北京 and 天津 becomes its sibling under 华北.
		batch("BatchColumn", "北京\n\t海淀\n  朝阳\n天津", "ParentID", a.getID());
		assertEquals("000001|0|1|1|3|0|华北|hb|/hb/", text(1));
		// 北京 already exists under 华北, so the new one is stored as 北京1; its alias and path join the
		// parent's alias or path with the romanized name.
		assertEquals("000001000002|1|2|3|2|0|北京1|hb_beijing1|/hb/beijing1/", text(4));
		assertEquals("000001000002000001|4|3|4|0|1|海淀|hb_beijing1_haidian|/hb/beijing1/haidian/", text(5));
		assertEquals("000001000002000002|4|3|5|0|1|朝阳|hb_beijing1_chaoyang|/hb/beijing1/chaoyang/", text(6));
		assertEquals("000001000003|1|2|6|0|1|天津|hb_tianjin|/hb/tianjin/", text(7));
		// Imported rows take order flags 3 to 6 after the existing child 北京 (2), so 华南 moves from
		// 3 to 7.
		assertEquals(7, row(3).getOrderFlag());

		// Without ParentID the batch goes to the top level, where 华南 already exists, so the copy
		// is renamed and its alias gets no parent prefix.
		batch("BatchColumn", "华南\n\t广州");
		assertEquals("000003|0|1|8|1|0|华南2|huanan2|/huanan2/", text(8));
		assertEquals("000003000001|8|2|9|0|1|广州|huanan2_guangzhou|/huanan2/guangzhou/", text(9));
		assertNull(ContentAdvanceBL.getImportData((DataCollection) map("BatchColumn", ""), new Transaction()));
	}

	@Test
	public void moveCatalogRecodesSubtreeAndRejectsBadTargets() {
		ZCDimensionCatalog a = create("华北", "hb", 0), b = create("华南", "hn", 0);
		ZCDimensionCatalog c = create("北京", "bj", a.getID()), d = create("海淀", "hd", c.getID());
		// Four rows change: the moved node, its descendant, and the new and old parents.
		DAOSet<ZCDimensionCatalog> set = ContentAdvanceBL.moveCatalog(row(c.getID()), row(b.getID()), task);
		assertEquals(4, set.size());
		commit(set);
		// Inner codes are rebuilt under 000002 and tree levels recomputed, while order flags,
		// names, aliases and paths keep their earlier values.
		assertEquals("000002000001|2|2|2|1|0|北京|bj|/bj/", text(c.getID()));
		assertEquals("000002000001000001|3|3|3|0|1|海淀|hd|/hd/", text(d.getID()));
		assertEquals("000002|0|1|4|1|0|华南|hn|/hn/", text(b.getID()));
		assertEquals("000001|0|1|1|0|1|华北|hb|/hb/", text(a.getID()));

		// Each refused move returns null and adds one error to task: into its own descendant, a
		// root to the top, past the depth limit, and onto itself.
		assertNull(ContentAdvanceBL.moveCatalog(row(b.getID()), row(d.getID()), task));
		assertNull(ContentAdvanceBL.moveCatalog(row(b.getID()), null, task));
		ZCDimensionCatalog deep = insert(new ZCDimensionCatalog(), "ID", 99, "InnerCode", "9", "TreeLevel", 10);
		// Under the level-10 node the root a would land on level 11 and is refused; under level 8,
		// c and d land on 9 and 10 and pass, while b's three levels would reach 11.
		assertNull(ContentAdvanceBL.moveCatalog(row(a.getID()), deep, task));
		assertNull(ContentAdvanceBL.moveCatalog(row(b.getID()), row(b.getID()), task));
		ZCDimensionCatalog level8 = insert(new ZCDimensionCatalog(), "ID", 98, "InnerCode", "8", "TreeLevel", 8);
		assertNull(ContentAdvanceBL.moveCatalog(row(b.getID()), level8, task));
		assertEquals(4, ContentAdvanceBL.moveCatalog(row(c.getID()), level8, task).size());
		assertEquals(5, task.getErrors().size());
	}

	@Test
	public void moveCatalogToTopLowersOldParent() {
		ZCDimensionCatalog a = create("华北", "hb", 0), c = create("北京", "bj", a.getID());
		// A null target moves c to the top with the next root inner code, and 华北 becomes a leaf
		// with no children.
		commit(ContentAdvanceBL.moveCatalog(c, null, task));
		assertEquals("000002|0|1|2|0|1|北京|bj|/bj/", text(c.getID()));
		assertEquals("000001|0|1|1|0|1|华北|hb|/hb/", text(a.getID()));
	}

	private static void rela(long id, ZCDimensionCatalog c) {
		// Relation IDs equal content IDs, so relas() shows which rows survive.
		insert(new ZCDimensionContentRela(), "ID", id, "ContentID", id, "ContentType", "Article", "DimensionCatalogID",
				c.getID(), "DimensionCatalogInnerCode", c.getInnerCode(), "SourceCatalogID", 10,
				"SourceCataloInnerCode", "900001", "SiteID", 1, "DimesionID", c.getDimensionID(), "TopFlag", 0,
				"OrderFlag", id);
	}

	private static String relas() {
		return new Q("select group_concat(ID order by ID) from ZCDimensionContentRela").executeString();
	}

	@Test
	public void delAdvanseCatalogAndCleanCatalogQueueRelationsAndCatalogs() {
		ZCDimensionCatalog a = create("华北", "hb", 0), c = create("北京", "bj", a.getID());
		ZCDimensionCatalog other = insert(new ZCDimensionCatalog(), "ID", 99, "DimensionID", 2, "InnerCode", "9");
		rela(1, a);
		rela(2, c);
		rela(3, c);
		rela(4, other);
		Transaction t = new Transaction();
		// cleanCatalog removes only c's relations (2 and 3); the catalog rows stay, as the count
		// of three shows.
		ContentAdvanceBL.cleanCatalog(row(c.getID()), t);
		assertTrue(t.commit());
		assertEquals("1,4", relas());
		assertEquals(3, new Q("select count(1) from ZCDimensionCatalog").executeInt());

		DAOSet<ZCDimension> dims = new DAOSet<ZCDimension>();
		dims.add(dim);
		// Deleting dimension 1 removes all its catalogs and their relations, while catalog 99 and
		// relation 4 of dimension 2 remain.
		ContentAdvanceBL.delAdvanseCatalog(dims, t);
		assertTrue(t.commit());
		assertEquals("4", relas());
		assertEquals("99", new Q("select group_concat(ID) from ZCDimensionCatalog").executeString());
	}

	@Test
	public void setPrivGrantsCatalogPrivilegesToTheUserOnly() {
		ZCDimensionCatalog c = create("北京", "bj", 0);
		String[] codes = { "com.fenvoza.cms.Catalog.", "com.fenvoza.cms.Catalog.Content.",
				"com.fenvoza.cms.Catalog.Browse.", "com.fenvoza.cms.Catalog.Article.Edit." };
		insert(new ZDPrivilege(), "OwnerType", "U", "Owner", "editor", "Privs", "1:old.code");
		insert(new ZDPrivilege(), "OwnerType", "U", "Owner", "admin", "Privs", "1:old.code");
		for (String user : new String[] { "editor", "writer", "admin" }) {
			User.setUserName(user);
			Transaction t = new Transaction();
			// writer is saved with the Image content type, the others with Article.
			ContentAdvanceBL.setPriv(c, user.equals("writer") ? "Image" : "Article", t);
			assertTrue(t.commit());
		}
		User.setUserName("editor");
		for (String code : codes) {
			// editor received every code for c and kept its earlier privilege, but nothing for
			// another catalog ID.
			assertTrue(code, PrivCheck.check(code + c.getID()));
		}
		assertTrue(PrivCheck.check("old.code"));
		assertFalse(PrivCheck.check(codes[0] + 99));
		User.setUserName("writer");
		// For Image the Content and Browse privileges are granted but the Article edit privilege
		// is not, and admin's stored row is left as it was.
		assertTrue(PrivCheck.check(codes[1] + c.getID()) && PrivCheck.check(codes[2] + c.getID()));
		assertFalse(PrivCheck.check(codes[3] + c.getID()));
		assertEquals("1:old.code", new Q("select Privs from ZDPrivilege where Owner='admin'").executeString());
	}

	@Test
	public void getCanUseDimensionsListsOpenDimensionsWhoseViewListsContents() {
		for (Object[] d : new Object[][] { { 2, 1, "Image", "Y" }, { 3, 1, "Article", "N" }, { 4, 2, "Article", "Y" } }) {
			insert(new ZCDimension(), "ID", d[0], "SiteID", d[1], "Name", "n", "Code", "c", "ContentType", d[2], "IsOpen",
					d[3]);
		}
		// Dimension 2 is Image, 3 is closed and 4 belongs to site 2, so only dimension 1 remains
		// for Article on site 1; without a content type dimension 2 is returned too.
		DataTable dt = ContentAdvanceBL.getCanUseDimensions("Article", 1);
		assertEquals(1, dt.getRowCount());
		assertEquals("1|contentadvance/contentList.zhtml|contentadvance/contentList.zhtml",
				dt.getString(0, "ID") + "|" + dt.getString(0, "CatalogURL") + "|" + dt.getString(0, "SiteURL"));
		assertEquals(2, ContentAdvanceBL.getCanUseDimensions(null, 1).getRowCount());

		ZCDimensionCatalog a = create("华北", "hb", 0), c = create("北京", "bj", a.getID());
		insert(new ZCCatalog(), "ID", 10, "SiteID", 1, "ParentID", 0, "Name", "新闻", "InnerCode", "900001",
				"ContentType", "Article");
		ContentBL.save(map("CatalogID", 10, "Title", "北京新闻", "Content", "x", "Dimen_area", c.getID()));
		ContentBL.save(map("CatalogID", 10, "Title", "草稿", "Status", 0, "Dimen_area", c.getID()));
		// The list page for the parent 华北 shows published content linked to its child 北京 and
		// leaves out the draft saved with Status 0.
		String html = request(dt.getString(0, "CatalogURL"), "admin", "CatalogID", a.getID()).html;
		assertTrue(html, html.contains("北京新闻"));
		assertFalse(html.contains("草稿"));
	}

	private static void found(ZCDimensionCatalog c) {
		// Each lookup, by ID, alias, inner code or name, must return the same catalog.
		assertEquals(c.getID(), DimensionCatalogUtil.getCatalogByID(c.getID()).getID());
		assertEquals(c.getID(), DimensionCatalogUtil.getCatalogByAlias(c.getAlias()).getID());
		assertEquals(c.getID(), DimensionCatalogUtil.getCatalogByInnerCode(c.getInnerCode()).getID());
		assertEquals(c.getID(), DimensionCatalogUtil.getCatalogByName(c.getName()).getID());
	}

	@Test
	public void dimensionCatalogUtilFindsCatalogsThroughTheCache() {
		ZCDimensionCatalog a = create("华北", "hb", 0);
		found(a);
		found(create("北京", "bj", a.getID()));
		assertNull(DimensionCatalogUtil.getCatalogByID(99));
		assertNull(DimensionCatalogUtil.getCatalogByAlias("tj"));
	}
}
