/*
 * Turns an integer id, fixed when the object is built, into one deferred value each time invoke is
 * called. Ids 0 to 7 delegate to static methods on other classes, id 8 reads a shared unit value,
 * ids 9 to 15 each build a new string resource key, and every other id falls to a final default
 * branch. The id is the only state, and it never changes after construction. Calls need no set
 * order, and invoke can run any number of times on the same instance.
 */
package app.lazy;

import com.fennoria.core_compose.ComposableSingletons$SearchAreaKt;
import com.fennoria.core_compose.account_reorder.AccountReorderPresenter;
import com.fennoria.core_fediverse.ListInfoForMisskey;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_common.picker.MediaPicker;
import com.fennoria.publish_cross.cmp.CrossPostUiState;

import app.compose.lambdas.ComposeResources;

import locale.LocaleSets;

import function.NoArgFunction;

import torvanix.api.entity.Announcement;

import value.UnitValue;

import resources.ResourceFileEntry;
import resources.StringResourceKey;
import resources.LanguageQualifier;
import resources.RegionQualifier;
import resources.ResourceQualifier;

import collections.SetUtils;
import collections.RootLocale;

/**
 * Implements the zero-argument function interface, so one class can stand in for many separate
 * suppliers, with the id choosing the branch. Because the id is final and nothing else is stored,
 * an instance can be shared and invoked repeatedly without any setup.
 */
public final class LazyValueSupplier implements NoArgFunction {
    /**
     * Public and final, so callers can read which branch an instance takes but cannot change it
     * once the object is built.
     */
    public final int id;
    /**
     * Accepts any int without a range check; an id outside 0 to 15, including a negative one, is
     * not rejected here and only shows its effect when invoke reaches the default branch.
     */
    public LazyValueSupplier(int id) { this.id = id; }

    // The id selects which deferred value to produce; ids 9-15 build localized string resource keys.
    @Override
    public final Object invoke() {
        // Every case returns directly, so there is no fall-through between cases. Adding a new id
        // means adding a case above the default, or the new id will silently take the default
        // branch.
        switch (id) {
            // Ids 0 through 7 do no work of their own; each returns whatever the named static
            // method returns at the moment invoke runs, so the result is computed on each call
            // rather than cached in this object.
            case 0:  return CrossPostUiState.accountIdSerializer();
            case 1:  return ComposableSingletons$SearchAreaKt.searchAreaContent();
            case 2:  return AccountReorderPresenter.noOp();
            case 3:  return ListInfoForMisskey.newMembershipMap();
            // Delegates to the timeline listener class and returns its result as is; this class
            // adds no caching or null handling.
            case 4:  return MkyTimelineScreenListenerImpl.longClickAddMoreEmojiReactionLabel();
            case 5:  return BlueskyPublishViewModel.describeThreadgateSelectDialog();
            case 6:  return MediaPicker.pickVideoTagMessage();
            // Like the other delegating branches, any exception thrown by the called method passes
            // straight up to the caller of invoke.
            case 7:  return ComposeResources.defaultValue();
            // Constructs nothing; it returns whatever UnitValue.instance holds when invoke runs,
            // so repeated calls with id 8 return the same reference as long as that field is
            // unchanged.
            case 8:  return UnitValue.instance;
            // Builds a fresh key on every call, made of a set of seven file entries plus a name
            // string. The entries cover es, ja and ko, which use LocaleSets.of; zh-HK and zh-TW,
            // which pair a language qualifier with a region qualifier in a two-element set; plain
            // zh; and the root locale, which points at the unqualified values directory. Each
            // entry also carries two long numbers.
            case 9:  return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                       new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 92595L, 65L),
                       new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 119356L, 61L),
                       new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 89807L, 65L),
                       new ResourceFileEntry(SetUtils.setOf(new ResourceQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 79696L, 65L),
                       new ResourceFileEntry(SetUtils.setOf(new ResourceQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 80154L, 65L),
                       new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 80129L, 65L),
                       new ResourceFileEntry(RootLocale.instance, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 84933L, 65L)}),
                  "string:emoji_category_animals_and_nature");
            // Has the same seven-entry layout as id 9, but with its own numbers. For example, new
            // LazyValueSupplier(10).invoke() returns a key named "string:menu_pin_post" whose es
            // entry carries 116998 and 33, while its ja entry carries 149316 and 65.
            case 10: return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                       new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 116998L, 33L),
                       new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 149316L, 65L),
                       new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 114482L, 33L),
                       new ResourceFileEntry(SetUtils.setOf(new ResourceQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 101971L, 33L),
                       new ResourceFileEntry(SetUtils.setOf(new ResourceQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 102461L, 33L),
                       new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 102253L, 33L),
                       new ResourceFileEntry(RootLocale.instance, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 108125L, 33L)}),
                  "string:menu_pin_post");
            // The two numbers in each entry differ from key to key and from locale to locale. An
            // entry copied from another case must therefore have both numbers replaced, not only
            // the key name changed.
            case 11: return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                       new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 137488L, 37L),
                       new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 174502L, 41L),
                       new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 135260L, 37L),
                       new ResourceFileEntry(SetUtils.setOf(new ResourceQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 120633L, 37L),
                       new ResourceFileEntry(SetUtils.setOf(new ResourceQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 121223L, 37L),
                       new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 120813L, 37L),
                       new ResourceFileEntry(RootLocale.instance, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 126715L, 37L)}),
                  "string:pane_name_taiitsu");
            // Here the zh-HK entry and the plain zh entry carry the identical pair 11080 and 68,
            // even though their file paths differ. Identical numbers in two entries therefore do
            // not mean the entries refer to the same file.
            case 12: return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                       new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 12384L, 72L),
                       new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 15275L, 72L),
                       new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 12648L, 72L),
                       new ResourceFileEntry(SetUtils.setOf(new ResourceQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 11080L, 68L),
                       new ResourceFileEntry(SetUtils.setOf(new ResourceQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 11096L, 68L),
                       new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 11080L, 68L),
                       new ResourceFileEntry(RootLocale.instance, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 12100L, 68L)}),
                  "string:browser_long_click_menu_open_browser");
            // The zh-HK and zh-TW entries each wrap their two qualifiers in their own set,
            // separate from the outer set of entries, so a region-qualified entry is the language
            // and region together, not two separate entries.
            case 13: return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                       new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 181554L, 61L),
                       new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 227400L, 69L),
                       new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 180110L, 65L),
                       new ResourceFileEntry(SetUtils.setOf(new ResourceQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 158731L, 57L),
                       new ResourceFileEntry(SetUtils.setOf(new ResourceQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 159466L, 57L),
                       new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 158912L, 57L),
                       new ResourceFileEntry(RootLocale.instance, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 167102L, 57L)}),
                  "string:turn_on_retweet_confirm_title_mst");
            // The numbers here are larger than in most other cases, and ja differs from the rest,
            // carrying 142 where es, ko, both zh regions, plain zh and root all carry 106.
            case 14: return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                       new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 35365L, 106L),
                       new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 44902L, 142L),
                       new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 35529L, 106L),
                       new ResourceFileEntry(SetUtils.setOf(new ResourceQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 31129L, 106L),
                       new ResourceFileEntry(SetUtils.setOf(new ResourceQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 31213L, 106L),
                       new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 30979L, 106L),
                       new ResourceFileEntry(RootLocale.instance, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 33111L, 106L)}),
                  "string:config_hide_my_numbers_summary");
            // This is the last string key case. It keeps the same order of seven locales as ids 9
            // to 14, and ja again carries its own second number, 152, against 88 for every other
            // entry.
            case 15: return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                       new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 69028L, 88L),
                       new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 90302L, 152L),
                       new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 66864L, 88L),
                       new ResourceFileEntry(SetUtils.setOf(new ResourceQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 59329L, 88L),
                       new ResourceFileEntry(SetUtils.setOf(new ResourceQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 59715L, 88L),
                       new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 59798L, 88L),
                       new ResourceFileEntry(RootLocale.instance, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 63219L, 88L)}),
                  "string:config_timeline_action_settings_category_summary");
            // Catches every id other than 0 to 15, for example 16 or -1, and returns the result of
            // Announcement.a() without any other check. A mistyped or unexpected id therefore
            // yields this value instead of an exception.
            default: return Announcement.a();
        }
    }
}
