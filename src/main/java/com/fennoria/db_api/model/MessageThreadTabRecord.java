/*
 * Mutable tab record for a direct-message thread row. It always reports RowType.DM and holds a
 * did, a DM user id and a count, all set by callers.
 */
package com.fennoria.db_api.model;

import com.fennoria.domain.RowType;

public final class MessageThreadTabRecord extends TabRecordBase {
    /**
     * Both ids start at -1 and keep that value until a setter assigns them.
     */
    private long did = -1;
    private long dmUserId = -1;

    /**
     * Starts at 0 until setCount is called.
     */
    private int count;

    @Override
    public long getDid() {
        return this.did;
    }

    public void setDid(long did) {
        this.did = did;
    }

    @Override
    public RowType getRowType() {
        return RowType.DM;
    }

    public final long getDmUserId() {
        return dmUserId;
    }

    public final void setDmUserId(long dmUserId) {
        this.dmUserId = dmUserId;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }
}
