/*
 * Calls Y0() on the q9.c_2 argument and returns the result boxed as a Boolean.
 */
package androidx.room;

public final class d0_2 implements kq.l_2 {
    @Override
    public final Object invoke(Object obj) {
        boolean hasNext;
        q9.c_2 cursor = (q9.c_2) obj;
        hasNext = cursor.Y0();
        return Boolean.valueOf(hasNext);
    }
}
