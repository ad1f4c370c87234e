/*
 * Supplies one of seventeen values through the single no-argument invoke of NoArgFunction, and the
 * integer given at construction fixes which one. Indexes 0 to 7 delegate to static methods in
 * other feature modules. Indexes 8 to 14 each assemble a StringResourceKey from seven
 * locale-qualified string files, 15 assembles a DrawableResourceRef, and every other index reaches
 * the default branch. The final index field is the only state, so an instance always answers the
 * same branch, and nothing is computed until invoke is called.
 */
package com.fennoria.classic_browser;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.login_fediverse.mastodon.MastodonLoginOAuthContextRepository;
import com.fennoria.pf_bsky.timeline.BlueskySearchDelegate;
import com.fennoria.pf_fediverse.mky_clips.usecase.MkyDeleteClipActionUseCase;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.profile_edit_mst.MstProfileEditViewModel;
import com.fennoria.publish_common.preview.PublishSequenceDialogKt;
import com.fennoria.publish_cross.CrossPostViewModel;

import java.util.Set;

import composeresources.DrawableResourceRef;
import composeresources.LanguageQualifier;
import composeresources.RegionQualifier;
import composeresources.ResourceFileEntry;
import composeresources.StringResourceKey;
import functions.NoArgFunction;

/**
 * Because it implements NoArgFunction, an instance can be passed anywhere that interface is
 * accepted, and its work runs at each invoke rather than at construction.
 */
public final class ProviderDispatcher implements NoArgFunction {
    /**
     * Selector read by the switch in invoke; it is final, so it cannot change after construction.
     * Values 0 to 15 pick a dedicated case, e.g. 12 yields the change_tab_color key, while -1 and
     * 16 both fall through to the default branch.
     */
    public final int index;

    /**
     * No range check is made here; an out-of-range index is accepted and only shows its effect in
     * invoke, where it lands on the default branch.
     */
    public ProviderDispatcher(int index) {
        this.index = index;
    }

    /**
     * The declared type is Object, so a caller must cast to what its branch produces: whatever the
     * delegated method returns for 0 to 7 and for the default, StringResourceKey for 8 to 14, and
     * DrawableResourceRef for 15.
     */
    @Override
    public final Object invoke() {
        // Every case returns directly, so there is no fall-through between cases and no code runs
        // after the switch.
        switch (this.index) {
            case 0:
                // Indexes 0 to 7 each forward to one static call and return its result unchanged;
                // no arguments are passed and nothing is cached here, so repeated calls behave
                // however the called method does.
                return ClassicBrowserActivity$myShowBrowserHistory$3.setCancelableMessage();
            case 1:
                return MastodonLoginOAuthContextRepository.createDefault();
            case 2:
                return BlueskySearchDelegate.buildEmptySearchSkipMessage();
            case 3:
                return MkyDeleteClipActionUseCase.getStartMessage();
            case 4:
                return MstTimelineScreenListenerImpl.linkAreaClickLabel();
            case 5:
                return MstProfileEditViewModel.bannerUrlState();
            case 6:
                return PublishSequenceDialogKt.publishSequenceDialogFirstNoOp();
            case 7:
                return CrossPostViewModel.ScreenListenerImpl.onAttachClickLabel();
            case 8: {
                // Cases 8 to 14 share one shape: seven ResourceFileEntry objects, for Spanish,
                // Japanese, Korean, Chinese with Hong Kong region, Chinese with Taiwan region,
                // plain Chinese and the unqualified values directory. SetUtils.setOf gathers them,
                // and the set is paired with a key name. Only the two long values per entry and
                // the key string differ between these cases.
                Set set = locales.LocaleSets.ofLanguage("es");
                // The Hong Kong and Taiwan entries build their qualifier set from a
                // LanguageQualifier plus a RegionQualifier instead of LocaleSets.ofLanguage, so
                // they carry both zh and the region; the last entry uses RootLocale.INSTANCE for
                // the values directory with no qualifier. The long pair differs per file for the
                // same key, e.g. 105572 and 58 for values-es against 136129 and 70 for values-ja,
                // so each entry must keep the numbers of its own path.
                StringResourceKey stringResourceKey = new StringResourceKey(collections.SetUtils.setOf(new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 105572L, 58L), new ResourceFileEntry(locales.LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 136129L, 70L), new ResourceFileEntry(locales.LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 103308L, 58L), new ResourceFileEntry(collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 91541L, 58L), new ResourceFileEntry(collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 92003L, 58L), new ResourceFileEntry(locales.LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 91954L, 58L), new ResourceFileEntry(collections.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 97686L, 50L)), "string:jump_to_other_tab2");
                // A new key object is built on every invoke with this index; nothing is stored on
                // the instance.
                return stringResourceKey;
            }
            case 9: {
                Set set2 = locales.LocaleSets.ofLanguage("es");
                // Same seven files as case 8, now for message_from; every number changes with the
                // key, e.g. the root entry moves from 97686 and 50 to 116249 and 44, so entries
                // cannot be copied from one key to another.
                StringResourceKey stringResourceKey2 = new StringResourceKey(collections.SetUtils.setOf(new ResourceFileEntry(set2, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 126134L, 40L), new ResourceFileEntry(locales.LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 159768L, 60L), new ResourceFileEntry(locales.LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 123542L, 56L), new ResourceFileEntry(collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 110183L, 48L), new ResourceFileEntry(collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 110733L, 48L), new ResourceFileEntry(locales.LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 110411L, 48L), new ResourceFileEntry(collections.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 116249L, 44L)), "string:message_from");
                return stringResourceKey2;
            }
            case 10: {
                Set set3 = locales.LocaleSets.ofLanguage("es");
                // Key publish_quote_confirm_title; the paths are identical to the other string
                // cases, and only the numeric pair per file, here 148917 and 87 for Spanish, ties
                // each entry to this key.
                StringResourceKey stringResourceKey3 = new StringResourceKey(collections.SetUtils.setOf(new ResourceFileEntry(set3, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 148917L, 87L), new ResourceFileEntry(locales.LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 187945L, 59L), new ResourceFileEntry(locales.LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 146829L, 67L), new ResourceFileEntry(collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 130430L, 59L), new ResourceFileEntry(collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 130992L, 59L), new ResourceFileEntry(locales.LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 130566L, 59L), new ResourceFileEntry(collections.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 137102L, 67L)), "string:publish_quote_confirm_title");
                return stringResourceKey3;
            }
            case 11: {
                Set set4 = locales.LocaleSets.ofLanguage("es");
                // Key select_tweet_to_link_to_mastodon; the seven entries keep the same locale
                // order as every other string case, which makes a missing or mismatched language
                // easy to spot when comparing cases.
                StringResourceKey stringResourceKey4 = new StringResourceKey(collections.SetUtils.setOf(new ResourceFileEntry(set4, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 162150L, 92L), new ResourceFileEntry(locales.LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 205022L, 100L), new ResourceFileEntry(locales.LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 160626L, 76L), new ResourceFileEntry(collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 142035L, 72L), new ResourceFileEntry(collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 142641L, 72L), new ResourceFileEntry(locales.LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 142139L, 72L), new ResourceFileEntry(collections.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 149131L, 72L)), "string:select_tweet_to_link_to_mastodon");
                return stringResourceKey4;
            }
            case 12: {
                Set set5 = locales.LocaleSets.ofLanguage("es");
                // Index 12 returns the change_tab_color key; the per-file numbers do not rise with
                // the index, e.g. 19359 for Spanish here after 162150 in case 11, so no value can
                // be derived from the case number.
                StringResourceKey stringResourceKey5 = new StringResourceKey(collections.SetUtils.setOf(new ResourceFileEntry(set5, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 19359L, 60L), new ResourceFileEntry(locales.LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 24090L, 56L), new ResourceFileEntry(locales.LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 19999L, 48L), new ResourceFileEntry(collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 17223L, 48L), new ResourceFileEntry(collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 17275L, 48L), new ResourceFileEntry(locales.LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 17235L, 48L), new ResourceFileEntry(collections.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 18403L, 48L)), "string:change_tab_color");
                return stringResourceKey5;
            }
            case 13: {
                Set set6 = locales.LocaleSets.ofLanguage("es");
                // Key config_reset_tab_data; the name passed last carries the string: prefix in
                // all string cases, while case 15 uses drawable:.
                StringResourceKey stringResourceKey6 = new StringResourceKey(collections.SetUtils.setOf(new ResourceFileEntry(set6, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 50457L, 57L), new ResourceFileEntry(locales.LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 66667L, 61L), new ResourceFileEntry(locales.LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 49701L, 61L), new ResourceFileEntry(collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 43799L, 53L), new ResourceFileEntry(collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 44361L, 53L), new ResourceFileEntry(locales.LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 44087L, 53L), new ResourceFileEntry(collections.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 47100L, 49L)), "string:config_reset_tab_data");
                return stringResourceKey6;
            }
            case 14: {
                Set set7 = locales.LocaleSets.ofLanguage("es");
                // Key cross_post_placeholder, the last string case; Korean has 82 as its second
                // number against 58 for Spanish, so the second value varies per language as well
                // as per key.
                StringResourceKey stringResourceKey7 = new StringResourceKey(collections.SetUtils.setOf(new ResourceFileEntry(set7, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 83284L, 58L), new ResourceFileEntry(locales.LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 108369L, 62L), new ResourceFileEntry(locales.LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 80428L, 82L), new ResourceFileEntry(collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 71833L, 54L), new ResourceFileEntry(collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 72283L, 54L), new ResourceFileEntry(locales.LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 72274L, 54L), new ResourceFileEntry(collections.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 76402L, 54L)), "string:cross_post_placeholder");
                return stringResourceKey7;
            }
            case 15: {
                // Index 15 builds a DrawableResourceRef from a single entry for the unqualified
                // locale, pointing at an XML file under a different module's generated resources;
                // unlike the string entries, both long arguments are -1. The entry is handed to
                // ga0.f, and that result is passed as the first argument of the reference.
                DrawableResourceRef drawableResourceRef = new DrawableResourceRef(ga0.f(new ResourceFileEntry(collections.RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_reply_24_reversed.xml", -1L, -1L)), "drawable:baseline_reply_24_reversed");
                // As in the string cases, a new reference is created on every invoke.
                return drawableResourceRef;
            }
            // Any index not matched above, including negatives and 16 or more, returns the result
            // of MenuActionType2.getSearchAroundPostsViewIcon, so a wrong index yields that value
            // instead of an exception.
            default:
                return MenuActionType2.getSearchAroundPostsViewIcon();
        }
    }
}
