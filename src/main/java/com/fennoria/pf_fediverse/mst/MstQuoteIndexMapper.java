package com.fennoria.pf_fediverse.mst;

import kq.l_2;

import w.g2_2;

// Several one-argument lambda bodies in one class; kind selects which one runs.
public final class MstQuoteIndexMapper implements l_2 {
    public final int kind;
    public MstQuoteIndexMapper(int kind) { this.kind = kind; }

    /**
     * Kind 0 takes a String, and any other kind takes a non-null Integer that is unboxed into a
     * new g2_2 on each call.
     */
    @Override
    public Object invoke(Object input) {
        switch (kind) {
            case 0: return MstQuoteAreaKt.ignoreHashtagClick((String) input);
            default: return new g2_2(((java.lang.Integer) input).intValue());
        }
    }
}
