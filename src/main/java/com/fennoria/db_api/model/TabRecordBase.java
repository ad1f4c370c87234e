/*
 * Abstract base for tab records; subclasses supply a did and a RowType.
 */
package com.fennoria.db_api.model;

import com.fennoria.domain.RowType;

public abstract class TabRecordBase {
    public abstract long getDid();

    public abstract RowType getRowType();
}
