// Stand-in host: the request dispatcher. Finds a UI method by alias, checks @Priv, runs it, commits.
package standin;

import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.template.types.InteractiveTemplate;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.data.DataCollection;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.security.PrivCheck;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.ui.control.DataListAction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Dispatcher {
	/**
	 * What a request gave: the Response map, the method's return value, the HTML written and the
	 * bound list.
	 */
	public static class Result {
		public Mapx<String, Object> response;

		public Object value;

		public String html;

		public DataListAction list;
	}

	/**
	 * A method of a registered UI class whose own @Alias, or whose class's @Alias + "." + name, is
	 * the alias.
	 */
	public static Method find(String alias) {
		for (Object item : ExtendManager.getItems(Points.UI)) {
			Class<?> clazz = (Class<?>) item;
			Alias classAlias = clazz.getAnnotation(Alias.class);
			for (Method m : clazz.getMethods()) {
				Alias a = m.getAnnotation(Alias.class);
				if (a != null ? a.value().equals(alias)
						: classAlias != null && (classAlias.value() + "." + m.getName()).equals(alias)) {
					return m;
				}
			}
		}
		return null;
	}

	/**
	 * Runs a UI method within the current request, handing it arg when it takes a parameter.
	 */
	public static Object call(String alias, Object arg) {
		Method m = find(alias);
		if (m == null) {
			throw new IllegalArgumentException("No UI method " + alias);
		}
		try {
			Object ui = m.getDeclaringClass().getDeclaredConstructor().newInstance();
			return m.getParameterCount() == 0 ? m.invoke(ui) : m.invoke(ui, arg);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Runs alias as a web request of user (null: nobody logged in), then commits the request's
	 * transaction. A .zhtml alias renders that view.
	 */
	public static Result run(String alias, DataCollection request, String user) {
		User.setUserName(user);
		Current.init(request);
		Result r = new Result();
		r.response = Current.getResponse();
		if (alias.endsWith(".zhtml")) {
			r.html = Views.render(alias, request);
			return r;
		}
		Method m = find(alias);
		if (m == null) {
			throw new IllegalArgumentException("No UI method " + alias);
		}
		if (!allowed(m.getAnnotation(Priv.class), request)) {
			r.response.put("_Status", 0);
			r.response.put("_Message", Lang.get("Common.NoPrivilege"));
			return r;
		}
		Object arg = null;
		if (m.getParameterCount() == 1) {
			Class<?> type = m.getParameterTypes()[0];
			// A method that reads a page context gets the current site's, as <host:list> hands it on a page.
			arg = type == ZAction.class ? new ZAction() : type == DataListAction.class ? new DataListAction()
					: type == AbstractExecuteContext.class ? new InteractiveTemplate().getContext(SiteBL.getCurrentSite(), User.isLogin()) : null;
		}
		r.value = call(alias, arg);
		r.html = arg instanceof ZAction ? ((ZAction) arg).getHTML() : null;
		r.list = arg instanceof DataListAction ? (DataListAction) arg : null;
		Current.getTransaction().commit();
		return r;
	}

	private static boolean allowed(Priv priv, DataCollection request) {
		if (priv == null || !priv.login()) {
			return true;
		}
		if (!User.isLogin()) {
			return false;
		}
		if (priv.value().isEmpty()) {
			return true;
		}
		Matcher matcher = Pattern.compile("\\$\\{(\\w+)\\}").matcher(priv.value());
		StringBuffer code = new StringBuffer();
		while (matcher.find()) {
			matcher.appendReplacement(code, Matcher.quoteReplacement(String.valueOf(request.get(matcher.group(1)))));
		}
		matcher.appendTail(code);
		return PrivCheck.check(code.toString());
	}
}
