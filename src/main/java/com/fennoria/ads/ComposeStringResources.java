/*
 * A no-argument function whose case index, fixed at construction, picks what invoke returns:
 * indices 0 to 5 forward to static no-argument methods, 6 to 13 build a StringResourceKey for one
 * named string, and any other index reads a static holder and returns null. Each string key is
 * built fresh on every call from seven ResourceFileEntry objects, one per locale directory, all
 * pointing at a strings.commonMain.cvr file under the fennoria.public_resources resource tree. The
 * locale layout and paths repeat across cases; only the two long values in each entry and the key
 * name differ.
 */
package com.fennoria.ads;

import com.fennoria.core_compose.account_list.AndroidAccountManagerDialogFragment;
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyListLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_trend.MstTrendScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import functions.NoArgFunction;

import holders.StaticHolder;

import locale.LocaleSets;

import resources.LanguageCodeQualifier;
import resources.LocaleQualifier;
import resources.RegionCodeQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import runtime.BooleanHolder;

import sets.RootLocale;
import sets.SetUtils;

public final class ComposeStringResources implements NoArgFunction {
    /**
     * Chooses the branch in invoke and never changes after construction; values outside 0 to 13
     * take the default branch that returns null.
     */
    public final int caseIndex;

    public ComposeStringResources(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        // Cases 0 to 5 take no input and return the forwarded call's result unchanged, so the
        // runtime type of the result depends on the called method, and callers must cast it to
        // what that method returns.
        switch (this.caseIndex) {
            case 0:
                return PublishAdMobRectangleAdDelegate$createPublishBannerView$1.describeAdImpression();
            case 1:
                return AndroidAccountManagerDialogFragment.unit();
            case 2:
                return MkyListLongClickMenuPresenterKt.noOpDialogAction();
            case 3:
                return MstTimelineViewModel.getSearchAroundTootsDialogPresenter2();
            case 4:
                return MstTrendScreenKt.doNothing();
            case 5:
                return MisskeyPublishViewModel.linkToOtherPostMessage();
            case 6:
                // Builds the key "string:add_search_page_confirm_message" from seven entries in a
                // fixed order: es, ja and ko use LocaleSets.languageOnly, the HK and TW Chinese
                // entries use a set holding a LanguageCodeQualifier plus a RegionCodeQualifier,
                // plain zh uses languageOnly again, and RootLocale.INSTANCE pairs with the
                // unqualified values directory. Each entry also carries two long values; here the
                // es entry has 4169 and 131 while the root entry has 4582 and 107. A new key
                // object is made on each invoke, so two calls never return the same instance.
                return new StringResourceKey(SetUtils.ofArray(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageOnly("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 4169L, 131L), new ResourceFileEntry(LocaleSets.languageOnly("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 5501L, 119L), new ResourceFileEntry(LocaleSets.languageOnly("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 4561L, 115L), new ResourceFileEntry(SetUtils.ofArray(new LocaleQualifier[]{new LanguageCodeQualifier("zh"), new RegionCodeQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 3997L, 99L), new ResourceFileEntry(SetUtils.ofArray(new LocaleQualifier[]{new LanguageCodeQualifier("zh"), new RegionCodeQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 3993L, 99L), new ResourceFileEntry(LocaleSets.languageOnly("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 3993L, 99L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 4582L, 107L)}), "string:add_search_page_confirm_message");
            case 7:
                // Same seven-locale layout as case 6, for "string:menu_add_bookmark_or_clip"; the
                // numbers differ from every other case, for example 143472 and 85 for ja against
                // 103593 and 65 for the root entry, so the long pair belongs to this key and
                // locale and cannot be copied from a neighbouring case when editing.
                return new StringResourceKey(SetUtils.ofArray(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageOnly("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 111934L, 69L), new ResourceFileEntry(LocaleSets.languageOnly("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 143472L, 85L), new ResourceFileEntry(LocaleSets.languageOnly("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 109510L, 77L), new ResourceFileEntry(SetUtils.ofArray(new LocaleQualifier[]{new LanguageCodeQualifier("zh"), new RegionCodeQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 97383L, 65L), new ResourceFileEntry(SetUtils.ofArray(new LocaleQualifier[]{new LanguageCodeQualifier("zh"), new RegionCodeQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 97857L, 65L), new ResourceFileEntry(LocaleSets.languageOnly("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 97788L, 65L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 103593L, 65L)}), "string:menu_add_bookmark_or_clip");
            case 8:
                // Builds "string:not_ellipsis"; every locale except ja has 36 as its second value
                // while ja has 60, so the second long is not constant within one key and each
                // entry must be checked on its own.
                return new StringResourceKey(SetUtils.ofArray(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageOnly("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 131941L, 36L), new ResourceFileEntry(LocaleSets.languageOnly("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 167519L, 60L), new ResourceFileEntry(LocaleSets.languageOnly("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 129481L, 36L), new ResourceFileEntry(SetUtils.ofArray(new LocaleQualifier[]{new LanguageCodeQualifier("zh"), new RegionCodeQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 115406L, 36L), new ResourceFileEntry(SetUtils.ofArray(new LocaleQualifier[]{new LanguageCodeQualifier("zh"), new RegionCodeQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 115980L, 36L), new ResourceFileEntry(LocaleSets.languageOnly("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 115590L, 36L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 121464L, 36L)}), "string:not_ellipsis");
            case 9:
                // Builds "string:remove_retweeted_message"; second values are 44 except ja with
                // 80, and the first values run from 136484 for zh-rHK up to 196491 for ja.
                return new StringResourceKey(SetUtils.ofArray(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageOnly("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 155943L, 44L), new ResourceFileEntry(LocaleSets.languageOnly("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 196491L, 80L), new ResourceFileEntry(LocaleSets.languageOnly("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 154283L, 44L), new ResourceFileEntry(SetUtils.ofArray(new LocaleQualifier[]{new LanguageCodeQualifier("zh"), new RegionCodeQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 136484L, 44L), new ResourceFileEntry(SetUtils.ofArray(new LocaleQualifier[]{new LanguageCodeQualifier("zh"), new RegionCodeQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 137046L, 44L), new ResourceFileEntry(LocaleSets.languageOnly("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 136604L, 44L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 143396L, 44L)}), "string:remove_retweeted_message");
            case 10:
                // Builds "string:subs_guide_item_liked_order_likes_message"; the second value is
                // 49 in six entries and 125 only in the ja entry.
                return new StringResourceKey(SetUtils.ofArray(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageOnly("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 170730L, 49L), new ResourceFileEntry(LocaleSets.languageOnly("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 214968L, 125L), new ResourceFileEntry(LocaleSets.languageOnly("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 169214L, 49L), new ResourceFileEntry(SetUtils.ofArray(new LocaleQualifier[]{new LanguageCodeQualifier("zh"), new RegionCodeQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 149223L, 49L), new ResourceFileEntry(SetUtils.ofArray(new LocaleQualifier[]{new LanguageCodeQualifier("zh"), new RegionCodeQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 149869L, 49L), new ResourceFileEntry(LocaleSets.languageOnly("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 149319L, 49L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 157093L, 49L)}), "string:subs_guide_item_liked_order_likes_message");
            case 11:
                // Builds "string:config_color_label_label_name"; here es has 61 and ko 57 as
                // second values, while ja and the four remaining entries all use 53.
                return new StringResourceKey(SetUtils.ofArray(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageOnly("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 28722L, 61L), new ResourceFileEntry(LocaleSets.languageOnly("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 35501L, 53L), new ResourceFileEntry(LocaleSets.languageOnly("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 29110L, 57L), new ResourceFileEntry(SetUtils.ofArray(new LocaleQualifier[]{new LanguageCodeQualifier("zh"), new RegionCodeQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 25290L, 53L), new ResourceFileEntry(SetUtils.ofArray(new LocaleQualifier[]{new LanguageCodeQualifier("zh"), new RegionCodeQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 25342L, 53L), new ResourceFileEntry(LocaleSets.languageOnly("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 25140L, 53L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 26658L, 53L)}), "string:config_color_label_label_name");
            case 12:
                // The key name ends in non-ASCII characters written as Unicode escapes; they are
                // part of the key string itself, so they must stay exactly as written for anything
                // matching on that name. The second values also vary more here, from 83 for the
                // three zh entries to 107 for es, with 95 for the root entry at 55098.
                return new StringResourceKey(SetUtils.ofArray(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageOnly("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 59763L, 107L), new ResourceFileEntry(LocaleSets.languageOnly("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 79065L, 91L), new ResourceFileEntry(LocaleSets.languageOnly("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 58095L, 91L), new ResourceFileEntry(SetUtils.ofArray(new LocaleQualifier[]{new LanguageCodeQualifier("zh"), new RegionCodeQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 51520L, 83L), new ResourceFileEntry(SetUtils.ofArray(new LocaleQualifier[]{new LanguageCodeQualifier("zh"), new RegionCodeQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 52126L, 83L), new ResourceFileEntry(LocaleSets.languageOnly("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 51969L, 83L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 55098L, 95L)}), "string:config_show_new_tweet_notification_\u305f\u3044\u307a\u3093");
            case 13:
                // Builds "string:double_quote", the last string case; second values are 36 except
                // ja with 48. Adding another string means adding a new case index, since the
                // default branch starts right after 13.
                return new StringResourceKey(SetUtils.ofArray(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageOnly("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 91591L, 36L), new ResourceFileEntry(LocaleSets.languageOnly("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 118276L, 48L), new ResourceFileEntry(LocaleSets.languageOnly("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 88851L, 36L), new ResourceFileEntry(SetUtils.ofArray(new LocaleQualifier[]{new LanguageCodeQualifier("zh"), new RegionCodeQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 78816L, 36L), new ResourceFileEntry(SetUtils.ofArray(new LocaleQualifier[]{new LanguageCodeQualifier("zh"), new RegionCodeQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 79274L, 36L), new ResourceFileEntry(LocaleSets.languageOnly("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 79249L, 36L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 84021L, 36L)}), "string:double_quote");
            // Reached for negative indices and for anything above 13.
            default: {
                // only the read of the field matters; the value is unused
                BooleanHolder holder = StaticHolder.value;
                // Callers get null rather than an exception, so an out-of-range index shows up
                // only where the result is later used, not at construction or at this call.
                return null;
            }
        }
    }
}
