package com.fennoria.core.util;

import kq.p_2;

/**
 * Stateless adapter that passes its two arguments, cast to an annotated-string builder and a
 * String, to appendText.
 */
public final class HtmlStringFunction implements p_2 {
    @Override
    public final Object invoke(Object o, Object o1) {
        return AnnotatedString_fromHtmlCompatKt.appendText((k3.b_2.b_3) o, (String) o1);
    }
}
