/*
 * Checks the Virtual catalog type, whose ZCVirtualCatalog row holds JSON conditions that pick
 * contents from real catalogs. Every test starts from the tree built in data(): real catalogs 10
 * with child 11, and 12; virtual catalog 20 with COND; virtual catalog 21 with no conditions row;
 * and five contents saved through ContentBL. Results are read from admin requests, the catalog
 * type's URLs, a rendered vir:content template, and the condition provider applied to a plain
 * query.
 */
package com.fenvoza.contentadvance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvoza.contentadvance.tag.VirtualContentTag;
import com.fenvoza.contentadvance.template.VirContentListTemplate;
import com.fenvoza.contentcore.ContentCorePlugin;
import com.fenvoza.contentcore.ICatalogType;
import com.fenvoza.contentcore.bl.ContentBL;
import com.fenvoza.contentcore.service.CatalogTypeService;
import com.fenvoza.contentcore.service.TagCatalogConditionProviderService;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.cache.CacheManager;
import com.fenvoza.framework.collection.CaseIgnoreMapx;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.TemplateWriter;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCVirtualCatalog;
import com.fenvoza.staticize.template.ITemplateType;
import com.fenvoza.staticize.template.StaticizeContext;
import com.fenvoza.staticize.template.TemplateContext;
import com.fenvoza.staticize.template.TemplateInstance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import standin.Dispatcher;

public class VirtualCatalogTest extends HostTestCase {
	/**
	 * Article contents from catalog 10 and, because iscascade is Y, from its subcatalogs, whose
	 * Title is like news.
	 */
	private static final String COND = "{\"ContentType\":\"Article\",\"fromCatalogID\":\"10\",\"iscascade\":\"Y\","
			+ "\"Conditions\":[{\"column\":\"Title\",\"operator\":\"like\",\"value\":\"news\"}]}";

	@Before
	public void data() {
		catalog(10, 0, "新闻", "000001", "news", null);
		catalog(11, 10, "子栏目", "000001000001", "sub", null);
		catalog(12, 0, "其他", "000002", "other", null);
		catalog(20, 0, "虚拟", "000003", "vir", "Virtual");
		catalog(21, 0, "虚拟二", "000004", "vir2", "Virtual");
		insert(new ZCVirtualCatalog(), "ID", 20, "SiteID", 1, "ContentType", "Article", "Conditions", COND);
		// news draft has status 0, other fails the title rule, and news far lies in catalog 12
		// outside the source tree, so COND leaves news one and news two.
		content(10, "news one", 5, 30);
		content(11, "news two", 2, 30);
		content(10, "news draft", 4, 0);
		content(11, "other", 0, 30);
		content(12, "news far", 0, 30);
	}

	private static void catalog(long id, long parent, String name, String innerCode, String alias, String type) {
		// TreeLevel is the inner code's length divided by six; 000001000001 is level 2.
		insert(new ZCCatalog(), "ID", id, "SiteID", 1, "ParentID", parent, "Name", name, "InnerCode", innerCode, "Alias",
				alias, "Path", alias + "/", "Type", type, "ContentType", "Article", "TreeLevel", innerCode.length() / 6);
	}

	private static void content(long catalogID, String title, int attribute, int status) {
		ContentBL.save(map("CatalogID", catalogID, "Title", title, "Attribute", attribute, "Status", status));
	}

	private static void conditions(String json) {
		new Q("update ZCVirtualCatalog set Conditions=? where ID=20", json).executeNoQuery();
	}

	/**
	 * Collects the values in key order so that several response fields compare in one assertion.
	 */
	private static List<Object> get(Mapx<String, Object> map, String... keys) {
		List<Object> list = new ArrayList<Object>();
		for (String k : keys) {
			list.add(map.get(k));
		}
		return list;
	}

	private static String titles(DataTable dt) {
		List<String> list = new ArrayList<String>();
		// Sorting makes the result independent of the order the query returns.
		dt.forEach(dr -> list.add(dr.getString("Title")));
		list.sort(null);
		return String.join(",", list);
	}

	@Test
	public void catalogTypeAndViews() {
		ICatalogType type = CatalogTypeService.getInstance().get("Virtual");
		ZCCatalog vir = CatalogUtil.getDAO(20);
		assertTrue(type instanceof VirtualCatalogType);
		// The admin page carries ID 20 as a named field, and the edit page lists news two before
		// news one.
		assertTrue(request(type.getAdminURL(vir), "admin", "ID", 20).html.contains("name=\"ID\" value=\"20\""));
		assertTrue(request(type.getEditURL(vir), "admin", "CatalogID", 20).html
				.matches("(?s).*news two.*news one.*"));
		ITemplateType tt = ContentCorePlugin.getStaticizeContext().getTemplateType(VirContentListTemplate.ID);
		// A preview context gives /catalog/preview links, and a published context gives URLs built
		// from the site URL and the catalog Path, with list.shtml for the list.
		AbstractExecuteContext preview = tt.getContext(20, "pc", true), published = tt.getContext(20, "pc", false);
		assertEquals(Arrays.asList("contentadvance/virtualCatalogTabs.zhtml", "contentadvance/virtualContentList.zhtml",
				"/catalog/preview?ID=20", "/catalog/preview?list=Y&ID=20", "http://localhost/site1/vir/",
				"http://localhost/site1/vir/list.shtml", false, true, false),
				Arrays.asList(type.getAdminURL(vir), type.getEditURL(vir), type.getLink(vir, preview),
						type.getListLink(vir, preview), type.getLink(vir, published), type.getListLink(vir, published),
						type.canHasChild(), type.isContentTypeFixed(), type.canMerge()));
	}

	@Test
	public void init() {
		Mapx<String, Object> r = request("VirtualCatalog.init", "admin", "ID", 20).response;
		// With no LogoFile a default picture is used; once a logo is set, the preview path of its
		// 120x120 version is returned.
		assertEquals(Arrays.asList("虚拟", "vir", "../platform/images/addpicture.png", "site1", false, true, COND, true,
				"VirContentList", "N"), get(r, "Name", "Alias", "LogoSrc", "SitePath", "CanHasChild", "IsContentTypeFixed",
						"Conditions", "HasCatalogEditPriv", "ListTemplateType", "CatalogUndoEnable"));
		new Q("update ZCCatalog set LogoFile='upload/logo.png' where ID=20").executeNoQuery();
		assertEquals("../preview/site1/upload/logo_120x120.png",
				request("VirtualCatalog.init", "admin", "ID", 20).response.get("LogoSrc"));
	}

	@Test
	public void initCondition() {
		// With the stored content type, or with none given, the saved fromCatalogID and iscascade
		// come back; another content type gives "" and N.
		Mapx<String, Object> r = request("VirtualCatalog.initCondition", "admin", "ID", 20, "ContentType", "Article").response;
		assertEquals(Arrays.asList("10", "Y"), get(r, "fromCatalogID", "iscascade"));
		assertTrue(r.get("Conditions").toString().contains("news") && r.get("AllCondition").toString().contains("Title"));
		r = request("VirtualCatalog.initCondition", "admin", "ID", 20).response;
		assertEquals(Arrays.asList("10", "Y"), get(r, "fromCatalogID", "iscascade"));
		r = request("VirtualCatalog.initCondition", "admin", "ID", 20, "ContentType", "Image").response;
		assertEquals(Arrays.asList("", "N"), get(r, "fromCatalogID", "iscascade"));
	}

	private static Mapx<String, Object> save(long id, String name, String alias, String path, String conditions) {
		return request("VirtualCatalog.save", "admin", "ID", id, "Name", name, "Alias", alias, "Path", path,
				"Conditions", conditions, "ContentType", "Article").response;
	}

	@Test
	public void save() {
		assertEquals("虚拟二", CatalogUtil.getDAO(21).getName());
		// Path /vir3 is stored as vir3/, in both the DAO and the table row.
		assertEquals(1, save(21, "新名", "vir3", "/vir3", "{}").get("_Status"));
		ZCCatalog c = CatalogUtil.getDAO(21);
		assertEquals(Arrays.asList("新名", "vir3", "vir3/"), Arrays.asList(c.getName(), c.getAlias(), c.getPath()));
		assertEquals("新名vir3vir3/", new Q("select Name||Alias||Path from ZCCatalog where ID=21").executeString());
		// Catalog 21 had no ZCVirtualCatalog row, and save creates one with the current site, the
		// content type and the conditions.
		Q row = new Q("select SiteID||ContentType||Conditions from ZCVirtualCatalog where ID=21");
		assertEquals("1Article{}", row.executeString());
		// Path vir3 without the slash gives the same result, and the same row now holds COND.
		save(21, "新名", "vir3", "vir3", COND);
		assertEquals("1Article" + COND, row.executeString());
		// Name, alias and path must each be unused by the site's other catalogs; 新闻, news and
		// news/ belong to catalog 10, and the path is compared after the slash is added. An ID
		// with no catalog row fails the select check.
		assertEquals(Lang.get("Contentcore.CatalogNameExists"), save(21, "新闻", "x", "x", COND).get("_Message"));
		assertEquals(Lang.get("Contentcore.Catalog.AliasExists", "news"), save(21, "x", "news", "x", COND).get("_Message"));
		assertEquals(Lang.get("Contentcore.Catalog.PathExists", "news/"), save(21, "x", "x", "news", COND).get("_Message"));
		assertEquals(Lang.get("Contentcore.SaveSelectCheckError"), save(99, "x", "x", "x", COND).get("_Message"));
	}

	@Test
	public void contentList() {
		// PageSize 1 gives a total of 2 but one row, news two, with a status label and a quick
		// edit URL.
		Dispatcher.Result r = request("VirtualCatalog.getContentList", "admin", "CatalogID", 20, "PageSize", 1);
		DataTable dt = r.list.getDataSource();
		assertEquals(Arrays.asList(2L, 1, "news two", "已发布", "contentcore/contentEditor.zhtml"), Arrays.asList(
				r.list.getTotal(), dt.getRowCount(), dt.getString(0, "Title"), dt.getString(0, "Status"),
				dt.getString(0, "QuickEditUrl")));
		// With iscascade N the subcatalog 11 is dropped, leaving only news one.
		conditions(COND.replace("\"Y\"", "\"N\""));
		assertEquals("news one", titles(request("VirtualCatalog.getContentList", "admin", "CatalogID", 20).list.getDataSource()));
		// Catalog 21 has no conditions, so every status 30 content of the site is listed and news
		// draft is not.
		assertEquals("news far,news one,news two,other",
				titles(request("VirtualCatalog.getContentList", "admin", "CatalogID", 21).list.getDataSource()));
		// Catalog ID 0 and an unknown catalog both give empty lists rather than errors.
		for (long id : new long[] { 0, 99 }) {
			assertEquals(0, request("VirtualCatalog.getContentList", "admin", "CatalogID", id).list.getDataSource().getRowCount());
		}
	}

	/**
	 * Writes a template of type VirContentList into wwwroot and renders the given page with
	 * catalog 20's published context. The result is the second output line, the tag's output,
	 * followed by whether a next page exists.
	 */
	private String render(String attributes, int pageIndex) {
		String path = wwwroot + "/vir.html";
		FileUtil.writeText(path, "<!-- type: VirContentList -->\n<vir:content catalogID=\"${Catalog.ID}\" " + attributes
				+ ">${Content.Title};</vir:content>");
		StaticizeContext sc = ContentCorePlugin.getStaticizeContext();
		TemplateInstance t = sc.getTemplateManager().find(path);
		t.setContext(sc.getTemplateType(t.getConfig().getType()).getContext(20, "pc", false));
		TemplateWriter w = new TemplateWriter();
		t.setWriter(w);
		t.setPageIndex(pageIndex);
		t.execute();
		return w.getResult().split("\n")[1] + t.hasNextPage();
	}

	@Test
	public void virContentTag() {
		assertTrue(ContentCorePlugin.getStaticizeContext().getTemplateType("VirContentList") instanceof VirContentListTemplate);
		// With page true the catalog's ListPageSize drives paging: size 1 puts news two on page 0,
		// with a next page, and news one on page 1.
		new Q("update ZCCatalog set ListPageSize=1 where ID=20").executeNoQuery();
		assertEquals("news two;true", render("page=\"true\"", 0));
		assertEquals("news one;false", render("page=\"true\"", 1));
		new Q("update ZCCatalog set ListPageSize=0 where ID=20").executeNoQuery();
		// The catalog row is cached, so the cache type is dropped for the new ListPageSize 0 to be
		// read; both contents then fit on one page.
		CacheManager.removeType("ContentCoreCache", "Catalog");
		assertEquals("news two;news one;false", render("page=\"true\"", 0));
		// count 2 with pagesize 1 still renders both contents, and there is no next page.
		assertEquals("news two;news one;false", render("count=\"2\" pagesize=\"1\"", 0));
	}

	/**
	 * Sets up a vir:content tag with only catalogid, then lets the provider service add the
	 * catalog restriction to a query of status 30 titles; the query is returned without being run.
	 */
	private static Q filter(String catalogID) throws Exception {
		Mapx<String, String> attributes = new CaseIgnoreMapx<String, String>();
		attributes.put("catalogid", catalogID);
		VirtualContentTag tag = new VirtualContentTag();
		tag.init(new TemplateContext(ContentCorePlugin.getStaticizeContext()), attributes);
		Q q = new Q("select Title from ZCContent where Status=30");
		TagCatalogConditionProviderService.prepareCatalog(q, tag);
		return q;
	}

	@Test
	public void conditionProvider() throws Exception {
		assertEquals("news one,news two", titles(filter("20").fetch()));
		// The unknown ID 99 in the list is ignored, and catalog 20's conditions still apply.
		assertEquals("news one,news two", titles(filter("99,20").fetch()));
		// fromCatalogID 10 alone, without iscascade, limits the result to catalog 10 itself.
		conditions("{\"fromCatalogID\":\"10\"}");
		assertEquals("news one", titles(filter("20").fetch()));
		// The or row joins the two rules, so news two matches by title and news one by attribute;
		// news draft has status 0 and the base query drops it.
		conditions("{\"Conditions\":[{\"column\":\"Title\",\"operator\":\"like\",\"value\":\"two\"},{\"column\":\"\","
				+ "\"operator\":\"or\"},{\"column\":\"Attribute\",\"operator\":\"=\",\"value\":\"4\"}]}");
		assertEquals("news one,news two", titles(filter("20").fetch()));
		assertEquals("news one", titles(filter("10").fetch()));
		// A real catalog ID filters by that catalog alone; 10 and 20 together give news one only,
		// not the union.
		assertEquals("news one", titles(filter("10,20").fetch()));
		// When no listed ID gives a usable condition (99 is unknown, and 21 has no conditions
		// row), the provider appends 1=2 so the query returns nothing.
		assertTrue(filter("99,21").getSQL().endsWith(" and 1=2 "));
	}
}
