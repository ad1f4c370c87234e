/*
 * Produces a value on demand for a fixed index, with no captured argument, so each result depends
 * only on $id. Indexes 0 to 5 call a no-argument static method. Indexes 6 to 12 each build a new
 * StringResourceKey that pairs one string key with seven localized file entries, and 13 builds a
 * DrawableResourceRef for one drawable file. Any other index falls back to a static call. Keys and
 * entries are constructed afresh on every invoke rather than held in fields, so two calls return
 * distinct objects.
 */
package com.fennoria;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.repository.RemoteMessageRepository;
import com.fennoria.core_fediverse.listdata.MkyUserReactionListData;
import com.fennoria.login_bluesky.BlueskyOAuthActivity;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileUserOtherMenuPresenterKt;
import com.fennoria.publish_common.presenter.PublishDelegate$addTextWatcherForAtCompletion$1;

import collections.RootLocale;
import collections.SetUtils;
import functions.NoArgFunction;
import qualifiers.QualifierSets;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;
import work.socialhub.kbsky.api.entity.app.bsky.unspecced.UnspeccedGetPopularResponse;

public final class IndexedSupplier2 implements NoArgFunction {
    /**
     * The only state; set once in the constructor and never changed, since the field is final.
     */
    public final int $id;

    /**
     * Takes only the index; new IndexedSupplier2(9) yields the search_config_button key on each
     * invoke.
     */
    public IndexedSupplier2(int i) {
        this.$id = i;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        // Cases 0 to 5 just forward to a static no-argument method and return its result
        // unchanged; nothing here inspects or converts it.
        switch (this.$id) {
            case 0:
                return FennoRia.pagerTapEventSetMessage();
            case 1:
                return RemoteMessageRepository.createStore();
            case 2:
                return MkyUserReactionListData.createLogger();
            case 3:
                return BlueskyOAuthActivity.startMessage();
            case 4:
                return MkyProfileUserOtherMenuPresenterKt.noOpActionSecond();
            case 5:
                // Case 5 ends the delegating cases; from case 6 on, each branch builds its result
                // directly instead of calling out.
                return PublishDelegate$addTextWatcherForAtCompletion$1.deletionSkipLogMessage();
            case 6:
                // Every string case follows one layout: seven ResourceFileEntry values in the
                // order es, ja, ko, zh with region HK, zh with region TW, plain zh, then
                // RootLocale. Each entry names the strings.commonMain.cvr file under the matching
                // values folder and carries two numbers, and the set is paired with a key such as
                // string:first_post_not_found_bluesky. Single-language qualifiers come from
                // QualifierSets.languageSet, while the two regional Chinese entries build their
                // set from a LanguageQualifier and a RegionQualifier; for example, the Japanese
                // entry here names values-ja with 129557 and 80.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(QualifierSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 100718L, 84L), new ResourceFileEntry(QualifierSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 129557L, 80L), new ResourceFileEntry(QualifierSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 98194L, 92L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 87059L, 68L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 87521L, 68L), new ResourceFileEntry(QualifierSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 87484L, 64L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 92610L, 64L)), "string:first_post_not_found_bluesky");
            case 7:
                // Same seven files as case 6, but each pair of numbers differs: the root entry
                // carries 113353 and 63 here against 92610 and 64 in case 6, so every case lists
                // its own numbers per file even though the paths repeat.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(QualifierSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 122870L, 107L), new ResourceFileEntry(QualifierSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 155888L, 91L), new ResourceFileEntry(QualifierSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 120310L, 79L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 107227L, 63L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 107741L, 63L), new ResourceFileEntry(QualifierSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 107459L, 63L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 113353L, 63L)), "string:menu_show_media_timeline_tw");
            case 8:
                // The numbers also vary across locales within one key: here the ja and ko entries
                // both carry 122, while the three Chinese entries carry 82 and the root entry 102.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(QualifierSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 143421L, 114L), new ResourceFileEntry(QualifierSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 181627L, 122L), new ResourceFileEntry(QualifierSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 141197L, 122L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 125946L, 82L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 126508L, 82L), new ResourceFileEntry(QualifierSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 126082L, 82L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 132184L, 102L)), "string:publish_cannot_mix_image_video");
            case 9:
                // Key string:search_config_button; every entry's second number here is 44 or 36,
                // and as in each case the first number varies per file.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(QualifierSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 161156L, 44L), new ResourceFileEntry(QualifierSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 203924L, 44L), new ResourceFileEntry(QualifierSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 159680L, 36L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 141185L, 36L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 141787L, 36L), new ResourceFileEntry(QualifierSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 141289L, 36L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 148257L, 36L)), "string:search_config_button");
            case 10:
                // The seven entries must stay paired with their own folder, es with values-es, zh
                // with region HK with values-zh-rHK, and so on, since each qualifier set and path
                // are passed together in one ResourceFileEntry.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(QualifierSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 189414L, 139L), new ResourceFileEntry(QualifierSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 237427L, 119L), new ResourceFileEntry(QualifierSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 188038L, 147L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 165759L, 111L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 166514L, 111L), new ResourceFileEntry(QualifierSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 165940L, 111L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 174661L, 119L)), "string:tortafen_cmp_onboarding_page1_item2");
            case 11:
                // The key is passed verbatim, including its non-ASCII suffix; all seven entries
                // carry 153 as their second number except the Japanese one, which carries 221.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(QualifierSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 43190L, 153L), new ResourceFileEntry(QualifierSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 56644L, 221L), new ResourceFileEntry(QualifierSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 42806L, 153L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 37240L, 153L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 37802L, 153L), new ResourceFileEntry(QualifierSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 37572L, 153L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 40537L, 153L)), "string:config_notification_category_message_summary_ぞーぺん");
            case 12:
                // Last string case; the regional Chinese entries use 66713 and 67115 as first
                // numbers, both lower than the plain zh entry's 67150, so the numbers do not rise
                // with the order of the entries.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(QualifierSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 77588L, 66L), new ResourceFileEntry(QualifierSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 101492L, 58L), new ResourceFileEntry(QualifierSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 74768L, 58L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 66713L, 50L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 67115L, 50L), new ResourceFileEntry(QualifierSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 67150L, 50L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 71077L, 46L)), "string:config_volume_key_scrollup");
            case 13:
                // Unlike the string cases, a single entry under RootLocale points into a different
                // resource folder, drawable/baseline_file_download_24.xml. It passes -1 for both
                // numbers and goes through ga0.f before being wrapped with the drawable key.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_file_download_24.xml", -1L, -1L)), "drawable:baseline_file_download_24");
            default:
                // Reached by every index outside 0 to 13, negatives included; the result is
                // whatever UnspeccedGetPopularResponse.a returns.
                return UnspeccedGetPopularResponse.a();
        }
    }
}
