/*
 * Restores an object from a Bundle: apply reads text, span entries, two alignments, an image and a
 * series of numeric, color and flag values into an a_2.a_3 builder, then returns builder.a(). Most
 * optional values are read only when their key is present, so absent keys leave the builder's own
 * values. Two static helpers sit alongside: one applies an alpha to a theme's body text color and
 * one casts to AudioFocusRequest.
 */
package com.fennoria.core_compose.universal_post;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioFocusRequest;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;

import com.fennoria.core_compose.TPColorExKt;
import com.fennoria.domain.Theme;

import g2.u0_2;

import g6.a_2;
import g6.d_2;
import g6.g_2;
import g6.h_2;
import g6.i_2;

import java.util.ArrayList;
import java.util.Objects;

public final class UniversalPostBundleReader implements ch.e_2 {
    /**
     * Converts the theme's body text color with TPColorExKt.getToColor and passes it with alpha to
     * u0_2.b, returning that long.
     */
    public static long getBodyTextColorWithAlpha(float alpha, Theme theme) {
        return u0_2.b(TPColorExKt.getToColor(theme.getBodyTextColor()), alpha);
    }

    /**
     * Unchecked cast; a non-null value of another type throws ClassCastException.
     */
    public static AudioFocusRequest asAudioFocusRequest(Object value) {
        return (AudioFocusRequest) value;
    }

    // Rebuilds the text, its spans and the layout attributes stored in the bundle
    @Override
    public Object apply(Object bundleObject)
    {
        Bundle input = (Bundle) bundleObject;
        a_2.a_3 builder = new a_2.a_3();
        CharSequence cs = input.getCharSequence(a_2.s);
        // Spans are read only when text exists, so a span list stored without text is ignored.
        if (cs != null) {
            builder.b(cs);
            // Decode spans into spanned string
            ArrayList<Bundle> spans = input.getParcelableArrayList(a_2.t);
            if (spans != null) {
                Spannable spannable = SpannableString.valueOf(cs);
                for (Bundle spanBundle : spans) {
                    int start = spanBundle.getInt(d_2.a);
                    int end = spanBundle.getInt(d_2.b);
                    int flags = spanBundle.getInt(d_2.c);
                    // The -1 default means a span bundle without a type key matches no case,
                    // leaves span null and is skipped.
                    int type = spanBundle.getInt(d_2.d, -1);
                    Bundle bundle = (Bundle) spanBundle.getBundle(d_2.e);
                    Object span = null;
                    switch (type) {
                        case 1:
                            // requireNonNull makes a missing string in a type 1 span throw
                            // NullPointerException instead of creating a span with no value; type
                            // 4 does the same for its uri.
                            span = new g_2((String) Objects.requireNonNull(bundle.getString(
                                    g_2.c)), bundle.getInt(g_2.d));
                            break;
                        case 2:
                            span = new h_2(bundle.getInt(h_2.d), bundle.getInt(h_2.e), bundle.getInt(h_2.f));
                            break;
                        case 3:
                            span = new g6.e_2();
                            break;
                        case 4:
                            String uri = (String) Objects.requireNonNull(bundle.getString(i_2.b));
                            span = new i_2(uri);
                            break;
                    }
                    if (span != null) {
                        spannable.setSpan(span, start, end, flags);
                    }
                }
                // Replaces the plain text set earlier with the spanned copy, so the builder ends
                // with the spans attached.
                builder.b(spannable);
            }
        }

        // Alignment
        Layout.Alignment alignment = (Layout.Alignment) input.getSerializable(a_2.u);
        if (alignment != null) {
            builder.c = alignment;
        }
        alignment = (Layout.Alignment) input.getSerializable(a_2.v);
        if (alignment != null) {
            builder.d = alignment;
        }

        // Image -- prefer Bitmap Parcelable over byte[]
        Bitmap bitmap = (Bitmap) input.getParcelable(a_2.w);
        // The Parcelable bitmap takes priority, and the byte array is decoded only when it is
        // absent; field a is cleared in both paths.
        if (bitmap != null) {
            builder.b = bitmap;
            builder.a = null;
        } else {
            byte[] bitmapBytes = input.getByteArray(a_2.x);
            if (bitmapBytes != null) {
                // decodeByteArray returns null for bytes it cannot decode, and that null then
                // lands in builder.b.
                bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
                builder.b = bitmap;
                builder.a = null;
            }
        }

        // Both keys must be present; one without the other leaves e and f untouched.
        if (input.containsKey(a_2.y) && input.containsKey(a_2.z)) {
            float scaledWidth = input.getFloat(a_2.y);
            int scaledHeight = input.getInt(a_2.z);
            builder.e = scaledWidth;
            builder.f = scaledHeight;
        }

        if (input.containsKey(a_2.A)) {
            int size = input.getInt(a_2.A);
            builder.g = size;
        }

        if (input.containsKey(a_2.B)) {
            float width = input.getFloat(a_2.B);
            builder.h = width;
        }

        if (input.containsKey(a_2.C)) {
            int color = input.getInt(a_2.C);
            builder.i = color;
        }

        // As with the size pair, radius and index are applied only together.
        if (input.containsKey(a_2.E) && input.containsKey(a_2.D)) {
            float radius = input.getFloat(a_2.E);
            int index = input.getInt(a_2.D);
            builder.k = radius;
            builder.j = index;
        }

        if (input.containsKey(a_2.F)) {
            float width = input.getFloat(a_2.F);
            builder.l = width;
        }

        if (input.containsKey(a_2.G)) {
            float height = input.getFloat(a_2.G);
            builder.m = height;
        }

        if (input.containsKey(a_2.H)) {
            int color = input.getInt(a_2.H);
            builder.o = color;
            builder.n = true;
        }
        boolean isBackgroundColorSpecified = input.getBoolean(a_2.I);
        if (!isBackgroundColorSpecified) {
            builder.n = false;
        }

        if (input.containsKey(a_2.J)) {
            int color = input.getInt(a_2.J);
            builder.p = color;
        }

        if (input.containsKey(a_2.K)) {
            float radius = input.getFloat(a_2.K);
            builder.q = radius;
        }

        if (input.containsKey(a_2.L)) {
            int index = input.getInt(a_2.L);
            builder.r = index;
        }

        // Builds the result from everything set above.
        return builder.a();
    }
}
