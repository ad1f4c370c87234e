/*
 * Returns one of fourteen fixed values, or a fallback, from a single invoke method whose branch is
 * picked by an integer set at construction. Indexes 0 to 6 forward to static methods in other
 * modules and hand back their results unchanged. Indexes 7 to 13 each build a new o0_2 from seven
 * c0_2 entries and a key prefixed with "string:". Six of those entries point at strings files
 * under suffixed values directories, and the seventh points at the plain values directory. Any
 * other index, negative ones included, falls through to a default supplied by MfmTokenParser. No
 * state but the index is kept, so calls can be made in any order and as often as needed.
 */
package com.fennoria.android_shared_impl;

import com.fennoria.core_compose.announce.ServerAnnouncementsDialogPresenterKt;
import com.fennoria.db_impl.AndroidDatabaseRepositoryImpl;
import com.fennoria.main_usecase_impl.MoveTabPresenterImpl;
import com.fennoria.pf_fediverse.mky_channels.presenter.ShowMkyChannelsClickMenuPresenter;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyCardLongClickMenuPresenterKt;
import com.fennoria.publish_common.usecase.ImageEditDelegate;

import g2.l_2;

import java.util.Set;

import jp.quasatro.mfm_kt.token_parser.MfmTokenParser;

import kq.a_2;

import vs.c0_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;
import vs.u_2;

/**
 * Supplies the value selected by {@link #index}; cases 7 to 13 build string resources
 * with one entry per translated resource file.
 */
public final class ProviderDispatcher implements a_2 {
    /**
     * Chooses the branch taken by invoke. Because it is final and set once by the constructor, one
     * instance always yields the same kind of value. Branches exist for 0 to 13; any other number
     * is accepted here and only reaches the default case later.
     */
    public final int index;

    /**
     * No range check is made, so an out-of-range index is not rejected here; it makes invoke
     * return the MfmTokenParser default instead.
     */
    public ProviderDispatcher(int index) {
        this.index = index;
    }

    /**
     * Returns Object, so callers must cast to what the chosen branch produces: the delegated
     * method's result for 0 to 6, or an o0_2 for 7 to 13. Cases 7 to 13 create fresh objects on
     * every call and cache nothing. Two calls with the same index therefore give instances built
     * from the same arguments but distinct from each other.
     */
    @Override
    public final Object invoke() {
        // Every case returns directly, so no case falls through into the next one.
        switch (this.index) {
            // Cases 0 to 6 each call one static method with no arguments and pass its result
            // straight back without wrapping or checking it.
            case 0:
                return SharedUtilProviderImpl.labelColorsLoadedLogMessage();
            case 1:
                return ServerAnnouncementsDialogPresenterKt.detailHideAction();
            case 2:
                return AndroidDatabaseRepositoryImpl.migrationTextCacheMessage();
            case 3:
                return MoveTabPresenterImpl.ownPostsTabMessage();
            case 4:
                return ShowMkyChannelsClickMenuPresenter.replyMenuLabel();
            case 5:
                return MkyCardLongClickMenuPresenterKt.changeThumbnailSizeLabel();
            // Case 6 is the last delegating case; from case 7 on, the returned value is assembled
            // in this method instead of fetched.
            case 6:
                return ImageEditDelegate.videoNotEditableMessage();
            // Every case from here to 13 follows one pattern: six suffixed entries in the order
            // es, ja, ko, zh-HK, zh-TW, zh, then the entry for the plain values directory. Only
            // the two numeric arguments of each entry and the final key change between cases,
            // while each directory keeps the same path throughout. The pairs also differ between
            // directories within one case, for example 97354L and 91L for es against 125119L and
            // 103L for ja, so a pair cannot be copied from one entry to another.
            case 7:
                {
                    // l_2 here is the imported g2.l_2, called with the single suffix that also
                    // appears in the directory name of the path below.
                    Set esQualifiers = l_2.a("es");
                    // The directory values-es in this path matches the "es" passed to l_2.a just
                    // above; keep the two in step when editing an entry.
                    c0_2 esItem = new c0_2(esQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            97354L, 91L);
                    Set jaQualifiers = l_2.a("ja");
                    c0_2 jaItem = new c0_2(jaQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            125119L, 103L);
                    Set koQualifiers = l_2.a("ko");
                    c0_2 koItem = new c0_2(koQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            94710L, 83L);
                    // Region directories get two parts instead of one: an r_2 holding the same
                    // "zh" used alone further down, and a u_2 holding the letters after "-r" in
                    // the directory name values-zh-rHK. wp.l_2 and wp.u_2 carry their package
                    // because the imports of g2.l_2 and vs.u_2 already claim those simple names in
                    // this file.
                    Set zhHkQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                    c0_2 zhHkItem = new c0_2(zhHkQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            84023L, 75L);
                    Set zhTwQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                    c0_2 zhTwItem = new c0_2(zhTwQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            84489L, 75L);
                    // The general zh entry comes after both region entries and has only the single
                    // "zh" part, so the set holds region-specific and general zh entries side by
                    // side.
                    Set zhQualifiers = l_2.a("zh");
                    c0_2 zhItem = new c0_2(zhQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            84440L, 75L);
                    // The array is sized for exactly seven entries, and every slot is filled
                    // before it is passed on. Adding a directory means raising the size and
                    // filling the new slot.
                    c0_2[] items = new c0_2[7];
                    items[0] = esItem;
                    items[1] = jaItem;
                    items[2] = koItem;
                    items[3] = zhHkItem;
                    items[4] = zhTwItem;
                    items[5] = zhItem;
                    // The plain values entry gets wp.u_2.a rather than a result of l_2.a or
                    // wp.l_2.N, since its directory name carries no suffix.
                    wp.u_2 noQualifiers = wp.u_2.a;
                    items[6] = new c0_2(noQualifiers,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            89292L, 75L);
                    // wp.l_2.N receives all seven entries at once, and its result is kept as a Set
                    // for the o0_2 constructor.
                    Set itemSet = wp.l_2.N(items);
                    // With index 7 the caller gets an o0_2 holding the seven entries above
                    // together with the key "string:event_log_message_new_posts_loaded_mastodon".
                    return new o0_2(itemSet, "string:event_log_message_new_posts_loaded_mastodon");
                }
            // Same layout as case 7 but with its own numbers and the key "string:menu_edit". For
            // example, the es entry here uses 115175L and 25L, and the ja entry uses 146965L and
            // 33L.
            case 8:
                {
                    Set esQualifiers = l_2.a("es");
                    c0_2 esItem = new c0_2(esQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            115175L, 25L);
                    Set jaQualifiers = l_2.a("ja");
                    c0_2 jaItem = new c0_2(jaQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            146965L, 33L);
                    Set koQualifiers = l_2.a("ko");
                    c0_2 koItem = new c0_2(koQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            112659L, 25L);
                    Set zhHkQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                    c0_2 zhHkItem = new c0_2(zhHkQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            100288L, 25L);
                    Set zhTwQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                    c0_2 zhTwItem = new c0_2(zhTwQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            100770L, 25L);
                    Set zhQualifiers = l_2.a("zh");
                    c0_2 zhItem = new c0_2(zhQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            100570L, 25L);
                    c0_2[] items = new c0_2[7];
                    items[0] = esItem;
                    items[1] = jaItem;
                    items[2] = koItem;
                    items[3] = zhHkItem;
                    items[4] = zhTwItem;
                    items[5] = zhItem;
                    wp.u_2 noQualifiers = wp.u_2.a;
                    items[6] = new c0_2(noQualifiers,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            106482L, 25L);
                    Set itemSet = wp.l_2.N(items);
                    return new o0_2(itemSet, "string:menu_edit");
                }
            // Same seven-entry layout. Here es has 52L as its second number, ja, ko and the plain
            // entry have 48L, and the three zh entries have 44L, so even within one case the
            // second numbers are not shared by all entries.
            case 9:
                {
                    Set esQualifiers = l_2.a("es");
                    c0_2 esItem = new c0_2(esQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            141290L, 52L);
                    Set jaQualifiers = l_2.a("ja");
                    c0_2 jaItem = new c0_2(jaQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            179352L, 48L);
                    Set koQualifiers = l_2.a("ko");
                    c0_2 koItem = new c0_2(koQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            139066L, 48L);
                    Set zhHkQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                    c0_2 zhHkItem = new c0_2(zhHkQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            124107L, 44L);
                    Set zhTwQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                    c0_2 zhTwItem = new c0_2(zhTwQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            124705L, 44L);
                    Set zhQualifiers = l_2.a("zh");
                    c0_2 zhItem = new c0_2(zhQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            124291L, 44L);
                    c0_2[] items = new c0_2[7];
                    items[0] = esItem;
                    items[1] = jaItem;
                    items[2] = koItem;
                    items[3] = zhHkItem;
                    items[4] = zhTwItem;
                    items[5] = zhItem;
                    wp.u_2 noQualifiers = wp.u_2.a;
                    items[6] = new c0_2(noQualifiers,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            130273L, 48L);
                    Set itemSet = wp.l_2.N(items);
                    return new o0_2(itemSet, "string:profile_edit_field_value");
                }
            // In case 10 the zh-HK and plain zh entries have identical number pairs (13573L, 43L).
            // They are still separate c0_2 objects with different parts and paths, and removing
            // either would leave its directory without an entry in this set.
            case 10:
                {
                    Set esQualifiers = l_2.a("es");
                    c0_2 esItem = new c0_2(esQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            15133L, 51L);
                    Set jaQualifiers = l_2.a("ja");
                    c0_2 jaItem = new c0_2(jaQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            18960L, 51L);
                    Set koQualifiers = l_2.a("ko");
                    c0_2 koItem = new c0_2(koQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            15629L, 47L);
                    Set zhHkQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                    c0_2 zhHkItem = new c0_2(zhHkQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            13573L, 43L);
                    Set zhTwQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                    c0_2 zhTwItem = new c0_2(zhTwQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            13589L, 43L);
                    Set zhQualifiers = l_2.a("zh");
                    c0_2 zhItem = new c0_2(zhQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            13573L, 43L);
                    c0_2[] items = new c0_2[7];
                    items[0] = esItem;
                    items[1] = jaItem;
                    items[2] = koItem;
                    items[3] = zhHkItem;
                    items[4] = zhTwItem;
                    items[5] = zhItem;
                    wp.u_2 noQualifiers = wp.u_2.a;
                    items[6] = new c0_2(noQualifiers,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            14625L, 43L);
                    Set itemSet = wp.l_2.N(items);
                    return new o0_2(itemSet, "string:campaign_info_tweet");
                }
            // Same layout as case 7; the key "string:unscribed_list" at the end is kept exactly as
            // spelled, because any change to it changes the key the returned o0_2 carries.
            case 11:
                {
                    Set esQualifiers = l_2.a("es");
                    c0_2 esItem = new c0_2(esQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            186455L, 58L);
                    Set jaQualifiers = l_2.a("ja");
                    c0_2 jaItem = new c0_2(jaQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            233164L, 46L);
                    Set koQualifiers = l_2.a("ko");
                    c0_2 koItem = new c0_2(koQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            185027L, 42L);
                    Set zhHkQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                    c0_2 zhHkItem = new c0_2(zhHkQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            162996L, 34L);
                    Set zhTwQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                    c0_2 zhTwItem = new c0_2(zhTwQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            163735L, 34L);
                    Set zhQualifiers = l_2.a("zh");
                    c0_2 zhItem = new c0_2(zhQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            163177L, 34L);
                    c0_2[] items = new c0_2[7];
                    items[0] = esItem;
                    items[1] = jaItem;
                    items[2] = koItem;
                    items[3] = zhHkItem;
                    items[4] = zhTwItem;
                    items[5] = zhItem;
                    wp.u_2 noQualifiers = wp.u_2.a;
                    items[6] = new c0_2(noQualifiers,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            171722L, 38L);
                    Set itemSet = wp.l_2.N(items);
                    return new o0_2(itemSet, "string:unscribed_list");
                }
            // Same layout, returning the entries with "string:config_mute_add". Here es and ko
            // share 35L as their second number, while ja and the three zh entries use 31L and the
            // plain entry uses 27L.
            case 12:
                {
                    Set esQualifiers = l_2.a("es");
                    c0_2 esItem = new c0_2(esQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            40072L, 35L);
                    Set jaQualifiers = l_2.a("ja");
                    c0_2 jaItem = new c0_2(jaQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            53026L, 31L);
                    Set koQualifiers = l_2.a("ko");
                    c0_2 koItem = new c0_2(koQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            39948L, 35L);
                    Set zhHkQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                    c0_2 zhHkItem = new c0_2(zhHkQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            35212L, 31L);
                    Set zhTwQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                    c0_2 zhTwItem = new c0_2(zhTwQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            35292L, 31L);
                    Set zhQualifiers = l_2.a("zh");
                    c0_2 zhItem = new c0_2(zhQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            35058L, 31L);
                    c0_2[] items = new c0_2[7];
                    items[0] = esItem;
                    items[1] = jaItem;
                    items[2] = koItem;
                    items[3] = zhHkItem;
                    items[4] = zhTwItem;
                    items[5] = zhItem;
                    wp.u_2 noQualifiers = wp.u_2.a;
                    items[6] = new c0_2(noQualifiers,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            37903L, 27L);
                    Set itemSet = wp.l_2.N(items);
                    return new o0_2(itemSet, "string:config_mute_add");
                }
            // Last built case, with key "string:config_subscription_settings_category". It ends
            // the range 7 to 13, so a new built case would take index 14 and sit before default.
            case 13:
                {
                    Set esQualifiers = l_2.a("es");
                    c0_2 esItem = new c0_2(esQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            65194L, 61L);
                    Set jaQualifiers = l_2.a("ja");
                    c0_2 jaItem = new c0_2(jaQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            86160L, 61L);
                    Set koQualifiers = l_2.a("ko");
                    c0_2 koItem = new c0_2(koQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            63262L, 53L);
                    Set zhHkQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                    c0_2 zhHkItem = new c0_2(zhHkQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            56043L, 53L);
                    Set zhTwQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                    c0_2 zhTwItem = new c0_2(zhTwQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            56421L, 53L);
                    Set zhQualifiers = l_2.a("zh");
                    c0_2 zhItem = new c0_2(zhQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            56512L, 53L);
                    c0_2[] items = new c0_2[7];
                    items[0] = esItem;
                    items[1] = jaItem;
                    items[2] = koItem;
                    items[3] = zhHkItem;
                    items[4] = zhTwItem;
                    items[5] = zhItem;
                    wp.u_2 noQualifiers = wp.u_2.a;
                    items[6] = new c0_2(noQualifiers,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            59897L, 61L);
                    Set itemSet = wp.l_2.N(items);
                    return new o0_2(itemSet, "string:config_subscription_settings_category");
                }
            // Reached for every index outside 0 to 13, including negative values and values above
            // 13.
            default:
                // The MfmTokenParser value is returned unchanged, so an unexpected index yields
                // this value instead of an exception.
                return MfmTokenParser.defaultProviderValue();
        }
    }
}
