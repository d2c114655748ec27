// Stand-in for the host's @Column: type 1 String, 7 Long, 12 Date; pk columns form the key.
package com.fenvoza.framework.annotation.dao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
	int type();

	int length() default 0;

	boolean mandatory() default false;

	boolean pk() default false;
}
