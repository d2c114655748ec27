/*
 * Exercises how contents are linked to dimension catalogs: saving a content rewrites its
 * ZCDimensionContentRela rows, the search index gains dimension fields, the dimcontent/search page
 * filters by catalog codes and keywords, and the editor and catalog-config extension points render
 * dimension fields. Each test starts from the data() fixture, and small helpers sort and join
 * results so that each assertion compares a single string.
 */
package com.fenvoza.contentadvance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvoza.contentadvance.bl.DimensionCatalogBL;
import com.fenvoza.contentadvance.property.DimensionCatalogSelect;
import com.fenvoza.contentcore.bl.ContentBL;
import com.fenvoza.contentcore.property.PropertyService;
import com.fenvoza.contentcore.template.types.InteractiveTemplate;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataCollection;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.extend.action.ZhtmlContext;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCDimension;
import com.fenvoza.schema.ZCDimensionCatalog;
import com.fenvoza.schema.ZCDimensionContentRela;
import com.fenvoza.search.SearchParameters;
import com.fenvoza.search.service.SearchService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

import standin.Points;

public class ContentDimensionTest extends HostTestCase {
	@Before
	public void data() {
		// Code, content type and open-flag triples: only "area" is an open Article dimension of
		// site 1, while "img" is Image, "shut" is closed and "far" belongs to site 2.
		String[] dims = { "area", "Article", "Y", "img", "Image", "Y", "shut", "Article", "N", "far", "Article", "Y" };
		for (int i = 0; i < 4; i++) {
			insert(new ZCDimension(), "ID", i + 1, "SiteID", i < 3 ? 1 : 2, "Name", "d", "Code", dims[i * 3],
					"ContentType", dims[i * 3 + 1], "IsOpen", dims[i * 3 + 2]);
		}
		// Name and inner code pairs for dimension 1; inner codes grow six digits per level, so
		// 000001000001 is the child of 000001.
		String[] catalogs = { "北京", "000001", "海淀", "000001000001", "上海", "000002" };
		for (int i = 0; i < 3; i++) {
			insert(new ZCDimensionCatalog(), "ID", i + 1, "SiteID", 1, "DimensionID", 1, "Name", catalogs[i * 2],
					"InnerCode", catalogs[i * 2 + 1]);
		}
		// Catalog 10 turns dimension linking on through ConfigProps; catalog 11 lacks it and
		// serves as the unlinked case.
		insert(new ZCCatalog(), "ID", 10, "SiteID", 1, "InnerCode", "900001", "Path", "news/", "ContentType", "Article",
				"ConfigProps", "StaticFileType=.html&DimensionCatalog=Y");
		insert(new ZCCatalog(), "ID", 11, "SiteID", 1, "InnerCode", "900002", "Path", "other/", "ContentType", "Article");
	}

	private static long save(Object... keyValues) {
		// Defaults go in first so that keyValues, put after them, can override CatalogID, Title or
		// Content.
		Mapx<String, Object> values = map("CatalogID", 10, "Title", "t", "Content", "c");
		values.putAll(map(keyValues));
		return ContentBL.save(values).getID();
	}

	private static String rela(String select, String where) {
		// The where text is appended as is, so callers pass it with a leading space; rows are
		// joined in ContentID then DimensionCatalogID order.
		return new Q("select listagg(" + select + ", ' ') within group (order by ContentID, DimensionCatalogID)"
				+ " from ZCDimensionContentRela" + where).executeString();
	}

	private static String join(List<String> list) {
		// Sorts the caller's list in place so results compare independently of match or row order.
		Collections.sort(list);
		return String.join(" ", list);
	}

	private static String all(String regex, String text) {
		List<String> list = new ArrayList<String>();
		for (Matcher m = Pattern.compile(regex).matcher(text); m.find();) {
			list.add(m.group(1));
		}
		return join(list);
	}

	private static String column(DataTable dt, String name) {
		List<String> list = new ArrayList<String>();
		for (DataRow dr : dt) {
			list.add(dr.getString(name));
		}
		return join(list);
	}

	private static DataTable find(String field, String value) {
		SearchParameters sps = new SearchParameters();
		sps.addEqualField(field, value, true);
		return SearchService.search(sps, true).Data;
	}

	private static String search(String code, String keyWord) {
		return request("dimcontent/search", null, "SiteID", 1, "ContentType", "Article", "DimCatalog_1", code, "KeyWord",
				keyWord).html;
	}

	private static ZhtmlContext extend(String point, Object... keyValues) {
		ZhtmlContext context = new ZhtmlContext(new DataCollection());
		context.getRequest().putAll(map(keyValues));
		ExtendManager.invoke(point, new Object[] { context });
		return context;
	}

	@Test
	public void contentSaveRebuildsItsDimensionRelations() {
		for (long id = 5; id <= 8; id++) {
			insert(new ZCDimensionContentRela(), "ID", id, "ContentID", id, "ContentType", "Article", "DimensionCatalogID",
					id == 7 ? 1 : 3, "SourceCatalogID", 10, "SourceCataloInnerCode", "900001", "SiteID", 1);
		}
		// Of "2,99,1" only 2 and 1 resolve, since 99 has no row; the inner code 000003 matches
		// nothing, "nope" is not a dimension and "far" is a site-2 dimension, and the old 5:3 row
		// is dropped.
		save("ID", 5, "Dimen_area", "2,99,1", "Dimen_area_InnerCodes", "000003", "Dimen_nope", "3", "Dimen_far", "3");
		// With no IDs the inner codes resolve to catalogs 2 and 3, replacing content 7's old link
		// to 1.
		save("ID", 7, "Dimen_area", "", "Dimen_area_InnerCodes", "000001000001,000002");
		// Nothing resolves for content 8, and its existing link to catalog 3 is still expected
		// afterwards, as is content 6's, which is never saved.
		save("ID", 8, "Dimen_area", "", "Dimen_area_InnerCodes", "999999");
		assertEquals("5:1 5:2 6:3 7:2 7:3 8:3", rela("ContentID||':'||DimensionCatalogID", ""));
		// Both catalog-2 rows (contents 5 and 7) must carry the source catalog, the catalog's
		// inner code and dimension, the saving user, a positive order flag and an add time.
		String row = "Article|10|900001|000001000001|1|1|admin|TRUE|TRUE";
		assertEquals(row + " " + row, rela("concat_ws('|', ContentType, "
				+ "SourceCatalogID, SourceCataloInnerCode, DimensionCatalogInnerCode, DimesionID, SiteID, AddUser, "
				+ "OrderFlag > 0, AddTime is not null)", " where DimensionCatalogID=2"));
	}

	@Test
	public void indexGetsDimensionFieldsOnlyInDimensionCatalogs() {
		long linked = save("Dimen_area", "2");
		save("CatalogID", 11, "Dimen_area", "2");
		save();
		// The index field lists the linked catalog's inner code, then its parent's, wrapped in
		// commas; contents in catalog 11 or without dimensions do not match.
		assertEquals(",000001000001,000001,", find("ID", linked + "").getString(0, "DIMENSIONCOLUMN_1"));
		assertEquals(linked + "", column(find("DIMENSIONCOLUMN_1", ",000001000001,000001,"), "ID"));
		assertEquals(linked + "", column(find("DIMENSIONCATALOGNAMECOLUMN", "淀"), "ID"));
	}

	@Test
	public void dimensionSearchListsTheLinkedContents() {
		long bj = save("Title", "Beijing", "Content", "apple", "Dimen_area", "1");
		save("Title", "Haidian", "Dimen_area", "2");
		save("Title", "Shanghai", "Content", "pear", "Dimen_area", "3");
		save("CatalogID", 11, "Title", "Plain");
		String html = search("000001", "");
		assertTrue(html.contains("action=\"/dimcontent/search\""));
		assertEquals("1", all("name=\"DimCatalog_(\\d+)\"", html));
		assertTrue(html.contains("<a href=\"http://localhost/site1/news/" + bj + ".shtml\">Beijing</a>"));
		assertEquals("Beijing", all(">(\\w+)</a>", html));
		assertEquals("Shanghai", all(">(\\w+)</a>", search("", "pear")));
		assertEquals("Beijing", all(">(\\w+)</a>", search("", "beijing")));
		// With no code and no keyword all four contents are listed, including the one from catalog
		// 11.
		assertEquals("Beijing Haidian Plain Shanghai", all(">(\\w+)</a>", search("", "")));
		assertEquals("Haidian Shanghai", all(">(\\w+)</a>", search("000001000001,000002", "")));
		assertEquals("Haidian Shanghai", all(">(\\w+)</a>", request("dimcontent/search", null, "SiteID", 1, "ContentType",
				"Article", "DimCatalog_1", "000001000001,000002", "DimCatalog_4", "").html));
		new Q("update ZCSite set URL='https://localhost/site1/' where ID=1").executeNoQuery();
		assertTrue(search("000001", "").contains("<a href=\"https://localhost/site1/news/" + bj + ".shtml\">"));
		// Unlike the search page, where code 000001 listed only Beijing, the ",000001," pattern
		// also matches Haidian, whose index field carries its parent code 000001.
		assertEquals("Beijing Haidian", column(DimensionCatalogBL.getContent(null, "DimCatalog_1=,000001,|", "Article",
				new InteractiveTemplate().getContext(1, false)), "Title"));
	}

	@Test
	public void editorExtensionsRenderTheirViews() {
		ZhtmlContext editor = extend(Points.CONTENT_EDITOR_EXTEND, "CatalogID", 10);
		// Only the open Article dimension of site 1 gets an editor field, and the request learns
		// the catalog's content type; an unknown catalog leaves it unset.
		assertEquals("area", all("name=\"Dimen_(\\w+)\"", editor.render()));
		assertEquals("Article", editor.getRequest().get("ContentType"));
		assertNull(extend(Points.CONTENT_EDITOR_EXTEND, "CatalogID", 99).getRequest().get("ContentType"));
		assertTrue(extend(Points.CATALOG_CONFIG_EXTEND, "DimensionCatalog", "Y").render()
				.contains("name=\"DimensionCatalog\" value=\"Y\""));
	}

	@Test
	public void dimensionCatalogPropertyIsRegistered() {
		assertTrue(PropertyService.getInstance().get("DimensionCatalog") instanceof DimensionCatalogSelect);
	}
}
