/*
 * Field annotation kept at runtime and read by TableCreator.getColumnName through value, but only
 * when the database.orm Column is absent.
 */
package com.sysarix.dombira.database.sqlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The column a field is stored in; fields without it are not stored.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
	String value();
}
