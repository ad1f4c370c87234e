/*
 * Holds a start and an end as longs, with no check on their order.
 */
package app.model;

public final class TimeRange {
    public final long start;
    public final long end;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
