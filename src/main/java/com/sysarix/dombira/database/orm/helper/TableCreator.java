/*
 * Static helpers that turn an entity class into SQL and column metadata. createTable composes the
 * CREATE statement, and the getters give BaseDao the same table name, column list and key test, so
 * the DAO and the schema are derived from one source.
 */
package com.sysarix.dombira.database.orm.helper;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates an entity's table from its annotations. Both annotation families (database.orm with
 * name, database.sqlite with value) are read, because the helpers mix them.
 */
public class TableCreator {

	public static void createTable(SQLiteDatabase db, Class clazz) {
		// For Lis this gives "CREATE TABLE IF NOT EXISTS lis (id TEXT, title TEXT, his_id TEXT,
		// PRIMARY KEY (id, his_id))", with columns in the order the fields are returned.
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
		sql.append(getTableName(clazz)).append(" (");
		List<String> keys = new ArrayList<String>();
		String separator = "";
		for (Field field : getColumnFields(clazz)) {
			Class type = field.getType();
			sql.append(separator).append(getColumnName(field))
					.append(type == Integer.class || type == int.class ? " INTEGER" : " TEXT");
			separator = ", ";
			if (isPrimaryKey(field)) {
				keys.add(getColumnName(field));
			}
		}
		if (!keys.isEmpty()) {
			// Several key fields become one composite table-level key rather than a separate key
			// for each column.
			sql.append(", PRIMARY KEY (").append(String.join(", ", keys)).append(")");
		}
		db.execSQL(sql.append(")").toString());
	}

	public static String getTableName(Class clazz) {
		com.sysarix.dombira.database.orm.annotation.Table table = (com.sysarix.dombira.database.orm.annotation.Table) clazz
				.getAnnotation(com.sysarix.dombira.database.orm.annotation.Table.class);
		if (table != null) {
			return table.name();
		}
		// The class must carry one of the two Table annotations; this fallback is reached only
		// when the orm one is absent.
		return ((com.sysarix.dombira.database.sqlite.annotation.Table) clazz
				.getAnnotation(com.sysarix.dombira.database.sqlite.annotation.Table.class)).value();
	}

	/** The class's own fields that carry a column annotation, in declaration order. */
	public static List<Field> getColumnFields(Class clazz) {
		List<Field> fields = new ArrayList<Field>();
		// Inherited fields are never seen, so an entity subclass must redeclare every column it
		// stores. setAccessible lets BaseDao read and write the private fields.
		for (Field field : clazz.getDeclaredFields()) {
			if (getColumnName(field) != null) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	public static String getColumnName(Field field) {
		com.sysarix.dombira.database.orm.annotation.Column column = field
				.getAnnotation(com.sysarix.dombira.database.orm.annotation.Column.class);
		if (column != null) {
			// When a field carries both Column annotations, the orm one wins.
			return column.name();
		}
		com.sysarix.dombira.database.sqlite.annotation.Column sqliteColumn = field
				.getAnnotation(com.sysarix.dombira.database.sqlite.annotation.Column.class);
		// Null means the field is not a column, which is the test getColumnFields filters on.
		return sqliteColumn == null ? null : sqliteColumn.value();
	}

	public static boolean isPrimaryKey(Field field) {
		return field.isAnnotationPresent(com.sysarix.dombira.database.orm.annotation.PrimaryKey.class)
				|| field.isAnnotationPresent(com.sysarix.dombira.database.sqlite.annotation.PrimaryKey.class);
	}
}
