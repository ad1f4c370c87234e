/*
 * Immutable span of time held as whole seconds plus a nanosecond part; ofNanos and ofMinutes
 * produce a nanosecond part between 0 and 999,999,999, so a negative span carries a negative
 * second count with positive nanos. Factories build instances through create, which reuses ZERO.
 * The other methods read the two fields to convert to milliseconds, order, compare, hash, pass the
 * span through a temporal's c calls and print it in ISO-8601 PT form. Serialization swaps in a p_2
 * delegate, and direct deserialization is refused.
 */
package j$.time;

import j$.time.chrono.ChronoLocalDate;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.math.BigInteger;

public final class Duration
        implements j$.time.temporal.o_2, Comparable, Serializable {

    /**
     * Shared zero instance; create returns it for 0 seconds and 0 nanos, and toString checks for
     * it by identity.
     */
    public static final Duration ZERO = new Duration(0, 0);

    private static final long serialVersionUID = 3078945930695997490L;

    private static final BigInteger BI_NANOS = BigInteger.valueOf(1_000_000_000L);

    public final long seconds;

    public final int nanos;

    //-----------------------------------------------------------------------

    public long toMillis() {
        long tempSeconds = this.seconds;
        long tempNanos = this.nanos;
        // For negative durations borrow one second so the nano part rounds toward negative infinity.
        if (tempSeconds < 0) {
            tempSeconds = tempSeconds + 1;
            tempNanos = tempNanos - 1_000_000_000L;
        }
        // Example: seconds -1 and nanos 999,999,999 become 0 and -1, giving 0 + (-1 / 1,000,000) =
        // 0 ms; multiplyExact and addExact throw ArithmeticException on overflow.
        long millis = Math.multiplyExact(tempSeconds, 1000);
        millis = Math.addExact(millis, tempNanos / 1000_000);
        return millis;
    }

    @Override
    public int compareTo(Object obj) {
        Duration otherDuration = (Duration) obj;
        int cmp = Long.compare(this.seconds, otherDuration.seconds);
        if (cmp != 0) {
            return cmp;
        }
        // The subtraction cannot overflow while both nano parts stay within 0 to 999,999,999.
        return this.nanos - otherDuration.nanos;
    }

    public static Duration ofNanos(long nanos) {
        // Example: -1 gives secs 0 and remainder -1, which the branch below shifts to -1 second
        // plus 999,999,999 nanos.
        long secs = nanos / 1_000_000_000;
        int nos = (int) (nanos % 1_000_000_000);
        if (nos < 0) {
            nos += 1_000_000_000;
            secs -= 1;
        }
        return Duration.create(secs, nos);
    }

    public static Duration ofMinutes(long minutes) {
        // Overflow of minutes times 60 throws ArithmeticException instead of wrapping.
        long secs = Math.multiplyExact(minutes, 60);
        return Duration.create(secs, 0);
    }

    //-----------------------------------------------------------------------

    public static Duration create(long seconds, int nanoAdjustment) {
        // Reuse the shared zero instance when both parts are zero.
        if ((seconds | nanoAdjustment) == 0) {
            return ZERO;
        }
        // No range check is made here or in the constructor, so callers must pass nanos already
        // within 0 to 999,999,999.
        return new Duration(seconds, nanoAdjustment);
    }

    public Duration(long seconds, int nanos) {
        super();
        this.seconds = seconds;
        this.nanos = nanos;
    }

    @Override
    public j$.time.temporal.l_2 v(ChronoLocalDate temporal) {
        j$.time.temporal.l_2 result = temporal;
        // Each nonzero part goes through c separately, seconds first and then nanos, and a zero
        // part leaves the result untouched.
        if (this.seconds != 0) {
            result = result.c(this.seconds, j$.time.temporal.a_2.SECONDS);
        }
        if (this.nanos != 0) {
            result = result.c(this.nanos, j$.time.temporal.a_2.NANOS);
        }
        return result;
    }

    //-----------------------------------------------------------------------

    @Override
    public boolean equals(Object otherDuration) {
        if (this == otherDuration) {
            return true;
        }
        if (otherDuration instanceof Duration) {
            Duration other = (Duration) otherDuration;
            return this.seconds == other.seconds &&
                this.nanos == other.nanos;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the high and low halves of seconds into an int and adds 51 times nanos; equal
        // durations hash alike because equals compares the same two fields.
        return ((int) (seconds ^ (seconds >>> 32))) + (51 * nanos);
    }

    //-----------------------------------------------------------------------

    @Override
    public String toString() {
        if (this == ZERO) {
            return "PT0S";
        }
        long secs = seconds;
        int nos = nanos;
        // With a fraction, a negative span's whole seconds are one too low, so secs moves toward
        // zero; for seconds -1 and nanos 500,000,000, secs becomes 0.
        if (secs < 0 && nos > 0) {
            secs++;
        }
        long hours = secs / 3600;
        int minutes = (int) ((secs % 3600) / 60);
        int remainingSecs = (int) (secs % 60);
        StringBuilder buf = new StringBuilder(24);
        buf.append("PT");
        if (hours != 0) {
            buf.append(hours).append('H');
        }
        if (minutes != 0) {
            buf.append(minutes).append('M');
        }
        // Whole hours or minutes with nothing left end here, so 3600 seconds gives PT1H; a zero
        // duration that is not the ZERO instance goes on to print PT0S because buf holds only PT.
        if (remainingSecs == 0 && nos == 0 && buf.length() > 2) {
            return buf.toString();
        }
        if (seconds < 0 && nos > 0) {
            if (remainingSecs == 0) {
                // Here the span lies between -1 and 0 seconds, so the sign must be written by
                // hand; the example above prints PT-0.5S.
                buf.append("-0");
            } else {
                buf.append(remainingSecs);
            }
        } else {
            buf.append(remainingSecs);
        }
        if (nanos > 0) {
            int pos = buf.length();
            // Append a padded nine-digit fraction behind a leading digit that is then replaced by '.'.
            if (this.seconds < 0 && this.nanos > 0) {
                buf.append(2_000_000_000 - this.nanos);
            } else {
                buf.append(this.nanos + 1_000_000_000);
            }
            // Trailing zeros are dropped; for nanos in range the leading digit is always 1, so the
            // loop stops before pos.
            while (buf.charAt(buf.length() - 1) == '0') {
                buf.setLength(buf.length() - 1);
            }
            buf.setCharAt(pos, '.');
        }
        buf.append('S');
        return buf.toString();
    }

    //-----------------------------------------------------------------------
    private Object writeReplace() {
        // Serialization writes a p_2 built from type byte 1 and this object in place of this
        // object's fields.
        return new p_2((byte) 1, this);
    }

    private void readObject(ObjectInputStream s)
            throws InvalidObjectException {
        // Reading a Duration's own fields from a stream always fails with InvalidObjectException,
        // matching writeReplace, which never writes those fields.
        throw new InvalidObjectException("Deserialization via serialization delegate");
    }

}
