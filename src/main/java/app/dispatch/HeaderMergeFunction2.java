/*
 * Routes a two-argument call by the stored kind. Kind 0 takes a header name and its list of values
 * and passes them on to a wrapped emit function, dropping Content-Length and Content-Type. Any
 * other kind hands the target, Composer and Integer to a tap-menu content lambda.
 */
package app.dispatch;

import androidx.compose.runtime.Composer;

import app.dispatch.r_2;

import com.fennoria.tab_edit.compose.TabEditItemTapMenuKt;

import i1.r1_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HeaderMergeFunction2 implements Function2 {
    public final Object target;
    public final int kind;

    public HeaderMergeFunction2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0:
                Function2 emit = (Function2) target;
                String name = (String) p1;
                List<String> values = (List<String>) p2;
                // These getClass calls act as null checks: a null name or null value list throws
                // NullPointerException before anything is emitted.
                name.getClass();
                values.getClass();
                // Content-Length と Content-Type は emit しない
                if ("Content-Length".equals(name)) {
                    return Unit.INSTANCE;
                } else if ("Content-Type".equals(name)) {
                    return Unit.INSTANCE;
                } else if (!r_2.a.contains(name)) {
                    // Cookie は "; " 区切り、その他は "," で結合
                    String separator = "Cookie".equals(name) ? "; " : ",";
                    // Names not in r_2.a get exactly one emit call with the merged string. Names
                    // in r_2.a get one call per value, so an empty list emits nothing.
                    String merged = wp.q_2.L(values, separator, null, null, null, 62);
                    emit.invoke(name, merged);
                } else {
                    // 値ごとに個別に emit
                    for (String v : values) {
                        emit.invoke(name, v);
                    }
                }
                return Unit.INSTANCE;
            default:
                // Every kind other than 0 ends here, so target must be an r1_2 and p1 a Composer.
                return TabEditItemTapMenuKt.tapMenuContentLambda((r1_2) target, (Composer) p1, (Integer) p2);
        }
    }
}
