/*
 * Serves as a four-argument cursor factory. Each call first reports the query to the tracer
 * through a QueryWrapper, then builds a plain SQLiteCursor from the driver, edit table and query.
 */
package app.sqlite;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import java.util.Objects;

import functions.QuadFunction;

import sqliteapi.QueryTracer;

public final class CursorFactoryAdapter implements QuadFunction {
    public final QueryTracer tracer;

    public CursorFactoryAdapter(QueryTracer queryTracer) {
        this.tracer = queryTracer;
    }

    @Override
    public final Object invoke(Object databaseArg, Object driverArg, Object editTableArg, Object queryArg) {
        SQLiteDatabase database = (SQLiteDatabase) databaseArg;
        SQLiteCursorDriver driver = (SQLiteCursorDriver) driverArg;
        String editTable = (String) editTableArg;
        SQLiteQuery query = (SQLiteQuery) queryArg;
        // A null query fails here with NullPointerException, before the tracer is called or a
        // cursor is made.
        QueryWrapper queryWrapper = new QueryWrapper(Objects.requireNonNull(query));
        this.tracer.trace(queryWrapper);
        return new SQLiteCursor(driver, editTable, query);
    }
}
