/*
 * Holds stateless helpers: an int code mapper, a helper that always throws, an sRGB-style curve
 * and a forwarding callback. There are no fields, so the methods share nothing and need no call
 * order.
 */
package androidx.room;

public final class a_2 implements h2.m_2, h6.s_2.a_2 {
    /**
     * Maps 1 to 0, 2 to 1 and 3 to 1000. Any other input throws a NullPointerException.
     */
    public static int b(int i) {
        if (i == 1) {
            return 0;
        }
        if (i != 2) {
            if (i == 3) {
                return 1000;
            }
            throw null;
        }
        return 1;
    }

    public static void c(Object obj, String str) {
        String message = new StringBuilder(str).append(obj).toString();
        throw new IllegalStateException(message.toString());
    }

    // sRGB encoding curve, mirrored for negative input
    @Override
    public double a(double d10) {
        double d11;
        double d12;
        if (d10 < 0.0d) {
            d12 = -d10;
        } else {
            d12 = d10;
        }
        // Example: 0.5 gives 1.055·0.5^(1/2.4) − 0.055 ≈ 0.735. 0.001 is below the cutoff and
        // gives 0.001·12.92 = 0.01292, and −0.5 gives −0.735.
        if (d12 >= 0.0031308049535603718d) {
            d12 = Math.pow(d12, 0.4166666666666667d) - 0.05213270142180095d;
            d11 = 0.9478672985781991d;
        } else {
            d11 = 0.07739938080495357d;
        }
        return Math.copySign(d12 / d11, d10);
    }

    @Override
    public void invoke(Object obj) {
        ((q6.e_2.a_2) obj).a();
    }
}
