/*
 * List entry of type CURSOR that carries a long cursor and passes -1 as the second ListData
 * argument.
 */
package com.fennoria.db_api.listdata;

public final class CursorListData extends ListData {
    private final long cursor;

    public CursorListData(long cursor) {
        super(Type.CURSOR, -1);
        this.cursor = cursor;
    }

    public final long getCursor() {
        return cursor;
    }
}
