/*
 * Returns one value, chosen by an integer index that is fixed when the instance is built. Indices
 * 0 to 4 return a value from a static method elsewhere in the app. Indices 5 to 11 build a
 * localized string resource key. Index 12 builds a drawable resource reference. Any other index
 * falls through to an arrow icon lookup. Instances share no state beyond their own final index,
 * and the resource branches build new objects on every call to invoke.
 */
package com.fennoria;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.config_impl.presenter.ShowAutoUpdateTabsPresenter;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.core_bsky.Bsky4JUtil2;
import com.fennoria.publish_bsky.delegate.BlueskyPublishDelegate_androidKt;
import com.fennoria.publish_cross.CrossPostViewModel;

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

// Shared provider whose result is selected by index.
public final class DispatchingProvider implements NoArgFunction {

    /**
     * Selects the branch that invoke takes. The field is final and is set only in the constructor,
     * so every call on one instance returns the same kind of value, and each instance stands for
     * one source.
     */
    public final int index;

    /**
     * Accepts any int without checking it. An index outside 0 to 12, including a negative one, is
     * not rejected and instead reaches the default branch of invoke. For example, new
     * DispatchingProvider(13).invoke() and new DispatchingProvider(-1).invoke() both return
     * MenuActionType2.getArrowUpwardConfigIcon().
     */
    public DispatchingProvider(int i10) {
        this.index = i10;
    }

    /**
     * The return type is Object, so callers must cast to the type their index yields. That is
     * whatever the static call returns for 0 to 4, a StringResourceKey for 5 to 11, and a
     * DrawableResourceRef for 12.
     */
    @Override
    public final Object invoke() {
        switch (this.index) {
            // Cases 0 to 4 only forward to a static method and return its result unchanged. Any
            // work or reuse of values happens inside those methods, not here.
            case 0:
                return FennoRia.adViewDoneMessage();
            case 1:
                return ShowAutoUpdateTabsPresenter.emptyAction();
            case 2:
                return Bsky4JUtil2.getPasswordRefreshStartMessage();
            case 3:
                return BlueskyPublishDelegate_androidKt.provideValue();
            case 4:
                return CrossPostViewModel.ScreenListenerImpl.onClearAllAttachedFilesLabel();
            // Cases 5 to 11 each build seven entries over the same strings files: es, ja, ko, zh
            // with region HK, zh with region TW, plain zh, and the unsuffixed values folder.
            // Between cases, only the resource key name and the two numbers in each entry change.
            case 5: {
                // Per-locale entries of the string resource, with the default values last
                ResourceFileEntry esEntry = new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 104791L, 58L);
                ResourceFileEntry jaEntry = new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 135252L, 70L);
                ResourceFileEntry koEntry = new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 102527L, 58L);
                // The HK and TW entries carry both a language qualifier and a region qualifier,
                // while the plain zh entry is built from the language alone. A zh-HK or zh-TW
                // locale therefore has a more specific entry available than plain zh. Which entry
                // is picked is decided by the resource lookup that consumes this key, not here.
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 90784L, 50L);
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 91246L, 50L);
                ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 91197L, 50L);
                // The unqualified entry uses RootLocale.clearDialogFlag in place of a language set
                // and points at the values folder with no suffix. The last constructor argument is
                // the key that names this resource, here string:inline_translation.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(RootLocale.clearDialogFlag, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 96925L, 58L)}), "string:inline_translation");
            }
            case 6: {
                // Case 6 has the same shape as case 5. Each entry keeps its own pair of numbers
                // even within one key: for menu_share_lists, es uses 120423 and 36 while ja uses
                // 153249 and 40. A new case must therefore supply a pair for every locale rather
                // than reuse one.
                ResourceFileEntry esEntry = new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 120423L, 36L);
                ResourceFileEntry jaEntry = new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 153249L, 40L);
                ResourceFileEntry koEntry = new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 117975L, 32L);
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 105116L, 32L);
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 105614L, 32L);
                ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 105348L, 32L);
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(RootLocale.clearDialogFlag, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 111254L, 32L)}), "string:menu_share_lists");
            }
            // Case 7 shows that the pairs are independent per locale. The ko entry here ends in
            // 108, while es and ja both end in 92 and the default entry ends in 60.
            case 7: {
                ResourceFileEntry esEntry = new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 148198L, 92L);
                ResourceFileEntry jaEntry = new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 187230L, 92L);
                ResourceFileEntry koEntry = new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 146046L, 108L);
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 129887L, 64L);
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 130449L, 64L);
                ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 130023L, 64L);
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(RootLocale.clearDialogFlag, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 136531L, 60L)}), "string:publish_post_confirm_bluesky");
            }
            // Case 8 follows the same seven-entry pattern. The ja entry has the largest second
            // number in this case (152), so the second values within one key are not kept equal.
            case 8: {
                ResourceFileEntry esEntry = new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 165646L, 92L);
                ResourceFileEntry jaEntry = new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 209356L, 152L);
                ResourceFileEntry koEntry = new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 164158L, 96L);
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 145195L, 84L);
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 145821L, 84L);
                ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 145291L, 84L);
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(RootLocale.clearDialogFlag, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 152373L, 92L)}), "string:showcase_sidebar_summary");
            }
            // For example, invoking an instance built with 9 returns a StringResourceKey named
            // string:color_name_orange over seven entries. Its default entry pairs 20193 with 33.
            case 9: {
                ResourceFileEntry esEntry = new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 21249L, 37L);
                ResourceFileEntry jaEntry = new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 26220L, 41L);
                ResourceFileEntry koEntry = new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 21929L, 41L);
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 18925L, 33L);
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 18977L, 33L);
                ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 18941L, 33L);
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(RootLocale.clearDialogFlag, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 20193L, 33L)}), "string:color_name_orange");
            }
            // Case 10 follows the same pattern. Here es, ja, ko and the default entry share the
            // second number 86, while the three zh entries use 82.
            case 10: {
                ResourceFileEntry esEntry = new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 49429L, 86L);
                ResourceFileEntry jaEntry = new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 65315L, 86L);
                ResourceFileEntry koEntry = new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 48757L, 86L);
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 42931L, 82L);
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 43485L, 82L);
                ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 43219L, 82L);
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(RootLocale.clearDialogFlag, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 46232L, 86L)}), "string:config_preview_of_attached_photo_category1");
            }
            // Case 11 is the last string key. Its three zh entries share 103, es, ko and the
            // default share 95, and ja has 151, which again shows that the pairs are set per
            // locale.
            case 11: {
                ResourceFileEntry esEntry = new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 74142L, 95L);
                ResourceFileEntry jaEntry = new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 97316L, 151L);
                ResourceFileEntry koEntry = new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 71726L, 95L);
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 63899L, 103L);
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 64273L, 103L);
                ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 64352L, 103L);
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(RootLocale.clearDialogFlag, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 67949L, 95L)}), "string:config_use_favorite_summary");
            }
            case 12:
                // Index 12 is the only case that produces a drawable. It builds a single entry
                // with the RootLocale.clearDialogFlag qualifier, passes it through ga0.f, and
                // gives -1L for both numbers. Every string entry in cases 5 to 11 gives positive
                // numbers instead. The second argument is the drawable key.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.clearDialogFlag, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_play_circle_outline_24.xml", -1L, -1L)), "drawable:baseline_play_circle_outline_24");
            default:
                // The default branch covers every index not listed above, so a caller that passes
                // a wrong index gets this icon instead of an error.
                return MenuActionType2.getArrowUpwardConfigIcon();
        }
    }
}
