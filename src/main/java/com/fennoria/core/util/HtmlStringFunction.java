/*
 * Function2 adapter that casts its two arguments and forwards them to
 * AnnotatedString_fromHtmlCompatKt.appendText, returning that call's result.
 */
package com.fennoria.core.util;

import kotlin.jvm.functions.Function2;

public final class HtmlStringFunction implements Function2 {
    @Override
    public final Object invoke(Object o, Object o1) {
        return AnnotatedString_fromHtmlCompatKt.appendText((k3.b_2.b_3) o, (String) o1);
    }
}
