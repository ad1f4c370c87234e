/*
 * Produces one of seventeen values on demand, chosen by an integer fixed when the supplier is
 * constructed, plus a default branch for any other integer. invoke() switches on that integer.
 * Some branches forward to static methods in the browser, Bluesky, Misskey, Mastodon and core
 * modules. Others build Compose resource descriptors in place: either a string key mapped to its
 * per-locale entries, or a drawable reference with a single root entry. The final selector is the
 * only state, so one instance takes the same branch on every call.
 */
package com.fennoria.classic_browser;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.core_bsky.BsDateParser;
import com.fennoria.core_compose.FennoRiaDialogWithUserTitleKt;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyVoteToPollPresenter2;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddListMemberUseCase;
import com.fennoria.publish_bsky.delegate.BlueskyPublishDelegate;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import collections.RootLocale;
import collections.SetUtils;

import functions.NoArgFunction;

import locales.LocaleSets;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import work.socialhub.kbsky.model.app.bsky.labeler.LabelerView;

// Shared supplier; classId selects which value is produced on invoke().
public final class ValueSupplier implements NoArgFunction {

    /**
     * Stores the selector with no range check. An id outside 0 to 16, including a negative one, is
     * accepted here and only later sends invoke() to its default branch.
     */
    public ValueSupplier(int i) {
        this.classId = i;
    }
    /**
     * Read by invoke() on every call. Because it is final, a caller that needs a different value
     * must construct another ValueSupplier with another id.
     */
    public final int classId;

    /**
     * The return type is Object, so each caller must know what its id yields. Ids 8 through 14
     * give a StringResourceKey and id 15 a DrawableResourceRef. The forwarding ids return whatever
     * their target method returns.
     */
    @Override
    public final Object invoke() {
        // The cases form a dense range from 0 to 16. To add a value, append a new case.
        // Renumbering existing cases would silently change what current callers receive without
        // any compile error, since callers pass plain integers.
        switch (this.classId) {
            // Ids 0 through 7 only forward to static methods in other classes, so this class adds
            // no logic of its own to those values.
            case 0:
                return ClassicBrowserActivity.myGoBackStartMessage();
            case 1:
                return BsDateParser.createDefaultValue();
            case 2:
                return FennoRiaDialogWithUserTitleKt.returnUnit();
            case 3:
                return MkyVoteToPollPresenter2.startLogMessage();
            case 4:
                return MstAddListMemberUseCase.getStartMessage();
            case 5:
                return BlueskyPublishDelegate.noUrlFacetMessage();
            case 6:
                return MisskeyPublishScreenKt.noopUnit();
            case 7:
                return MastodonPublishViewModel.showAccountSelectorLabel();
            case 8:
                // Ids 8 through 14 build a new StringResourceKey on every call, with nothing
                // cached. Each lists seven entries, one each for es, ja, ko, zh-rHK, zh-rTW, zh
                // and the unqualified values directory, all naming a strings.commonMain.cvr file,
                // followed by the key name. Tracing id 8: invoke() returns a key named
                // string:follow_request_authorized whose ja entry carries 130067 and 49 and whose
                // root entry carries 92900 and 49.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 101040L, 49L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 130067L, 57L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 98540L, 49L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 87353L, 49L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 87815L, 49L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 87774L, 49L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 92900L, 49L)), "string:follow_request_authorized");
            case 9:
                // Same shape as id 8; only the key name and each entry's pair of numbers change.
                // For example, ja has 158314 and 75 while es has 125036 and 39, so editing one
                // entry's pair never carries over to the other six.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 125036L, 39L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 158314L, 75L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 122420L, 39L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 109221L, 39L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 109759L, 39L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 109449L, 39L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 115267L, 39L)), "string:menu_unpin_post");
            case 10:
                // The zh-rHK and zh-rTW entries each combine a LanguageQualifier and a
                // RegionQualifier in one qualifier set, while the plain zh entry uses
                // LocaleSets.forLanguage. The three Chinese entries therefore differ in both
                // qualifiers and path.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 147421L, 153L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 186385L, 141L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 145321L, 141L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 129286L, 89L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 129848L, 89L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 129422L, 89L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 135858L, 121L)), "string:publish_permission_required_retry");
            case 11:
                // The second number varies by locale within this single key: 66 for es, ko and
                // root, 74 for ja, and 62 for all three Chinese entries. Each pair belongs to its
                // own file and is not shared across the key.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 164840L, 66L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 208406L, 74L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 163312L, 66L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 144453L, 62L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 145075L, 62L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 144549L, 62L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 151643L, 62L)), "string:show_retweet_done_mastodon");
            case 12:
                // Every entry of string:color_edit_button has 33 as its second number, while the
                // first number differs per file, from 18519 for zh-rHK up to 25718 for ja.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 20847L, 33L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 25718L, 33L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 21499L, 33L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 18519L, 33L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 18571L, 33L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 18535L, 33L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 19795L, 33L)), "string:color_edit_button");
            case 13:
                // Built the same way as the other string keys. The root entry uses
                // RootLocale.INSTANCE directly rather than a LocaleSets call, which also holds for
                // ids 8 through 14.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 44338L, 50L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 58208L, 58L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 43954L, 50L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 38384L, 50L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 38946L, 50L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 38716L, 50L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 41685L, 50L)), "string:config_notification_category_reply");
            case 14:
                // Here the Chinese entries share 57 and the es and root entries share 53, while ja
                // and ko use 49. Entries that share a second number still differ in their first.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 81605L, 53L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 106766L, 49L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 78685L, 49L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 70470L, 57L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 70920L, 57L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 70911L, 57L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 75071L, 53L)), "string:cross_post_account_select_history");
            case 15:
                // Unlike the string keys, this drawable has one entry, under RootLocale.INSTANCE,
                // naming an XML file in a drawable directory, with -1 for both numbers. That entry
                // is passed through ga0.f before the DrawableResourceRef is built. The name
                // drawable:baseline_autorenew_24 follows the same kind-colon-name form as the
                // string keys.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_autorenew_24.xml", -1L, -1L)), "drawable:baseline_autorenew_24");
            case 16:
                // Id 16 forwards to MenuActionType2, in the same way as ids 0 through 7.
                return MenuActionType2.getTranslateIcon();
            // Any other id, whether negative or above 16, lands here. A mistyped id therefore
            // returns the value of LabelerView.a() rather than raising an error, which can hide a
            // wrong id from the caller.
            default:
                return LabelerView.a();
        }
    }
}
