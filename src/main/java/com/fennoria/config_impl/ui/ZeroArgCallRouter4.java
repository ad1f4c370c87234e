/*
 * Runs one of two no-argument actions on a stored value chosen by selector. Selector 0 formats a
 * reply ticker log from it; any other value wraps a byte array in a new or.a_2.
 */
package com.fennoria.config_impl.ui;

public final class ZeroArgCallRouter4 implements kq.a_2 {
    public final Object target;
    public final int selector;

    public ZeroArgCallRouter4(Object arg, int type) {
        this.selector = type;
        this.target = arg;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return NotificationSettingsFragment.formatReplyTickerLog(target);
            default:
                byte[] x = (byte[]) target;
                int streamEncodingVersion = dp.a_2.a;
                or.a_2 stream = new or.a_2();
                // A null target fails here with NullPointerException when its length is read.
                stream.I(x.length, x);
                return stream;
        }
    }
}
