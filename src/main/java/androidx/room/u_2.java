/*
 * Ignores its argument and always throws a new vp.l_2(0).
 */
package androidx.room;

public final class u_2 implements kq.l_2 {
    @Override
    public final Object invoke(Object obj) {
        throw new vp.l_2(0);
    }
}
