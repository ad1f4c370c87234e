/*
 * Returns a different value for each fixed index: a log message from one of three factories, a
 * string entry built from localized items, a drawable entry, or, for any other index,
 * MfmTokenParser.createLazyValue. Cases 3 to 9 each build seven c0_2 items, one for each values
 * directory (es, ja, ko, zh-HK, zh-TW, zh and the unqualified base). They collect the items into a
 * Set through wp.l_2.N and pair it with a string key in an o0_2. Nothing is cached, so every
 * invoke call builds new objects.
 */
package com.fennoria.billing_repository_impl;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.publish_common.presenter.PublishDelegate;
import com.fennoria.ui_core.usecase.NotificationDelegate;

import java.util.Set;

import jp.quasatro.mfm_kt.token_parser.MfmTokenParser;

import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function0;

import vs.c0_2;
import vs.g_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;
import vs.u_2;

// Runs one of several no-argument lambda bodies, chosen by index.
public final class DispatchingSupplier implements Function0 {

    /**
     * Fixed at construction: 0 to 10 select a case, and any other value returns createLazyValue.
     */
    public final int index;

    /**
     * Takes no target, because none of the branches below reads captured state.
     */
    public DispatchingSupplier(int i) {
        index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0: {
                // Indexes 0 to 2 forward to static factories and return whatever those produce.
                return BillingDelegateImpl.createLogMessage();
            }
            case 1: {
                return PublishDelegate.createLogMessage();
            }
            case 2: {
                return NotificationDelegate.createLogMessage();
            }
            case 3: {
                // Each c0_2 receives a qualifier set, a path into the public resources bundle and
                // two numbers that change with both the language file and the key.
                final Set esQualifiers = g2.l_2.a("es");
                final c0_2 esItem = new c0_2(esQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        98143L, 68L);
                final Set jaQualifiers = g2.l_2.a("ja");
                final c0_2 jaItem = new c0_2(jaQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        126116L, 100L);
                final Set koQualifiers = g2.l_2.a("ko");
                final c0_2 koItem = new c0_2(koQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        95511L, 68L);
                // The zh-HK set is built from two parts, an r_2 holding zh and a u_2 holding HK;
                // zh-TW below follows the same pattern with TW.
                final Set zhHkQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                final c0_2 zhHkItem = new c0_2(zhHkQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        84708L, 68L);
                final Set zhTwQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                final c0_2 zhTwItem = new c0_2(zhTwQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        85170L, 68L);
                // The plain zh item carries only the zh part, which keeps it separate from the two
                // zh items with a region.
                final Set zhQualifiers = g2.l_2.a("zh");
                final c0_2 zhItem = new c0_2(zhQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        85125L, 68L);
                // The size must equal the number of items: all seven slots are filled before the
                // array reaches wp.l_2.N, and an unfilled slot would be passed on as null.
                final c0_2[] items = new c0_2[7];
                items[0] = esItem;
                items[1] = jaItem;
                items[2] = koItem;
                items[3] = zhHkItem;
                items[4] = zhTwItem;
                items[5] = zhItem;
                // The base values directory item is the only one whose qualifier set is empty.
                final EmptySet emptySet = EmptySet.INSTANCE;
                items[6] = new c0_2(emptySet,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        89953L, 68L);
                // wp.l_2.N produces the Set that the o0_2 below stores along with the key.
                final Set itemSet = wp.l_2.N(items);
                // The key names the string entry; cases 4 to 9 reuse the same seven paths and
                // change only the numbers and this key.
                return new o0_2(itemSet, "string:event_log_message_publish_failed_bluesky");
            }
            case 4: {
                // Same seven-item shape as case 3; adding a language means adding an item here and
                // in every other string case, and raising the array size to match.
                final Set esQualifiers = g2.l_2.a("es");
                final c0_2 esItem = new c0_2(esQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        115140L, 34L);
                final Set jaQualifiers = g2.l_2.a("ja");
                final c0_2 jaItem = new c0_2(jaQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        146918L, 46L);
                final Set koQualifiers = g2.l_2.a("ko");
                final c0_2 koItem = new c0_2(koQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        112624L, 34L);
                final Set zhHkQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                final c0_2 zhHkItem = new c0_2(zhHkQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        100253L, 34L);
                final Set zhTwQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                final c0_2 zhTwItem = new c0_2(zhTwQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        100735L, 34L);
                final Set zhQualifiers = g2.l_2.a("zh");
                final c0_2 zhItem = new c0_2(zhQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        100535L, 34L);
                final c0_2[] items = new c0_2[7];
                items[0] = esItem;
                items[1] = jaItem;
                items[2] = koItem;
                items[3] = zhHkItem;
                items[4] = zhTwItem;
                items[5] = zhItem;
                final EmptySet emptySet = EmptySet.INSTANCE;
                items[6] = new c0_2(emptySet,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        106447L, 34L);
                final Set itemSet = wp.l_2.N(items);
                return new o0_2(itemSet, "string:menu_edit_clip");
            }
            case 5: {
                // Again built on the seven shared paths; only the two numbers in each item and the
                // polls_final_results key set this case apart.
                final Set esQualifiers = g2.l_2.a("es");
                final c0_2 esItem = new c0_2(esQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        139591L, 47L);
                final Set jaQualifiers = g2.l_2.a("ja");
                final c0_2 jaItem = new c0_2(jaQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        177473L, 43L);
                final Set koQualifiers = g2.l_2.a("ko");
                final c0_2 koItem = new c0_2(koQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        137363L, 47L);
                final Set zhHkQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                final c0_2 zhHkItem = new c0_2(zhHkQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        122608L, 43L);
                final Set zhTwQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                final c0_2 zhTwItem = new c0_2(zhTwQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        123198L, 43L);
                final Set zhQualifiers = g2.l_2.a("zh");
                final c0_2 zhItem = new c0_2(zhQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        122788L, 43L);
                final c0_2[] items = new c0_2[7];
                items[0] = esItem;
                items[1] = jaItem;
                items[2] = koItem;
                items[3] = zhHkItem;
                items[4] = zhTwItem;
                items[5] = zhItem;
                final EmptySet emptySet = EmptySet.INSTANCE;
                items[6] = new c0_2(emptySet,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        128706L, 47L);
                final Set itemSet = wp.l_2.N(items);
                return new o0_2(itemSet, "string:polls_final_results");
            }
            case 6: {
                // The zh-HK and plain zh items built here carry identical numbers and differ only
                // in their qualifier sets, so they remain two separate items.
                final Set esQualifiers = g2.l_2.a("es");
                final c0_2 esItem = new c0_2(esQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        16371L, 260L);
                final Set jaQualifiers = g2.l_2.a("ja");
                final c0_2 jaItem = new c0_2(jaQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        20446L, 236L);
                final Set koQualifiers = g2.l_2.a("ko");
                final c0_2 koItem = new c0_2(koQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        16883L, 256L);
                final Set zhHkQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                final c0_2 zhHkItem = new c0_2(zhHkQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        14635L, 184L);
                final Set zhTwQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                final c0_2 zhTwItem = new c0_2(zhTwQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        14663L, 184L);
                final Set zhQualifiers = g2.l_2.a("zh");
                final c0_2 zhItem = new c0_2(zhQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        14635L, 184L);
                final c0_2[] items = new c0_2[7];
                items[0] = esItem;
                items[1] = jaItem;
                items[2] = koItem;
                items[3] = zhHkItem;
                items[4] = zhTwItem;
                items[5] = zhItem;
                final EmptySet emptySet = EmptySet.INSTANCE;
                items[6] = new c0_2(emptySet,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        15707L, 200L);
                final Set itemSet = wp.l_2.N(items);
                return new o0_2(itemSet, "string:cannot_auth_account_via_official_twitter_app");
            }
            case 7: {
                // Same steps for the view_date_hour_ago key; in this case all seven items share
                // the second number, 46.
                final Set esQualifiers = g2.l_2.a("es");
                final c0_2 esItem = new c0_2(esQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        188145L, 46L);
                final Set jaQualifiers = g2.l_2.a("ja");
                final c0_2 jaItem = new c0_2(jaQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        235526L, 46L);
                final Set koQualifiers = g2.l_2.a("ko");
                final c0_2 koItem = new c0_2(koQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        186745L, 46L);
                final Set zhHkQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                final c0_2 zhHkItem = new c0_2(zhHkQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        164530L, 46L);
                final Set zhTwQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                final c0_2 zhTwItem = new c0_2(zhTwQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        165285L, 46L);
                final Set zhQualifiers = g2.l_2.a("zh");
                final c0_2 zhItem = new c0_2(zhQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        164711L, 46L);
                final c0_2[] items = new c0_2[7];
                items[0] = esItem;
                items[1] = jaItem;
                items[2] = koItem;
                items[3] = zhHkItem;
                items[4] = zhTwItem;
                items[5] = zhItem;
                final EmptySet emptySet = EmptySet.INSTANCE;
                items[6] = new c0_2(emptySet,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        173436L, 46L);
                final Set itemSet = wp.l_2.N(items);
                return new o0_2(itemSet, "string:view_date_hour_ago");
            }
            case 8: {
                // For config_mute_no_words, the key and the numbers are the only parts that differ
                // from the other string cases.
                final Set esQualifiers = g2.l_2.a("es");
                final c0_2 esItem = new c0_2(esQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        40677L, 64L);
                final Set jaQualifiers = g2.l_2.a("ja");
                final c0_2 jaItem = new c0_2(jaQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        53711L, 80L);
                final Set koQualifiers = g2.l_2.a("ko");
                final c0_2 koItem = new c0_2(koQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        40565L, 72L);
                final Set zhHkQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                final c0_2 zhHkItem = new c0_2(zhHkQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        35717L, 48L);
                final Set zhTwQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                final c0_2 zhTwItem = new c0_2(zhTwQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        35801L, 48L);
                final Set zhQualifiers = g2.l_2.a("zh");
                final c0_2 zhItem = new c0_2(zhQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        35563L, 48L);
                final c0_2[] items = new c0_2[7];
                items[0] = esItem;
                items[1] = jaItem;
                items[2] = koItem;
                items[3] = zhHkItem;
                items[4] = zhTwItem;
                items[5] = zhItem;
                final EmptySet emptySet = EmptySet.INSTANCE;
                items[6] = new c0_2(emptySet,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        38400L, 48L);
                final Set itemSet = wp.l_2.N(items);
                return new o0_2(itemSet, "string:config_mute_no_words");
            }
            case 9: {
                // The last of the string cases, built the same way for the
                // config_subscription_via_s_bluepane key.
                final Set esQualifiers = g2.l_2.a("es");
                final c0_2 esItem = new c0_2(esQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        65256L, 66L);
                final Set jaQualifiers = g2.l_2.a("ja");
                final c0_2 jaItem = new c0_2(jaQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        86222L, 74L);
                final Set koQualifiers = g2.l_2.a("ko");
                final c0_2 koItem = new c0_2(koQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        63316L, 66L);
                final Set zhHkQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                final c0_2 zhHkItem = new c0_2(zhHkQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        56097L, 66L);
                final Set zhTwQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                final c0_2 zhTwItem = new c0_2(zhTwQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        56475L, 66L);
                final Set zhQualifiers = g2.l_2.a("zh");
                final c0_2 zhItem = new c0_2(zhQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        56566L, 66L);
                final c0_2[] items = new c0_2[7];
                items[0] = esItem;
                items[1] = jaItem;
                items[2] = koItem;
                items[3] = zhHkItem;
                items[4] = zhTwItem;
                items[5] = zhItem;
                final EmptySet emptySet = EmptySet.INSTANCE;
                items[6] = new c0_2(emptySet,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        59959L, 66L);
                final Set itemSet = wp.l_2.N(items);
                return new o0_2(itemSet, "string:config_subscription_via_s_bluepane");
            }
            case 10: {
                // Unlike the string cases, this item has an empty qualifier set, -1 for both
                // numbers and a path to a drawable XML file in the shared domain bundle.
                final EmptySet emptySet = EmptySet.INSTANCE;
                // ga0.f receives the single item directly instead of an array, so this Set comes
                // from a different helper than in the string cases.
                final Set itemSet = ga0.f(new c0_2(emptySet,
                        "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_account_box_24.xml",
                        -1L, -1L));
                // A g_2, not an o0_2, wraps this Set together with the drawable key.
                return new g_2(itemSet, "drawable:baseline_account_box_24");
            }
        }
        // Reached by every index outside 0 to 10, including negative ones.
        return MfmTokenParser.createLazyValue();
    }
}
