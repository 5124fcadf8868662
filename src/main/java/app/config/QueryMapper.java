/*
 * Function applied to an SQLiteDatabase. It runs the stored SQL with no bind arguments and passes
 * the cursor, through SqlStore.withCursor, to a CursorTask built from the stored store, parameter
 * map and result builder.
 */
package app.config;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import result.ResultBuilder;
import store.SqlStore;
import store.StoreFunction;
import tasks.CursorTask;

public final class QueryMapper implements StoreFunction {
    public final Object params;
    public final Object sql;
    public final Object target;
    public final Object helper;

    public QueryMapper(Object target, Object sql, Object params, Object helper) {
        this.target = target;
        this.sql = sql;
        this.params = params;
        this.helper = helper;
    }

    @Override
    public final Object apply(Object obj) {
        // The fields are typed Object and cast only here, so a wrong type fails as
        // ClassCastException when apply runs, not in the constructor.
        SqlStore store = (SqlStore) target;
        return SqlStore.withCursor(((SQLiteDatabase) obj).rawQuery((String) sql, new String[0]),
                new CursorTask(store, (Map) params, (ResultBuilder) helper, 5));
    }
}
