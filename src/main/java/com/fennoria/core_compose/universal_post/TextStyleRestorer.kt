/*
 * Rebuilds a value from a stored form, with the conversion chosen by the kind fixed at
 * construction: kind 0 hands a Float to onFloatValue, kind 1 turns a positional list into a k1_2,
 * and any other kind returns Unit. In the kind 1 branch each list slot is read by a fixed index,
 * and most slots pass through a converter object on e1_2 and are then cast to the expected type,
 * so the list layout must match whatever produced it. Optional slots treat false and null alike as
 * absent.
 */
package com.fennoria.core_compose.universal_post

import g2.u0_2
import g2.x1_2
import k3.e1_2
import k3.k1_2
import o3.x_2
import r3.c_2
import v3.i_2
import y3.o_2

/**
 * kind is checked on every call, so one instance always decodes one input shape. An argument of
 * the wrong shape fails its cast with a ClassCastException.
 */
class TextStyleRestorer(
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> return onFloatValue(arg as Float)
            1 -> {
                // The list must hold at least 14 entries, since index 13 is read. Index 5 is never
                // read, and the sixth k1_2 argument below is a literal null.
                val args = arg as List<*>
                val colorValue = args[0]
                val fontSizeValue = args[1]
                val fontWeightValue = args[2]
                val fontStyleValue = args[3]
                val fontSynthesisValue = args[4]
                val fontFeatureSettingsValue = args[6]
                val letterSpacingValue = args[7]
                val baselineShiftValue = args[8]
                val textGeometricTransformValue = args[9]
                val localeListValue = args[10]
                val backgroundValue = args[11]
                val textDecorationValue = args[12]
                val shadowValue = args[13]

                // false は色の指定なしを表す
                val color =
                    (if (colorValue != null) {
                        // An Int goes through f2.b_2.b and false picks u0_2.n. A null entry
                        // reaches the !! and throws a NullPointerException, so this slot must not
                        // be null.
                        if (colorValue == false) u0_2.n else f2.b_2.b(colorValue as Int)
                    } else {
                        null
                    })!!
                val fontSize =
                    (if (fontSizeValue != null) e1_2.v.b.invoke(fontSizeValue) as o_2 else null)!!.a
                val fontWeight =
                    if (fontWeightValue == false || fontWeightValue == null) {
                        null
                    } else {
                        e1_2.m.b.invoke(fontWeightValue) as o3.e0_2
                    }
                val fontStyle =
                    if (fontStyleValue == false || fontStyleValue == null) {
                        null
                    } else {
                        e1_2.t.b.invoke(fontStyleValue) as x_2
                    }
                val fontSynthesis =
                    if (fontSynthesisValue == false || fontSynthesisValue == null) {
                        null
                    } else {
                        e1_2.u.b.invoke(fontSynthesisValue) as o3.y_2
                    }
                // This slot is taken as is, with no converter. Unlike the other optional slots, a
                // false here is not mapped to null and fails the cast.
                val fontFeatureSettings = fontFeatureSettingsValue as String?
                val letterSpacing =
                    (if (letterSpacingValue != null) e1_2.v.b.invoke(letterSpacingValue) as o_2 else null)!!.a
                val baselineShift =
                    if (baselineShiftValue == false || baselineShiftValue == null) {
                        null
                    } else {
                        e1_2.n.b.invoke(baselineShiftValue) as v3.a_2
                    }
                val textGeometricTransform =
                    if (textGeometricTransformValue == false || textGeometricTransformValue == null) {
                        null
                    } else {
                        e1_2.k.b.invoke(textGeometricTransformValue) as v3.l_2
                    }
                val localeList =
                    if (localeListValue == false || localeListValue == null) {
                        null
                    } else {
                        e1_2.y.b.invoke(localeListValue) as c_2
                    }
                val background =
                    (if (backgroundValue != null) {
                        // The same rules apply as for color: false gives u0_2.n, an Int is
                        // converted, and null throws.
                        if (backgroundValue == false) u0_2.n else f2.b_2.b(backgroundValue as Int)
                    } else {
                        null
                    })!!
                val textDecoration =
                    if (textDecorationValue == false || textDecorationValue == null) {
                        null
                    } else {
                        e1_2.j.b.invoke(textDecorationValue) as i_2
                    }
                val shadow =
                    if (shadowValue == false || shadowValue == null) {
                        null
                    } else {
                        e1_2.o.b.invoke(shadowValue) as x1_2
                    }
                // The arguments are positional, so their order must match the k1_2 constructor
                // parameters.
                return k1_2(
                    color,
                    fontSize,
                    fontWeight,
                    fontStyle,
                    fontSynthesis,
                    null,
                    fontFeatureSettings,
                    letterSpacing,
                    baselineShift,
                    textGeometricTransform,
                    localeList,
                    background,
                    textDecoration,
                    shadow,
                )
            }
            else -> return Unit
        }
    }
}
