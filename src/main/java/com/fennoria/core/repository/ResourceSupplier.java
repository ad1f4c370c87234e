/*
 * Returns an object from the case chosen by the handler index given at construction, and keeps no
 * other state, so each invoke calls or builds again. Handlers 0 to 6 delegate to static factories
 * and message builders elsewhere. Handlers 7 to 13 each build an o0_2 for one string key from
 * seven c0_2 entries, one per resource file: es, ja, ko, zh-rHK, zh-rTW, zh and the unqualified
 * values folder. Handler 14 builds a vs.g_2 for one drawable key, and every other value, negatives
 * included, assembles a list from s_2.b.
 */
package com.fennoria.core.repository;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate;
import com.fennoria.pf_fediverse.mky_clips.MkyClipsFragment;
import com.fennoria.pf_fediverse.mst_lists.MstListsFragment;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;
import com.fennoria.publish_common.presenter.PublishDelegate;

import java.util.ArrayList;
import java.util.List;

import sc.d_2;
import sc.s_2;

import vs.c0_2;
import vs.o0_2;
import vs.r_2;
import vs.u_2;

/**
 * Supplies an instance, message or compose resource; the handler index selects which.
 */
public final class ResourceSupplier implements kq.a_2 {
    /**
     * Set once at construction; the values 0 to 14 each name their own case, and anything else
     * runs the default branch.
     */
    public final int $handler;

    /**
     * No range check is done here, so an out-of-range handler only shows up later, as the default
     * list at invoke time.
     */
    public ResourceSupplier(int handler) {
        this.$handler = handler;
    }

    /**
     * Nothing is cached: two calls with handler 3 call newInstance twice, and a string case builds
     * its o0_2 and its entry array afresh every time.
     */
    @Override
    public final Object invoke() {
        // There are fifteen explicit cases, 0 through 14, and each ends in a return, so no case
        // falls through into the next one.
        switch (this.$handler) {
            case 0:
                // Handler 0 returns whatever createInstance returns, with no wrapping or cast.
                return InitialVisibilityRepository.createInstance();
            case 1:
                // Handler 1 returns the String() result from the emoji picker screen code as it
                // is.
                return CustomEmojiPickerScreenKt.String() ;
            case 2:
                // Handler 2 returns the auto-load start message from the lazy column loader
                // delegate.
                return LazyColumnDBLoaderDelegate.getAutoLoadStartMessage();
            case 3:
                // Handlers 3 to 5 each call a newInstance factory on a different fragment class,
                // so the runtime type of the result depends on the handler.
                return MkyClipsFragment.newInstance();
            case 4:
                return MstListsFragment.newInstance();
            case 5:
                return MstTimelineFragment2.newInstance();
            case 6:
                // Handler 6 returns the dumpDenialHints result from the publish delegate, which
                // the caller receives as a plain Object.
                return PublishDelegate.dumpDenialHints();
            case 7:
                // Handler 7 resolves the key passed last. Its seven entries use the same file
                // paths as the other string cases and differ only in their two long arguments, for
                // example 94044 and 92 for es against 121001 and 116 for ja.
                return new o0_2(
                        wp.l_2.N(new c0_2[]{
                                new c0_2(
                                        g2.l_2.a("es"),
                                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                        94044L,
                                        92L
                                ),
                                new c0_2(
                                        g2.l_2.a("ja"),
                                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                        121001L,
                                        116L
                                ),
                                new c0_2(
                                        g2.l_2.a("ko"),
                                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                        91328L,
                                        112L
                                ),
                                new c0_2(
                                        wp.l_2.N(new vs.t_2[]{
                                                new r_2("zh"),
                                                new u_2("HK")
                                        }),
                                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                        80993L,
                                        100L
                                ),
                                new c0_2(
                                        wp.l_2.N(new vs.t_2[]{
                                                new r_2("zh"),
                                                new u_2("TW")
                                        }),
                                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                        81455L,
                                        100L
                                ),
                                new c0_2(
                                        g2.l_2.a("zh"),
                                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                        81426L,
                                        100L
                                ),
                                new c0_2(
                                        wp.u_2.a,
                                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                        86282L,
                                        80L
                                )
                        }),
                        "string:emoji_palette_import_success_misskey"
                );
            // Handler 8 uses the same seven paths in the same order; only the long pairs and the
            // key change, here with 87 as the second value in six entries and 107 for ja.
            case 8:
                // Each regional zh entry passes two values, r_2("zh") with u_2("HK") or u_2("TW").
                // Each single-language entry passes one g2.l_2.a call, and the unqualified entry
                // passes wp.u_2.a.
                return new o0_2(
                        wp.l_2.N(new c0_2[]{
                                new c0_2(
                                        g2.l_2.a("es"),
                                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                        122286L,
                                        87L
                                ),
                                new c0_2(
                                        g2.l_2.a("ja"),
                                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                        155336L,
                                        107L
                                ),
                                new c0_2(
                                        g2.l_2.a("ko"),
                                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                        119810L,
                                        87L
                                ),
                                new c0_2(
                                        wp.l_2.N(new vs.t_2[]{
                                                new r_2("zh"),
                                                new u_2("HK")
                                        }),
                                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                        106775L,
                                        87L
                                ),
                                new c0_2(
                                        wp.l_2.N(new vs.t_2[]{
                                                new r_2("zh"),
                                                new u_2("TW")
                                        }),
                                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                        107289L,
                                        87L
                                ),
                                new c0_2(
                                        g2.l_2.a("zh"),
                                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                        107007L,
                                        87L
                                ),
                                new c0_2(
                                        wp.u_2.a,
                                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                        112901L,
                                        87L
                                )
                        }),
                        "string:menu_show_local_timeline_of_this_server"
                );
            // Handler 9 uses the key publish_body_too_long, and its second values vary more than
            // in the other cases, from 53 for zh up to 109 for es.
            case 9:
                // Each path names its own locale folder, so an entry for a new language needs its
                // own folder path and its own long pair; this code passes the pair through without
                // checking it.
                return new o0_2(
                        wp.l_2.N(new c0_2[]{
                                new c0_2(
                                        g2.l_2.a("es"),
                                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                        142907L,
                                        109L
                                ),
                                new c0_2(
                                        g2.l_2.a("ja"),
                                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                        181097L,
                                        89L
                                ),
                                new c0_2(
                                        g2.l_2.a("ko"),
                                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                        140655L,
                                        97L
                                ),
                                new c0_2(
                                        wp.l_2.N(new vs.t_2[]{
                                                new r_2("zh"),
                                                new u_2("HK")
                                        }),
                                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                        125516L,
                                        101L
                                ),
                                new c0_2(
                                        wp.l_2.N(new vs.t_2[]{
                                                new r_2("zh"),
                                                new u_2("TW")
                                        }),
                                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                        126114L,
                                        65L
                                ),
                                new c0_2(
                                        g2.l_2.a("zh"),
                                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                        125700L,
                                        53L
                                ),
                                new c0_2(
                                        wp.u_2.a,
                                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                        131770L,
                                        61L
                                )
                        }),
                        "string:publish_body_too_long"
                );
            // Handler 10 uses the key cant_change_visibility_when_edit. Every entry except ja
            // carries 92 as its second value and ja carries 104, and its first values, 16661 to
            // 23364, are the smallest of the string cases.
            case 10:
                // The key is a literal with a "string:" prefix, like every key in cases 7 to 13,
                // while case 14 uses "drawable:" instead.
                return new o0_2(
                        wp.l_2.N(new c0_2[]{
                                new c0_2(
                                        g2.l_2.a("es"),
                                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                        18777L,
                                        92L
                                ),
                                new c0_2(
                                        g2.l_2.a("ja"),
                                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                        23364L,
                                        104L
                                ),
                                new c0_2(
                                        g2.l_2.a("ko"),
                                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                        19425L,
                                        92L
                                ),
                                new c0_2(
                                        wp.l_2.N(new vs.t_2[]{
                                                new r_2("zh"),
                                                new u_2("HK")
                                        }),
                                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                        16661L,
                                        92L
                                ),
                                new c0_2(
                                        wp.l_2.N(new vs.t_2[]{
                                                new r_2("zh"),
                                                new u_2("TW")
                                        }),
                                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                        16713L,
                                        92L
                                ),
                                new c0_2(
                                        g2.l_2.a("zh"),
                                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                        16673L,
                                        92L
                                ),
                                new c0_2(
                                        wp.u_2.a,
                                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                        17829L,
                                        92L
                                )
                        }),
                        "string:cant_change_visibility_when_edit"
                );
            // Handler 11 uses the key visibility_unlisted; six entries carry 39 as their second
            // value, and only ja differs, with 103.
            case 11:
                // The plain zh entry follows both regional zh entries and the unqualified entry
                // comes last, an order that every string case keeps.
                return new o0_2(
                        wp.l_2.N(new c0_2[]{
                                new c0_2(
                                        g2.l_2.a("es"),
                                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                        189020L,
                                        39L
                                ),
                                new c0_2(
                                        g2.l_2.a("ja"),
                                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                        236929L,
                                        103L
                                ),
                                new c0_2(
                                        g2.l_2.a("ko"),
                                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                        187608L,
                                        39L
                                ),
                                new c0_2(
                                        wp.l_2.N(new vs.t_2[]{
                                                new r_2("zh"),
                                                new u_2("HK")
                                        }),
                                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                        165377L,
                                        39L
                                ),
                                new c0_2(
                                        wp.l_2.N(new vs.t_2[]{
                                                new r_2("zh"),
                                                new u_2("TW")
                                        }),
                                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                        166132L,
                                        39L
                                ),
                                new c0_2(
                                        g2.l_2.a("zh"),
                                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                        165558L,
                                        39L
                                ),
                                new c0_2(
                                        wp.u_2.a,
                                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                        174291L,
                                        39L
                                )
                        }),
                        "string:visibility_unlisted"
                );
            // Handler 12 uses the key config_import_done_message; es carries 90, ja 142, ko 94,
            // the three zh entries 70 and the unqualified entry 78.
            case 12:
                // As in the other string cases, all seven entries are always built; nothing here
                // skips a locale or checks that the named file exists.
                return new o0_2(
                        wp.l_2.N(new c0_2[]{
                                new c0_2(
                                        g2.l_2.a("es"),
                                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                        36786L,
                                        90L
                                ),
                                new c0_2(
                                        g2.l_2.a("ja"),
                                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                        47163L,
                                        142L
                                ),
                                new c0_2(
                                        g2.l_2.a("ko"),
                                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                        36842L,
                                        94L
                                ),
                                new c0_2(
                                        wp.l_2.N(new vs.t_2[]{
                                                new r_2("zh"),
                                                new u_2("HK")
                                        }),
                                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                        32390L,
                                        70L
                                ),
                                new c0_2(
                                        wp.l_2.N(new vs.t_2[]{
                                                new r_2("zh"),
                                                new u_2("TW")
                                        }),
                                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                        32474L,
                                        70L
                                ),
                                new c0_2(
                                        g2.l_2.a("zh"),
                                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                        32240L,
                                        70L
                                ),
                                new c0_2(
                                        wp.u_2.a,
                                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                        34376L,
                                        78L
                                )
                        }),
                        "string:config_import_done_message"
                );
            // Handler 13 uses the key config_volume_key_down_function; in entry order the second
            // values run 71, 75, 63, 55, 55, 55 and 59.
            case 13:
                // The unqualified entry is the one built from wp.u_2.a rather than from a language
                // value, and its path is the values folder with no suffix.
                return new o0_2(
                        wp.l_2.N(new c0_2[]{
                                new c0_2(
                                        g2.l_2.a("es"),
                                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                        77207L,
                                        71L
                                ),
                                new c0_2(
                                        g2.l_2.a("ja"),
                                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                        101095L,
                                        75L
                                ),
                                new c0_2(
                                        g2.l_2.a("ko"),
                                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                        74419L,
                                        63L
                                ),
                                new c0_2(
                                        wp.l_2.N(new vs.t_2[]{
                                                new r_2("zh"),
                                                new u_2("HK")
                                        }),
                                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                        66376L,
                                        55L
                                ),
                                new c0_2(
                                        wp.l_2.N(new vs.t_2[]{
                                                new r_2("zh"),
                                                new u_2("TW")
                                        }),
                                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                        66778L,
                                        55L
                                ),
                                new c0_2(
                                        g2.l_2.a("zh"),
                                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                        66813L,
                                        55L
                                ),
                                new c0_2(
                                        wp.u_2.a,
                                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                        70752L,
                                        59L
                                )
                        }),
                        "string:config_volume_key_down_function"
                );
            // Handler 14 has a different shape: one c0_2 entry passed to ga0.f instead of seven
            // passed to wp.l_2.N, and a vs.g_2 instead of an o0_2.
            case 14:
                // Its single entry uses wp.u_2.a, points into a drawable folder of another
                // resource set, and passes -1 for both long arguments where the string entries
                // pass positive values.
                return new vs.g_2(
                        ga0.f(new c0_2(
                                        wp.u_2.a,
                                        "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_done_outline_24.xml",
                                        -1L,
                                        -1L
                                )),
                        "drawable:baseline_done_outline_24"
                );
            // Any handler not matched above, negatives and values over 14 included, runs this
            // branch.
            default:
                // The value of s_2.b goes to wp.q_2.X together with a new vb.t_2 instance; the
                // cast to List throws ClassCastException if that value is anything else.
                List sortedWith = wp.q_2.X((List) s_2.b.getValue(), new vb.t_2<>());
                ArrayList arrayList = new ArrayList<>();
                // Size is read once before the loop and elements are read by index, so the output
                // keeps the order and length of the result; an empty result gives an empty
                // ArrayList.
                int size = sortedWith.size();
                int i = 0;
                while (i < size) {
                    // Each element is cast to d_2 and only its a() value is kept, so three
                    // elements give a three-item list of a() results.
                    arrayList.add(((d_2) sortedWith.get(i)).a());
                    i++;
                }
                // A new ArrayList is built on every call, so no two callers share one.
                return arrayList;
        }
    }
}
