/*
 * Tests dimension catalog pages and template tags: publishing static list and index files, the
 * preview and show actions, the dim:catalog, dim:content, dim:position and dim:dims tags, and the
 * catalog condition provider behind the Dimension flag. Every template file is written with the
 * TYPE header line, and read() and render() strip it again so assertions compare only the body.
 * The fixture builds three dimensions, a two-level catalog tree and five contents whose order,
 * hits and dates give each sort a different result.
 */
package com.fenvoza.contentadvance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.fenvoza.contentadvance.bl.ContentAdvanceBL;
import com.fenvoza.contentadvance.item.DimTagCatalogConditionProvider;
import com.fenvoza.contentadvance.tag.DimContentTag;
import com.fenvoza.contentadvance.template.ContentListTemplate;
import com.fenvoza.contentcore.ContentCorePlugin;
import com.fenvoza.contentcore.ITagCatalogConditionProvider;
import com.fenvoza.contentcore.bl.ContentBL;
import com.fenvoza.contentcore.service.TagCatalogConditionProviderService;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.collection.CaseIgnoreMapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.TemplateWriter;
import com.fenvoza.framework.utility.Errorx;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCDimension;
import com.fenvoza.schema.ZCDimensionCatalog;
import com.fenvoza.staticize.template.TemplateContext;
import com.fenvoza.staticize.template.TemplateInstance;

import java.util.Date;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;

import standin.Points;

public class DimensionPageTest extends HostTestCase {
	/**
	 * First line of every written template; read and render cut it off, while show and preview
	 * output still begins with it.
	 */
	private static final String TYPE = "<!-- type: DimensionContentList -->\n";

	/**
	 * Lists the titles of the template's catalog with paging on, each followed by a comma.
	 */
	private static final String LIST = "<dim:content catalogID=\"${Catalog.ID}\" page=\"true\">${Content.Title},</dim:content>";

	private static final String SITE = "http://localhost/site1/", A = "<a class='postion' href='";

	@Before
	public void data() {
		String[] dims = { "area", "topic", "old" };
		for (int i = 1; i <= 3; i++) {
			insert(new ZCDimension(), "ID", i, "SiteID", 1, "Name", dims[i - 1], "Code", dims[i - 1], "ContentType",
					i == 2 ? "Image" : "Article", "IsOpen", i < 3 ? "Y" : "N");
		}
		String[] codes = { "000001", "000001000001", "000002" }, aliases = { "bj", "cy", "sh" };
		for (int i = 1; i <= 3; i++) {
			// bj (000001) and sh (000002) are roots, and cy (000001000001) is bj's child with path
			// bj/cy/; every list page holds two contents.
			insert(new ZCDimensionCatalog(), "ID", i, "SiteID", 1, "DimensionID", 1, "ParentID", i == 2 ? 1 : 0, "Name",
					aliases[i - 1], "InnerCode", codes[i - 1], "Alias", aliases[i - 1], "Path",
					(i == 2 ? "bj/" : "") + aliases[i - 1] + "/", "ContentType", "Article", "VisibleFlag", "Y",
					"OrderFlag", i, "ListPageSize", 2);
		}
		insert(new ZCCatalog(), "ID", 10, "SiteID", 1, "ParentID", 0, "Name", "news", "InnerCode", "900001", "Path",
				"news/", "ContentType", "Article");
		// In dimension catalog 1: order T3 T2 T1, hot T1 T2 T3, recent T2 T1 T3; T4 in 2, T5 in 3.
		for (int i = 1; i <= 5; i++) {
			// Hit counts i*7%10 give 7, 4, 1, 8, 5, and publish dates fall i%3 days after the
			// epoch, giving 1, 2, 0, 1 and 2 days; T4 links to catalog 2 and T5 to catalog 3.
			ContentBL.save(map("ID", i, "CatalogID", 10, "Title", "T" + i, "OrderFlag", i, "HitCount", i * 7 % 10,
					"PublishDate", new Date(i % 3 * 86400000L), "Dimen_area", i < 4 ? "1" : "" + (i - 2)));
		}
	}

	private static AbstractExecuteContext context(boolean preview) {
		return ContentCorePlugin.getStaticizeContext().getTemplateType(ContentListTemplate.ID).getContext(1, null, preview);
	}

	private String write(String path, String body) {
		FileUtil.writeText(wwwroot + "/site1/" + path, TYPE + body);
		return wwwroot + "/site1/" + path;
	}

	private String read(String path) {
		return FileUtil.readText(wwwroot + "/site1/" + path).substring(TYPE.length());
	}

	private String render(AbstractExecuteContext context, String body) {
		// The body is always written to t.html before lookup, so each call overwrites the previous
		// template.
		TemplateInstance tpl = ContentCorePlugin.getStaticizeContext().getTemplateManager().find(write("t.html", body));
		TemplateWriter writer = new TemplateWriter();
		tpl.setContext(context);
		tpl.setWriter(writer);
		tpl.execute();
		return writer.getResult().substring(TYPE.length());
	}

	private static String error(Callable<?> run) {
		try {
			run.call();
			return null;
		} catch (Exception e) {
			return e.getMessage();
		}
	}

	private static ZCDimensionCatalog catalog(long id) {
		ZCDimensionCatalog catalog = new ZCDimensionCatalog();
		catalog.setID(id);
		catalog.fill();
		return catalog;
	}

	// Content IDs a tag with these attributes lets through: the host's service, or (direct) the provider alone.
	private static String ids(AbstractExecuteContext context, boolean direct, String... attrs) throws Exception {
		DimContentTag tag = new DimContentTag();
		CaseIgnoreMapx<String, String> map = new CaseIgnoreMapx<String, String>();
		// Reads attrs as key and value pairs; a trailing key without a value is ignored.
		for (int i = 1; i < attrs.length; i += 2) {
			map.put(attrs[i - 1], attrs[i]);
		}
		tag.init(context, map);
		context.setCurrentTag(tag);
		Q q = new Q("select ID from ZCContent where 1=1");
		if (direct) {
			ExtendManager.<ITagCatalogConditionProvider>find(Points.CONDITION_PROVIDER, DimTagCatalogConditionProvider.ID)
					.addCondition(context, tag, q);
		} else {
			TagCatalogConditionProviderService.prepareCatalog(q, tag);
		}
		StringBuilder sb = new StringBuilder();
		for (DataRow row : q.append(" order by ID").executeDataTable()) {
			sb.append(row.getString("ID"));
		}
		// IDs are joined without separators, so "123" means contents 1, 2 and 3.
		return sb.toString();
	}

	@Test
	public void publishWritesTheCatalogPages() {
		ContentAdvanceBL.publish(catalog(1), null, 0, true, null);
		// Without a list template, publishing records one TemplateNotFount error and writes no
		// directory.
		assertEquals(1, Errorx.getErrors().size());
		assertEquals(0, Errorx.getErrors().get(0).indexOf("Contentcore.TemplateNotFount"));
		assertFalse(FileUtil.exists(wwwroot + "/site1/bj"));
		write("template/dimensionlist.template.html", LIST + "|${PageIndex}");
		new Q("update ZCDimensionCatalog set ListMaxPage=1 where ID=1").executeNoQuery();
		// With ListMaxPage 1 only the first page is written, and with the fourth argument true the
		// child cy is published too; ${PageIndex} counts from 0.
		ContentAdvanceBL.publish(catalog(1), null, 0, true, null);
		assertEquals("T3,T2,|0", read("bj/index.shtml"));
		assertFalse(FileUtil.exists(wwwroot + "/site1/bj/index_2.shtml"));
		assertEquals("T4,|0", read("bj/cy/index.shtml"));
		write("template/index.html", "${Catalog.Name}");
		new Q("update ZCSite set ConfigProps='StaticFileType=.html'").executeNoQuery();
		ZCDimensionCatalog bj = catalog(1);
		bj.setListMaxPage(0);
		bj.setIndexTemplate("template/index.html");
		// ListMaxPage 0 lifts the page limit so both list pages appear, the .html static type
		// renames the files, the index template writes index.html, and with the fourth argument
		// false cy is not published.
		ContentAdvanceBL.publish(bj, null, 0, false, null);
		assertEquals("bj", read("bj/index.html"));
		assertEquals("T3,T2,|0", read("bj/list.html"));
		assertEquals("T1,|1", read("bj/list_2.html"));
		assertFalse(FileUtil.exists(wwwroot + "/site1/bj/cy/index.html"));
	}

	@Test
	public void previewAndShowRenderTheCatalogTemplate() {
		assertEquals("Contentcore.NotFindCatalog", request("dimension/catalog/show", null).html);
		assertEquals("Contentcore.NotFindCatalog", request("dimension/catalog/show", null, "ID", 9).html);
		// With no ID or an unknown one, show answers NotFindCatalog; a catalog with neither
		// template set answers NoSetIndexOrListTemplate.
		assertEquals("Contentcore.NoSetIndexOrListTemplate", request("dimension/catalog/show", null, "ID", 1).html);
		write("list.html", LIST + "${OtherFileName}");
		write("index.html", "${Catalog.Name}");
		new Q("update ZCDimensionCatalog set ListTemplate='list.html'").executeNoQuery();
		// In show mode ${OtherFileName} renders as a link back to the show action with a
		// ${PageIndex} placeholder.
		String next = "/dimension/catalog/show?PageIndex=${PageIndex}&ID=1";
		assertEquals(TYPE + "T3,T2," + next, request("dimension/catalog/show", null, "ID", 1).html);
		assertEquals(TYPE + "T1," + next, request("dimension/catalog/show", null, "ID", 1, "PageIndex", 2).html);
		new Q("update ZCDimensionCatalog set IndexTemplate='index.html'").executeNoQuery();
		// Preview returns no HTML for an anonymous request and the index template for admin.
		assertNull(request("dimension/catalog/preview", null, "ID", 1).html);
		assertEquals(TYPE + "bj", request("dimension/catalog/preview", "admin", "ID", 1).html);
	}

	@Test
	public void catalogTagListsByLevel() {
		String row = "\">${DimCatalog.Name}${_RowNo}</dim:catalog>|<dim:catalog dimCode=\"area\" ";
		// In order: Root gives bj and sh; Current with id 1 gives bj's level, again bj and sh;
		// Child of bj gives cy; CurrentAndChild of 1 gives bj and cy; id 3 alone gives sh;
		// OrderFlag desc reverses the roots; the malformed orderby "ID;x" keeps the default order;
		// dimCode "none" lists nothing. _RowNo restarts at 1 in each tag.
		assertEquals("bj1sh2|bj1sh2|cy1|bj1cy2|sh1|sh1bj2|bj1sh2|", render(context(false),
				"<dim:catalog dimCode=\"area\" level=\"Root" + row + "level=\"Current\" id=\"1" + row
						+ "level=\"Child\" alias=\"bj" + row + "level=\"CurrentAndChild\" id=\"1" + row + "id=\"3" + row
						+ "level=\"Root\" orderby=\"OrderFlag\" orderflag=\"desc" + row
						+ "level=\"Root\" orderby=\"ID;x\" orderflag=\"desc" + row.replace("area", "none")
						+ "level=\"Root\"></dim:catalog>"));
		String link = "<dim:catalog dimCode=\"area\" id=\"2\">${DimCatalog.Link}</dim:catalog>";
		// The same catalog links to its static page, to the preview action, or, in an interactive
		// context, to the show action.
		assertEquals(SITE + "bj/cy/index.shtml", render(context(false), link));
		assertEquals("/dimension/catalog/preview?ID=2", render(context(true), link));
		AbstractExecuteContext interactive = context(false);
		interactive.setInteractive(true);
		assertEquals("/dimension/catalog/show?ID=2", render(interactive, link));
		// A Child level with no catalog given or current fails with CatalogNoAssign.
		assertEquals("Contentcore.CatalogNoAssign",
				error(() -> render(context(false), "<dim:catalog dimCode=\"area\" level=\"Child\"></dim:catalog>")));
	}

	@Test
	public void contentTagListsTheCatalogContents() {
		String row = "\">${Content.Title}</dim:content>|<dim:content ";
		// By OrderFlag desc catalog 1 gives T3 T2 T1, Hot sorts by hits 7, 4, 1 and Recent by
		// dates of 2, 1, 0 days; CurrentAndChild of bj gives T4 T3 T2 T1, so begin 1 count 2
		// leaves T3T2, begin 2 on T3 T2 T1 leaves T1, the condition drops T2, and ccid 11 has no
		// contents.
		assertEquals("T3T2T1|T1T2T3|T2T1T3|T4|T3T2|T1|T3T1||" + SITE + "news/4.shtml", render(context(false),
				"<dim:content catalogID=\"1" + row + "catalogID=\"1\" type=\"Hot" + row + "catalogID=\"1\" type=\"Recent"
						+ row + "catalogalias=\"bj\" level=\"Child" + row
						+ "catalogalias=\"bj\" level=\"CurrentAndChild\" count=\"2\" begin=\"1" + row
						+ "catalogID=\"1\" ccid=\"10\" count=\"3\" begin=\"2" + row
						+ "catalogID=\"1\" condition=\"'T2'<>Title" + row + "catalogID=\"1\" ccid=\"11" + row
						+ "catalogID=\"2\">${Content.ContentUrl}</dim:content>"));
		// An unknown catalog renders nothing instead of failing.
		assertEquals("", render(context(false), "<dim:content catalogID=\"9\">x</dim:content>"));
	}

	@Test
	public void positionTagLinksFromTheRoot() {
		// With home on, the trail starts at the site index and walks from the root bj to cy;
		// without attributes it shows only bj.
		assertEquals(A + SITE + "'>Contentcore.Index</a>/" + A + SITE + "bj/index.shtml'>bj</a>/" + A + SITE
				+ "bj/cy/index.shtml'>cy</a>|" + A + SITE + "bj/index.shtml'>bj</a>",
				render(context(false), "<dim:position catalog=\"2\" spliter=\"/\" home=\"true\"/>|<dim:position/>"));
	}

	@Test
	public void dimsTagListsTheOpenDimensions() {
		Current.getRequest().put("PageIndex", 2);
		// Only open dimensions appear, topic before area; with page size 1 and PageIndex 2 the
		// page shows area and PageTotal is 2.
		assertEquals("topic,area,|area|area2", render(context(false), "<dim:dims>${Dimension.Code},</dim:dims>|"
				+ "<dim:dims contentType=\"Article\">${Dimension.Code}</dim:dims>|"
				+ "<dim:dims pagesize=\"1\">${Dimension.Code}</dim:dims>${PageTotal}"));
	}

	@Test
	public void dimensionConditionFiltersByCatalogs() throws Exception {
		AbstractExecuteContext context = context(false);
		assertEquals("123", ids(context, false, "flags", "Dimension", "catalogid", "1", "page", "true"));
		// page=true takes the page size from ListPageSize, here 2; catalog 4, whose ListPageSize
		// is 0, gives 20 instead.
		assertEquals(2, context.getPageSize());
		insert(new ZCDimensionCatalog(), "ID", 4, "SiteID", 1, "DimensionID", 1, "ParentID", 0, "Name", "gz", "InnerCode",
				"000003", "ContentType", "Article", "ListPageSize", 0);
		assertEquals("", ids(context, false, "flags", "Dimension", "catalogid", "4", "page", "true"));
		assertEquals(20, context.getPageSize());
		// The flag list may hold other entries; Child of catalog 1 gives T4, linked to catalog 2.
		assertEquals("4", ids(context, false, "flags", "a,Dimension", "catalogid", "1", "level", "Child"));
		assertEquals("1234", ids(context, false, "flags", "Dimension", "level", "CurrentAndChild"));
		assertEquals("12345", ids(context, false, "flags", "Dimension", "catalogid", "1", "level", "Root"));
		// A comma list unions the catalogs' contents and skips IDs with no catalog; the flag must
		// be exactly Dimension, so Dimensions matches nothing.
		assertEquals("1235", ids(context, false, "flags", "Dimension", "catalogid", "1,3"));
		assertEquals("123", ids(context, false, "flags", "Dimension", "catalogid", "99,1"));
		assertEquals("", ids(context, false, "flags", "Dimensions", "catalogid", "1"));
		// Called directly, the provider adds a condition that matches nothing when none of the
		// given IDs exists.
		assertEquals("", ids(context, true, "catalogid", "98,99"));
		assertEquals("", ids(context, true, "catalogid", "99"));
		AbstractExecuteContext none = new TemplateContext(ContentCorePlugin.getStaticizeContext());
		// A context with no current catalog still serves level Root, but with no attributes at all
		// it fails with CatalogNoAssign.
		assertEquals("12345", ids(none, true, "level", "Root"));
		assertEquals("Contentcore.CatalogNoAssign", error(() -> ids(none, true)));
	}
}
