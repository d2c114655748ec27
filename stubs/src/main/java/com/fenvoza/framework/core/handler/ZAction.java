// Stand-in for the host's ZAction: the HTML a page action writes.
package com.fenvoza.framework.core.handler;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ZAction {
	private final StringWriter out = new StringWriter();

	private final HttpResponse response = new HttpResponse();

	public void writeHTML(String html) {
		out.write(html);
	}

	public HttpResponse getResponse() {
		return response;
	}

	public String getHTML() {
		return out.toString();
	}

	public class HttpResponse {
		public PrintWriter getWriter() {
			return new PrintWriter(out, true);
		}
	}
}
