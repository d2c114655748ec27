// Stand-in for the host's simple tag base: onTagStart writes to pageContext; 0 skips the body.
package com.fenvoza.staticize.tag;

import com.fenvoza.framework.expression.ExpressionException;
import com.fenvoza.framework.template.AbstractTag;
import com.fenvoza.framework.template.TemplateWriter;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;

import java.util.function.UnaryOperator;

public abstract class SimpleTag extends AbstractTag {
	public abstract int onTagStart() throws TemplateRuntimeException, ExpressionException;

	@Override
	public String execute(String body, UnaryOperator<String> renderer) throws ExpressionException {
		TemplateWriter out = new TemplateWriter();
		context.setOut(out);
		int result = onTagStart();
		return out.getResult() + (result == 0 ? "" : renderer.apply(body));
	}
}
