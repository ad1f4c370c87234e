/*
 * One-argument function whose branch is fixed by the constructor's int. It collects column 0 from
 * a q9.c_2 into a list, returns vp.c0_2.a, forwards to MkyPagerListData.configureJson, or builds
 * an e0.l0_2 from a two-number list.
 */
package androidx.room;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core_fediverse.listdata.MkyPagerListData;

import java.util.List;

public final class f0_2 implements kq.l_2 {
    public final int a;

    public f0_2(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0: {
                q9.c_2 cursor = (q9.c_2) obj;
                xp.g_2 list = new xp.g_2<>();
                while (cursor.Y0()) {
                    // Each value is read as a long and narrowed to int, which keeps only the low
                    // 32 bits, so 4294967297 becomes 1. The loop stops once Y0() returns false.
                    list.add((int) cursor.getLong(0));
                }
                return ga0.a(list);
            }
            case 1:
                return vp.c0_2.a;
            case 2:
                return MkyPagerListData.configureJson((wr.f_2) obj);
            case 3: {
                List list = (List) obj;
                // Needs at least two Number elements; a shorter list throws
                // IndexOutOfBoundsException.
                return new e0.l0_2(((Number) list.get(0)).intValue(), ((Number) list.get(1)).intValue());
            }
            default:
                return vp.c0_2.a;
        }
    }
}
