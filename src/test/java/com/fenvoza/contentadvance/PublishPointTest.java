/*
 * Drives the publish point actions through dispatched requests and the static PublishPointBL
 * helpers, with a fresh database for each test. Tests seed rows with point() and read results from
 * the response's _Status and _Message or by querying ZCPublishPoint directly. Privileges come from
 * ZDPrivilege rows granted to users. The cache test depends on add, save and del each changing
 * what getResourceURLPrefix returns, so its steps must stay in order.
 */
package com.fenvoza.contentadvance;

import static com.fenvoza.contentadvance.bl.PublishPointBL.*;
import static org.junit.Assert.*;

import com.fenvoza.contentadvance.tag.AdvanceImageSize;
import com.fenvoza.contentcore.tag.function.ImageSize;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCPublishPoint;
import com.fenvoza.schema.ZDPrivilege;
import com.fenvoza.staticize.template.TemplateContext;

import org.junit.Test;

import standin.Dispatcher;
import standin.Points;

public class PublishPointTest extends HostTestCase {
	private static void point(long id, long site, String name, String dir, String url) {
		insert(new ZCPublishPoint(), "ID", id, "SiteID", site, "Name", name, "SourceDir", dir, "URLPrefix", url);
	}

	/**
	 * Runs the action as admin and keeps only the _Status value that the action put in the
	 * response.
	 */
	private static Object status(String alias, Object... kv) {
		return request(alias, "admin", kv).response.get("_Status");
	}

	private static DataRow row(long id) {
		DataTable dt = new Q("select * from ZCPublishPoint where ID=?", id).fetch();
		return dt.getRowCount() == 0 ? null : dt.getDataRow(0);
	}

	/**
	 * One set of fields that fits every action (ID 1, IDs "1", Name "X") is sent, so only the
	 * privilege check decides the outcome; the result is true when the message equals the
	 * localized no-privilege text.
	 */
	private static boolean denied(String alias, String user) {
		return Lang.get("Common.NoPrivilege").equals(request(alias, user, "ID", 1, "IDs", "1", "Name", "X").response.get("_Message"));
	}

	@Test
	public void addGivesTheRowANewIdTheCurrentSiteAndTheUser() {
		// Grants bob the publish point privilege and its Add item only; the ID 99 and AddUser eve
		// sent in the request must be ignored.
		insert(new ZDPrivilege(), "OwnerType", "U", "Owner", "bob", "Privs", "1:ContentAdvance.PublishPoint,ContentAdvance.PublishPoint.Add");
		assertEquals(1, request("PublishPoint.add", "bob", "ID", 99, "AddUser", "eve", "Name", "A", "SourceDir", "/a/", "URLPrefix", "http://a/").response.get("_Status"));
		assertEquals(1, status("PublishPoint.add", "Name", "B", "SourceDir", "/b/", "URLPrefix", "http://b/"));
		DataTable dt = new Q("select * from ZCPublishPoint order by Name").fetch();
		assertEquals(2, dt.getRowCount());
		// No row got the requested ID 99, and the two generated IDs differ.
		assertNull(row(99));
		assertNotEquals(dt.getLong(0, "ID"), dt.getLong(1, "ID"));
		assertEquals("A", dt.getString(0, "Name"));
		// AddUser comes from the logged-in user bob, not from the request's eve, and SiteID comes
		// from the current site set in loadHost.
		assertEquals("bob", dt.getString(0, "AddUser"));
		assertEquals(1, dt.getLong(0, "SiteID"));
	}

	@Test
	public void saveChangesAnExistingRowOnly() {
		point(1, 1, "A", "/a/", "http://a/");
		assertEquals(1, status("PublishPoint.save", "ID", 1, "Name", "B"));
		assertEquals("B", row(1).getString("Name"));
		assertEquals("/a/", row(1).getString("SourceDir"));
		// ID 0 and an ID with no row both give status 0, and save must not create row 7.
		assertEquals(0, status("PublishPoint.save", "ID", 0, "Name", "C"));
		assertEquals(0, status("PublishPoint.save", "ID", 7, "Name", "C"));
		assertNull(row(7));
	}

	@Test
	public void initReturnsTheRowsFields() {
		point(1, 1, "A", "/a/", "http://a/");
		assertEquals("http://a/", request("PublishPoint.init", "admin", "ID", 1).response.get("URLPrefix"));
		// An unknown ID gives an empty response, not an error.
		assertTrue(request("PublishPoint.init", "admin", "ID", 7).response.isEmpty());
	}

	@Test
	public void delDeletesTheListedRows() {
		point(1, 1, "A", "/a/", "http://a/");
		point(2, 1, "B", "/b/", "http://b/");
		point(3, 1, "C", "/c/", "http://c/");
		// An empty IDs list fails with status 0. "1, 3", with a space after the comma, still
		// deletes both rows and leaves only row 2.
		assertEquals(0, status("PublishPoint.del", "IDs", ""));
		assertEquals(1, status("PublishPoint.del", "IDs", "1, 3"));
		assertEquals(1, new Q("select count(1) from ZCPublishPoint").executeInt());
		assertNotNull(row(2));
	}

	@Test
	public void bindListPagesTheSitesPointsNewestFirst() {
		point(1, 1, "news1", "/a/", "http://a/");
		point(2, 1, "news2", "/b/", "http://b/");
		point(3, 1, "img", "/c/", "http://c/");
		point(4, 2, "news4", "/d/", "http://d/");
		// With no search word the first row is ID 3, the highest of site 1, so site 2's row 4 is
		// left out and the newest row comes first.
		assertEquals(3, request("PublishPoint.bindList", "admin").list.getDataSource().getLong(0, "ID"));
		// news matches news1 and news2 of site 1 (news4 belongs to site 2), giving a total of 2.
		// Page index 1 with size 1 is the second row in descending ID order, ID 1, so pages count
		// from 0.
		Dispatcher.Result r = request("PublishPoint.bindList", "admin", "SearchWord", "news", "PageSize", 1, "PageIndex", 1);
		assertEquals(2, r.list.getTotal());
		assertEquals(1, r.list.getDataSource().getRowCount());
		assertEquals(1, r.list.getDataSource().getLong(0, "ID"));
	}

	@Test
	public void getPublishPointsGivesIdAndNameOfTheSite() {
		point(1, 1, "A", "/a/", "http://a/");
		point(2, 2, "B", "/b/", "http://b/");
		// eve has no privilege rows yet still gets the list, with only the ID and Name columns and
		// only the current site's points.
		DataTable dt = (DataTable) request("PublishPoint.getPublishPoints", "eve").value;
		assertEquals(1, dt.getRowCount());
		assertEquals(2, dt.getColumnNames().size());
		assertEquals("A", dt.getString(0, "Name"));
	}

	@Test
	public void eachCallNeedsItsPrivilege() {
		point(1, 1, "A", "/a/", "http://a/");
		insert(new ZDPrivilege(), "OwnerType", "U", "Owner", "bob", "Privs", "1:ContentAdvance.PublishPoint,ContentAdvance.PublishPoint.Add");
		for (String m : new String[] { "bindList", "init", "add", "save", "del" }) {
			assertTrue(m, denied("PublishPoint." + m, "eve"));
		}
		// getPublishPoints is refused only when nobody is logged in. bob's Add grant opens
		// bindList but not save or del, and the Name check shows that no refused call changed row
		// 1.
		assertTrue(denied("PublishPoint.getPublishPoints", null));
		assertTrue(denied("PublishPoint.save", "bob"));
		assertTrue(denied("PublishPoint.del", "bob"));
		assertFalse(denied("PublishPoint.bindList", "bob"));
		assertEquals("A", row(1).getString("Name"));
	}

	@Test
	public void eachChangeClearsTheCache() {
		// With nothing configured the lookup gives null. The add stores URLPrefix without a
		// trailing slash, yet the lookup returns it with one.
		assertNull(getResourceURLPrefix(1, "/a/x.jpg"));
		status("PublishPoint.add", "Name", "A", "SourceDir", "/a/", "URLPrefix", "http://a");
		assertEquals("http://a/", getResourceURLPrefix(1, "/a/x.jpg"));
		long id = new Q("select ID from ZCPublishPoint").executeLong();
		status("PublishPoint.save", "ID", id, "URLPrefix", "http://b/");
		assertEquals("http://b/", getResourceURLPrefix(1, "/a/x.jpg"));
		status("PublishPoint.del", "IDs", "" + id);
		assertNull(getResourceURLPrefix(1, "/a/x.jpg"));
	}

	@Test
	public void catalogsAndPathsMatchTheirSitesSourceDirs() {
		// Point 1's SourceDir has no trailing slash, yet it still matches only as a directory.
		point(1, 1, "A", "/upload", "http://img");
		point(2, 1, "B", "/upload/big/", "http://big/");
		point(3, 2, "C", "/other/", "http://c/");
		ZCCatalog c = new ZCCatalog();
		c.setSiteID(1);
		c.setPath("/upload/news/");
		// /upload/news/ falls under point 1. GenerateFlag N turns the catalog off even when a
		// point matches.
		assertTrue(isPublishPointEnable(c));
		assertEquals("http://img/", getCatalogURLPrefix(c));
		c.setGenerateFlag("N");
		assertFalse(isPublishPointEnable(c));
		c.setGenerateFlag("Y");
		// /uploads/ begins with the same letters as /upload but is another directory, and
		// /other/x/ matches only a point of site 2.
		for (String path : new String[] { "/uploads/news/", "/other/x/" }) {
			c.setPath(path);
			assertFalse(path, isPublishPointEnable(c));
			assertNull(path, getCatalogURLPrefix(c));
		}
		// The longer SourceDir /upload/big/ wins over /upload, the bare /upload matches itself,
		// and an empty path matches nothing.
		assertEquals("http://big/", getResourceURLPrefix(1, "/upload/big/a.jpg"));
		assertEquals("http://img/", getResourceURLPrefix(1, "/upload"));
		assertEquals("http://c/", getResourceURLPrefix(2, "/other/a.jpg"));
		assertNull(getResourceURLPrefix(1, ""));
	}

	@Test
	public void imageSizeTurnsPublishedUrlsBackIntoPaths() {
		point(1, 1, "A", "/upload/", "http://img.example.com/");
		point(2, 2, "B", "/b/", "http://b.example.com/");
		// The plug-in puts its own ImageSize subclass in place of the core template function.
		ImageSize f = ExtendManager.find(Points.TEMPLATE_FUNCTION, "ImageSize");
		assertTrue(f instanceof AdvanceImageSize);
		TemplateContext ctx = new TemplateContext(null);
		ctx.addDataVariable("Site", map("ID", 1));
		ctx.addDataVariable("Prefix", "/site1/");
		// A URL under site 1's point prefix becomes its path without the leading slash. Site 2's
		// point does not apply in a site 1 context, so that URL passes unchanged, and a URL under
		// the context Prefix /site1/ is cut to the rest.
		assertEquals("upload/a.jpg", f.execute(ctx, "http://img.example.com/upload/a.jpg"));
		assertEquals("http://b.example.com/b/a.jpg", f.execute(ctx, "http://b.example.com/b/a.jpg"));
		assertEquals("c.jpg", f.execute(ctx, "/site1/c.jpg"));
	}
}
