// Stand-in host: the service and extension point IDs that plugin.xml names, kept in one place.
package standin;

public class Points {
	public static final String CATALOG_TYPE = "com.fenvoza.contentcore.service.CatalogTypeService";

	public static final String CORE_DATA_USER = "com.fenvoza.contentcore.service.CoreDataUserService";

	public static final String CACHE_PROVIDER = "com.fenvoza.framework.cache.CacheManager";

	public static final String TAG = "com.fenvoza.staticize.tag.TagService";

	public static final String TEMPLATE_FUNCTION = "com.fenvoza.staticize.tag.FunctionService";

	public static final String TEMPLATE_TYPE = "com.fenvoza.staticize.template.TemplateTypeService";

	public static final String CONDITION_PROVIDER = "com.fenvoza.contentcore.service.TagCatalogConditionProviderService";

	public static final String PROPERTY = "com.fenvoza.contentcore.property.PropertyService";

	public static final String MENU_PRIV = "com.fenvoza.platform.service.MenuPrivService";

	public static final String SYSTEM_TASK = "com.fenvoza.framework.schedule.SystemTaskService";

	public static final String UI = "com.fenvoza.framework.UIFacade";

	public static final String BEFORE_CONTENT_SAVE = "com.fenvoza.contentcore.point.BeforeContentSave";

	public static final String ADD_CONTENT_INDEX_FIELDS = "com.fenvoza.contentcore.point.AddContentIndexFields";

	public static final String CONTENT_EDITOR_EXTEND = "com.fenvoza.contentcore.extend.ContentEditorExtend";

	public static final String CATALOG_CONFIG_EXTEND = "com.fenvoza.contentcore.extend.CatalogConfigExtend";
}
