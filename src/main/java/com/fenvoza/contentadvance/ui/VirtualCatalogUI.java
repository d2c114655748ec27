/*
 * Backs the virtual catalog edit screen. init fills the form from the catalog row, its content
 * type, catalog type, site and any ZCVirtualCatalog record, and initCondition fills the condition
 * editor. save checks name, alias and path, then writes the catalog and its ZCVirtualCatalog row
 * in one transaction and refreshes the catalog cache. getContentList pages the contents a virtual
 * catalog selects. A ZCVirtualCatalog row uses the same ID as its catalog, and each method finds
 * it that way.
 */
package com.fenvoza.contentadvance.ui;

import com.fenvoza.block.service.AutoBlockUtil;
import com.fenvoza.block.service.ContentConditionService;
import com.fenvoza.contentcore.ICatalogType;
import com.fenvoza.contentcore.IContentType;
import com.fenvoza.contentcore.bl.CatalogBL;
import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.property.impl.CatalogUndoEnable;
import com.fenvoza.contentcore.resource.ResourceUtil;
import com.fenvoza.contentcore.service.CatalogTypeService;
import com.fenvoza.contentcore.service.ContentTypeService;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.annotation.Verify;
import com.fenvoza.framework.cache.CacheManager;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.security.PrivCheck;
import com.fenvoza.framework.ui.control.DataListAction;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.util.PlatformUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCResources;
import com.fenvoza.schema.ZCSite;
import com.fenvoza.schema.ZCVirtualCatalog;

import java.util.Date;

@Alias("VirtualCatalog")
public class VirtualCatalogUI extends UIFacade {
  @Priv
  public void initCondition() {
    long id = $L("ID");
    String contentType = $V("ContentType");
    if (id != 0L) {
      ZCVirtualCatalog schema = new ZCVirtualCatalog();
      schema.setID(id);
      if (schema.fill()) {
        String ownContentType = AutoBlockUtil.getContentType(schema.getConditions());
        // && binds tighter than ||, so this reads (type requested and equal) or (none requested
        // and stored type present). Example: stored type Article with request type Image gives
        // false, so the stored conditions are not used for the editor fields.
        if (StringUtil.isNotNull(contentType) && contentType.equals(ownContentType)
            || (StringUtil.isNull(contentType) && StringUtil.isNotNull(ownContentType))) {
          Response.putAll(AutoBlockUtil.getCondition(schema.getConditions(), schema.getSiteID()));
          $S("AllCondition", AutoBlockUtil.getAllCondition(schema.getConditions(), schema.getSiteID()));
          return;
        }
        // Reached only on a type mismatch: the raw string is returned, and execution falls through
        // to the blank editor for the current site below.
        $S("Conditions", schema.getConditions());
      }
    }
    Response.putAll(AutoBlockUtil.getCondition("", SiteBL.getCurrentSite()));
    $S("AllCondition", AutoBlockUtil.getAllCondition("", SiteBL.getCurrentSite()));
  }

  @Priv("com.fenvoza.cms.Catalog.Edit.${ID}")
  @Verify(ignoredKeys = "Conditions")
  public void save() {
    long catalogID = $L("ID");

    ZCCatalog catalog = new ZCCatalog();
    catalog.setID(catalogID);
    if (!catalog.fill()) {
      fail(Lang.get("Contentcore.SaveSelectCheckError"));
      return;
    }
    // Name, alias and path clashes are checked in that order, and the first one found ends the
    // save before any transaction exists.
    String alias = $V("Alias").trim();
    String name = $V("Name").trim();
    if (CatalogBL.isNameExists(name, catalog.getSiteID(), catalog.getParentID(), catalog.getID())) {
      fail(Lang.get("Contentcore.CatalogNameExists"));
      return;
    }
    if (CatalogBL.isAliasExists(alias, catalog.getSiteID(), catalog.getID())) {
      fail(Lang.get("Contentcore.Catalog.AliasExists", alias));
      return;
    }
    String newPath = $V("Path");
    // The normalized path is written back into Request so that checkAttribute and setValue below
    // see the same value that was checked and is later created as a folder.
    newPath = CatalogBL.dealCatalogPath(newPath);
    Request.put("Path", newPath);
    if (CatalogBL.isPathExists(newPath, catalog.getSiteID(), catalog.getID())) {
      fail(Lang.get("Contentcore.Catalog.PathExists", newPath));
      return;
    }

    Transaction trans = new Transaction();
    // checkAttribute receives the transaction and returns a message on failure; a non-empty result
    // aborts before anything is committed.
    String checkResult = CatalogBL.checkAttribute(catalog, Request, trans);
    if (StringUtil.isNotNull(checkResult)) {
      fail(checkResult);
      return;
    }
    trans.add(catalog, Transaction.UPDATE);

    ZCVirtualCatalog virtualCatalog = new ZCVirtualCatalog();
    virtualCatalog.setID(catalog.getID());
    // An existing row is updated from the request through setValue; a new row is built by hand
    // with the conditions, user, time, current site and content type, then inserted.
    if (virtualCatalog.fill()) {
      virtualCatalog.setValue(Request);
      trans.add(virtualCatalog, Transaction.UPDATE);
    } else {
      virtualCatalog.setID(catalog.getID());
      virtualCatalog.setConditions($V("Conditions"));
      virtualCatalog.setAddTime(new Date());
      virtualCatalog.setAddUser(User.getUserName());
      virtualCatalog.setSiteID(SiteBL.getCurrentSite());
      virtualCatalog.setContentType($V("ContentType"));
      trans.add(virtualCatalog, Transaction.INSERT);
    }
    // The folder and the cache entry are touched only after the commit succeeds, so a failed write
    // changes neither.
    if (trans.commit()) {
      // 创建文件夹
      FileUtil.mkdir(newPath);
      CacheManager.set("ContentCoreCache", "Catalog", catalog.getID(), catalog);
      success(Lang.get("Common.ModifySuccess"));
    } else {
      fail(Lang.get("Common.ModifyFailed"));
    }

  }

  @Priv
  public void init() {
    long catalogID = $L("ID");
    if (catalogID != 0L) {
      ZCCatalog schema = new ZCCatalog();
      schema.setID(catalogID);
      // The fill result is not checked, so an unknown ID goes on with the schema as it stands.
      schema.fill();
      Mapx<String, Object> mapx = schema.toMapx();
      Response.putAll(mapx);
      if (ObjectUtil.empty(schema.getLogoFile())) {
        $S("LogoSrc", "../platform/images/addpicture.png");
      } else {
        String coverpath = schema.getLogoFile();
        // Thumbnail name: the part before the last dot, then _120x120 and the extension, so
        // upload/logo.png becomes upload/logo_120x120.png.
        coverpath = coverpath.substring(0, coverpath.lastIndexOf(".")) + "_120x120." + FileUtil.getExtension(coverpath);
        $S("LogoSrc", "../preview/" + SiteUtil.getDAO(schema.getSiteID()).getPath() + "/" + coverpath);
        ZCResources rschema = ResourceUtil.getDAOByPath(schema.getLogoFile());
        if (rschema != null) {
          $S("ResourceID", rschema.getID());
        }
      }
      IContentType ct = ContentTypeService.getContentType(schema.getContentType(), schema.getSiteID());
      $S("DetailTemplateType", ct.getDetailTemplateTypeID());
      $S("ListTemplateType", ct.getListTemplateTypeID());

      if (schema.getParentID() != 0L) {
        $S("PAlias", CatalogUtil.getDAO(schema.getParentID()).getAlias());
      }
      $S("SitePath", SiteUtil.getDAO(schema.getSiteID()).getPath());
      ICatalogType catalogType = (ICatalogType) CatalogTypeService.getInstance().get(schema.getType());
      if (!ObjectUtil.empty(catalogType)) {
        $S("CanHasChild", catalogType.canHasChild());
        $S("IsContentTypeFixed", catalogType.isContentTypeFixed());
      }
      ZCVirtualCatalog virtualCatalog = new ZCVirtualCatalog();
      virtualCatalog.setID(catalogID);
      if (virtualCatalog.fill()) {
        $S("Conditions", virtualCatalog.getConditions());
      }
    }
    // Evaluated even when ID is 0, giving a privilege string ending in .0.
    boolean hasCatalogEditPriv = PrivCheck.check("com.fenvoza.cms.Catalog.Edit." + catalogID);
    $S("HasCatalogEditPriv", hasCatalogEditPriv);
    // Set after the content-type value above, so this list template type is the one returned.
    $S("ListTemplateType", "VirContentList");
    if (StringUtil.isNotEmpty($V("CatalogType"))) {
      $S("Type", $V("CatalogType"));
    }
    ZCSite site = SiteUtil.getDAO(SiteBL.getCurrentSite());
    // Read from the current site, not the catalog's site.
    $S("CatalogUndoEnable", CatalogUndoEnable.getValue(site.getConfigProps()));

  }

  @Priv
  public void getContentList(DataListAction dla) {
    long id = $L("CatalogID");

    // A missing ID or an unknown catalog yields an empty table rather than an error.
    if (id == 0) {
      dla.bindData(new DataTable());
      return;
    }

    ZCCatalog catalog = new ZCCatalog();
    catalog.setID(id);
    if (!catalog.fill()) {
      dla.bindData(new DataTable());
      return;
    }
    IContentType contentType = ContentTypeService.getContentType(catalog.getContentType());

    DataTable dt = new DataTable();

    ZCVirtualCatalog schema = new ZCVirtualCatalog();
    schema.setID(id);
    // Without a virtual record the list falls back to every ZCContent row of the catalog's site
    // and content type whose Status is 30.
    if (!schema.fill()) {
      Q q = new Q()
          .select("*")
          .from("ZCContent")
          .where()
          .eq("SiteID", catalog.getSiteID())
          .and()
          .eq("ContentTypeID", catalog.getContentType())
          .and()
          .eq("Status", 30);
      dla.setTotal(q);
      dt = q.executePagedDataTable(dla.getPageSize(), dla.getPageIndex());
    } else {
      // With a record, the stored conditions and the site stored on that record select both the
      // page rows and the total count.
      dt = ContentConditionService.getInstance().getListDataTable(null, schema.getConditions(), schema.getSiteID(),
          dla.getPageSize(), dla.getPageIndex(), true);

      dla.setTotal(ContentConditionService.getInstance().getDataCount(schema.getConditions(), schema.getSiteID(), true, true));
    }
    // Each row gets the same quick-edit URL from the catalog's content type, and Status codes are
    // turned into labels through the ContentStatus code map.
    if (dt != null && dt.getRowCount() > 0) {
      dt.insertColumn("QuickEditUrl");
      for (int i = 0; i < dt.getRowCount(); i++) {
        dt.set(i, "QuickEditUrl", contentType.getQuickEditURL());
      }
      dt.decodeColumn("Status", PlatformUtil.getCodeMap("ContentStatus"));
    }
    dla.bindData(dt);
  }

}
