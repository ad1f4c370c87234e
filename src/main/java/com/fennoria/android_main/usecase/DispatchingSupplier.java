/*
 * Picks one of sixteen no-argument results by an integer fixed at construction, with no target
 * object, so every branch either calls a static method or builds a value from constants. Kinds 0
 * to 6 delegate to static helpers in other modules. Kind 7 looks up an instance by a fixed
 * class-name string. Kinds 8 to 14 each build a StringResourceKey that ties one string key to
 * seven per-locale string files. Any other kind falls to the default branch. Nothing is cached, so
 * each call repeats the lookup or construction and returns a fresh key object.
 */
package com.fennoria.android_main.usecase;

import com.fennoria.config_impl.compose2.IosSubscriptionSettingsScreenWrapperKt;
import com.fennoria.core.C;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerPresenter;
import com.fennoria.pf_fediverse.mky_channels.presenter.MkyChannelLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;

import jp.quasatro.util.ImageOrientationResolver;

import kotlin.jvm.functions.Function0;

import locales.LocaleSets;

import naming.NamedInstances;

import org.jetbrains.compose.resources.LanguageQualifier;
import org.jetbrains.compose.resources.Qualifier;
import org.jetbrains.compose.resources.RegionQualifier;
import org.jetbrains.compose.resources.ResourceItem;

import resources.StringResourceKey;

import sets.RootLocale;
import sets.SetUtils;

public final class DispatchingSupplier implements Function0 {
    /**
     * Selects the branch in invoke: values 0 to 14 each have their own case, and any other value,
     * negatives included, runs the default branch.
     */
    public final int kind;

    /**
     * No range check is made, so an out-of-range kind is accepted here and only shows up later,
     * when invoke quietly takes the default branch.
     */
    public DispatchingSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // Unlike DelegatingSupplier, there is no captured object, so no branch performs a cast and
        // the result depends only on kind.
        switch (this.kind) {
            // Kinds 0 to 6 forward straight to static helpers and return their results unchanged,
            // with no arguments passed.
            case 0:
                return AutoLoadUnreadCountUseCase.startLogMessage();
            case 1:
                return IosSubscriptionSettingsScreenWrapperKt.doNothing();
            case 2:
                return C.createWebTwitterLinkUrlRegex();
            case 3:
                return CustomEmojiPickerPresenter.returnUnit();
            case 4:
                return MkyChannelLongClickMenuPresenterKt.emptyDebugAction4();
            case 5:
                return MkyTimelineScreenListenerImpl.longClickReplyButtonLabel();
            case 6:
                return MkyNoteTapMenuPresenterKt.getOpenByOtherAccountLabel();
            // The name is a plain string in the io.ktor.client.plugins package, so the compiler
            // does not check it. The result is whatever NamedInstances.forName returns for that
            // exact text.
            case 7:
                return NamedInstances.forName("io.ktor.client.plugins.SaveBody");
            // Builds the lookup entry for string:error_occurred. The set holds seven ResourceItem
            // entries in the pattern shared by kinds 8 to 14. Spanish, Japanese and Korean are
            // matched by language alone. Chinese is matched for the HK region, for the TW region,
            // and by language alone. The last entry uses RootLocale. The two regional Chinese
            // entries combine a LanguageQualifier and a RegionQualifier through SetUtils.asSet
            // rather than calling LocaleSets.forLanguage. Each path's values folder suffix mirrors
            // its qualifiers, such as values-zh-rHK for zh plus HK.
            case 8:
                return new StringResourceKey(SetUtils.asSet(new ResourceItem[]{new ResourceItem(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 95528, 50), new ResourceItem(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 122905, 70), new ResourceItem(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 92908, 50), new ResourceItem(SetUtils.asSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 82393, 50), new ResourceItem(SetUtils.asSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 82855, 50), new ResourceItem(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 82810, 50), new ResourceItem(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 87674, 50)}), "string:error_occurred");
            // Same seven-file pattern as kind 8, for a different key; only the key string and the
            // two numbers in each entry change.
            case 9:
                return new StringResourceKey(SetUtils.asSet(new ResourceItem[]{new ResourceItem(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 118020, 60), new ResourceItem(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 150614, 68), new ResourceItem(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 115600, 64), new ResourceItem(SetUtils.asSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 102949, 52), new ResourceItem(SetUtils.asSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 103443, 52), new ResourceItem(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 103231, 64), new ResourceItem(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 109099, 60)}), "string:menu_remove_retweet_taittsuu");
            // Same pattern again for string:pinned_note, with its own per-file numbers.
            case 10:
                return new StringResourceKey(SetUtils.asSet(new ResourceItem[]{new ResourceItem(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 138631, 35), new ResourceItem(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 176001, 55), new ResourceItem(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 136407, 35), new ResourceItem(SetUtils.asSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 121772, 35), new ResourceItem(SetUtils.asSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 122362, 35), new ResourceItem(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 121952, 35), new ResourceItem(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 127850, 35)}), "string:pinned_note");
            // Same pattern for string:browser_url_confirm_copy. Its zh-rHK and plain zh entries
            // carry the same first number, 12355, yet name different files.
            case 11:
                return new StringResourceKey(SetUtils.asSet(new ResourceItem[]{new ResourceItem(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 13763, 40), new ResourceItem(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 17062, 52), new ResourceItem(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 14131, 40), new ResourceItem(SetUtils.asSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 12355, 40), new ResourceItem(SetUtils.asSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 12371, 40), new ResourceItem(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 12355, 40), new ResourceItem(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 13387, 40)}), "string:browser_url_confirm_copy");
            // Same pattern for the end-of-development notice key. Here all seven entries share the
            // second number 102, which no other key in this switch does.
            case 12:
                return new StringResourceKey(SetUtils.asSet(new ResourceItem[]{new ResourceItem(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 184151, 102), new ResourceItem(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 230053, 102), new ResourceItem(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 182751, 102), new ResourceItem(SetUtils.asSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 161024, 102), new ResourceItem(SetUtils.asSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 161759, 102), new ResourceItem(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 161205, 102), new ResourceItem(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 169487, 102)}), "string:twitpaneresearch_end_of_development_notice");
            // Same pattern for string:config_menu_icon_color_notification, with separate numbers
            // for each of the seven files.
            case 13:
                return new StringResourceKey(SetUtils.asSet(new ResourceItem[]{new ResourceItem(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 38610, 63), new ResourceItem(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 49887, 59), new ResourceItem(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 38558, 51), new ResourceItem(SetUtils.asSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 33914, 51), new ResourceItem(SetUtils.asSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 33998, 51), new ResourceItem(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 33764, 51), new ResourceItem(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 35956, 59)}), "string:config_menu_icon_color_notification");
            // Last resource case, for string:config_toolbar, built the same way as kinds 8 to 13.
            case 14:
                return new StringResourceKey(SetUtils.asSet(new ResourceItem[]{new ResourceItem(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 70805, 50), new ResourceItem(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 92603, 50), new ResourceItem(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 68557, 42), new ResourceItem(SetUtils.asSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 61062, 42), new ResourceItem(SetUtils.asSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 61436, 42), new ResourceItem(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 61515, 42), new ResourceItem(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 64924, 46)}), "string:config_toolbar");
            // Reached for every kind other than 0 through 14, so a wrong kind from a caller runs
            // this helper rather than raising an error.
            default:
                return ImageOrientationResolver.describeQueryStart();
        }
    }
}
