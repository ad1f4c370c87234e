/*
 * Returns one of thirteen results on demand, chosen by the kind given at construction. Two kinds
 * forward to a title or message getter. Seven build a StringResourceKey from seven
 * ResourceFileEntry objects, one per locale variant of a shared strings file, plus a key name. The
 * remaining four return the result of a static serializer method. Nothing is cached, so every
 * invoke call rebuilds its entries and its key.
 */
package com.fennoria.custom_emoji_picker;

import com.fennoria.domain_bsky.TokimekiPollData;
import com.fennoria.publish_common.picker.MediaPicker;

import locale.LocaleSets;

import java.util.Set;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Announcement;

import resources.LanguageCode;
import resources.LocaleQualifier;
import resources.RegionCode;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsKnownFollowers;
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsStarterPackView;

import sets.RootLocale;
import sets.SetUtils;

/**
 * Implements Kotlin's Function0, so callers receive each result as an untyped Object and must cast
 * it to the type their kind produces.
 */
public final class SwitchSupplier implements Function0 {
    /**
     * Read on every invoke to pick the branch; it is final, so one instance always serves the same
     * branch.
     */
    public final int kind;

    public SwitchSupplier(int i) {
        kind = i;
    }

    @Override
    public Object invoke() {
        // Kinds 0 through 11 are matched exactly; 12 and every other int, negatives included, fall
        // through to the default branch.
        switch (kind) {
            case 0:
                return CustomEmojiPickerActivity.getPickerTitle();
            // Kind 1 forwards to the media picker's static message getter and returns its result
            // as is.
            case 1:
                return MediaPicker.noGalleryImageSelectedMessage();
            // Builds the key for emoji_reaction_adding_mastodon. The six locale-specific entries
            // come first and the root entry last, giving the array order es, ja, ko, zh-HK, zh-TW,
            // zh, root. Every string case below repeats that order.
            case 2:
                {
                    // languageSet wraps a single language code, whereas the regional Chinese
                    // entries build a two-element set of language plus region.
                    Set set=LocaleSets.languageSet("es");
                    // Each entry pairs its qualifier set with the path of that locale's strings
                    // file and two long values. The path is the same for every key, while the pair
                    // changes from key to key; here it is 94333 and 70 for Spanish.
                    ResourceFileEntry resourcefileentry=new ResourceFileEntry(set,"composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",94333L, 70L);
                    Set set1=LocaleSets.languageSet("ja");
                    ResourceFileEntry resourcefileentry1=new ResourceFileEntry(set1,"composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",121350L, 78L);
                    Set set2=LocaleSets.languageSet("ko");
                    ResourceFileEntry resourcefileentry2=new ResourceFileEntry(set2,"composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",91649L, 66L);
                    // zh-HK needs both a LanguageCode and a RegionCode, matching the values-zh-rHK
                    // directory; a language-only set here would repeat the qualifiers of the plain
                    // zh entry built below.
                    Set set3=SetUtils.toSet(new LocaleQualifier[]{new LanguageCode("zh"), new RegionCode("HK")});
                    ResourceFileEntry resourcefileentry3=new ResourceFileEntry(set3,"composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",81282L, 62L);
                    Set set4=SetUtils.toSet(new LocaleQualifier[]{new LanguageCode("zh"), new RegionCode("TW")});
                    ResourceFileEntry resourcefileentry4=new ResourceFileEntry(set4,"composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",81744L, 62L);
                    Set set5=LocaleSets.languageSet("zh");
                    ResourceFileEntry resourcefileentry5=new ResourceFileEntry(set5,"composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",81707L, 62L);
                    // The array length must equal the number of entries assigned. Adding a locale
                    // without growing it throws ArrayIndexOutOfBoundsException, and leaving a slot
                    // unfilled hands a null element to SetUtils.toSet.
                    ResourceFileEntry[] aresourcefileentry=new ResourceFileEntry[7];
                    aresourcefileentry[0]=resourcefileentry;
                    aresourcefileentry[1]=resourcefileentry1;
                    aresourcefileentry[2]=resourcefileentry2;
                    aresourcefileentry[3]=resourcefileentry3;
                    aresourcefileentry[4]=resourcefileentry4;
                    aresourcefileentry[5]=resourcefileentry5;
                    // The root entry takes RootLocale.INSTANCE where the others take a qualifier
                    // set, and it points at the unqualified values directory. It is therefore the
                    // one entry that names no language.
                    RootLocale rootlocale=RootLocale.INSTANCE;
                    aresourcefileentry[6]=new ResourceFileEntry(rootlocale,"composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",86539L, 62L);
                    // The seven entries are gathered into a Set, and the array is not used after
                    // this call.
                    Set set6=SetUtils.toSet(aresourcefileentry);
                    // The name carries the same string: prefix as every key built here, and each
                    // call returns a new StringResourceKey instance.
                    return new StringResourceKey(set6, "string:emoji_reaction_adding_mastodon");
                }
            // Repeats the seven-entry construction for menu_quote. Only the long pairs and the key
            // name differ from the branch above, so a copied branch needs both of them updated
            // together.
            case 3:
                {
                    Set set=LocaleSets.languageSet("es");
                    ResourceFileEntry resourcefileentry=new ResourceFileEntry(set,"composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",117273L, 26L);
                    Set set1=LocaleSets.languageSet("ja");
                    // Japanese is the only locale in this key whose second value, 50, differs from
                    // the 26 shared by the other six entries.
                    ResourceFileEntry resourcefileentry1=new ResourceFileEntry(set1,"composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",149711L, 50L);
                    Set set2=LocaleSets.languageSet("ko");
                    ResourceFileEntry resourcefileentry2=new ResourceFileEntry(set2,"composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",114753L, 26L);
                    // As in every string branch, the zh-HK and zh-TW qualifier sets are rebuilt on
                    // each call rather than shared between branches.
                    Set set3=SetUtils.toSet(new LocaleQualifier[]{new LanguageCode("zh"), new RegionCode("HK")});
                    ResourceFileEntry resourcefileentry3=new ResourceFileEntry(set3,"composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",102242L, 26L);
                    Set set4=SetUtils.toSet(new LocaleQualifier[]{new LanguageCode("zh"), new RegionCode("TW")});
                    ResourceFileEntry resourcefileentry4=new ResourceFileEntry(set4,"composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",102728L, 26L);
                    Set set5=LocaleSets.languageSet("zh");
                    ResourceFileEntry resourcefileentry5=new ResourceFileEntry(set5,"composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",102524L, 26L);
                    // Seven slots again, one for each entry built above, so the length rule from
                    // the first string branch applies here too.
                    ResourceFileEntry[] aresourcefileentry=new ResourceFileEntry[7];
                    aresourcefileentry[0]=resourcefileentry;
                    aresourcefileentry[1]=resourcefileentry1;
                    aresourcefileentry[2]=resourcefileentry2;
                    aresourcefileentry[3]=resourcefileentry3;
                    aresourcefileentry[4]=resourcefileentry4;
                    aresourcefileentry[5]=resourcefileentry5;
                    RootLocale rootlocale=RootLocale.INSTANCE;
                    aresourcefileentry[6]=new ResourceFileEntry(rootlocale,"composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",108384L, 26L);
                    Set set6=SetUtils.toSet(aresourcefileentry);
                    // The key name is the only value that ties this set of entries to menu_quote.
                    return new StringResourceKey(set6, "string:menu_quote");
                }
            // Builds notification_new_reply_ticker. The three Chinese entries share the second
            // value 57 but have different first values (117115, 117689 and 117295), so no two
            // entries here carry the same pair.
            case 4:
                {
                    Set set=LocaleSets.languageSet("es");
                    ResourceFileEntry resourcefileentry=new ResourceFileEntry(set,"composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",133694L, 73L);
                    Set set1=LocaleSets.languageSet("ja");
                    ResourceFileEntry resourcefileentry1=new ResourceFileEntry(set1,"composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",169856L, 93L);
                    Set set2=LocaleSets.languageSet("ko");
                    ResourceFileEntry resourcefileentry2=new ResourceFileEntry(set2,"composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",131426L, 85L);
                    Set set3=SetUtils.toSet(new LocaleQualifier[]{new LanguageCode("zh"), new RegionCode("HK")});
                    ResourceFileEntry resourcefileentry3=new ResourceFileEntry(set3,"composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",117115L, 57L);
                    Set set4=SetUtils.toSet(new LocaleQualifier[]{new LanguageCode("zh"), new RegionCode("TW")});
                    ResourceFileEntry resourcefileentry4=new ResourceFileEntry(set4,"composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",117689L, 57L);
                    Set set5=LocaleSets.languageSet("zh");
                    ResourceFileEntry resourcefileentry5=new ResourceFileEntry(set5,"composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",117295L, 57L);
                    ResourceFileEntry[] aresourcefileentry=new ResourceFileEntry[7];
                    aresourcefileentry[0]=resourcefileentry;
                    aresourcefileentry[1]=resourcefileentry1;
                    aresourcefileentry[2]=resourcefileentry2;
                    aresourcefileentry[3]=resourcefileentry3;
                    aresourcefileentry[4]=resourcefileentry4;
                    aresourcefileentry[5]=resourcefileentry5;
                    RootLocale rootlocale=RootLocale.INSTANCE;
                    // The root entry's pair, 123185 and 65, matches none of the localized entries
                    // in this key.
                    aresourcefileentry[6]=new ResourceFileEntry(rootlocale,"composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",123185L, 65L);
                    Set set6=SetUtils.toSet(aresourcefileentry);
                    // Each call returns a fresh key for notification_new_reply_ticker, built from
                    // the seven entries above.
                    return new StringResourceKey(set6, "string:notification_new_reply_ticker");
                }
            // Builds browser_open_browser_button. Here zh-HK and plain zh carry the identical pair
            // 11338 and 55, yet they are still built as separate entries with distinct paths and
            // qualifier sets.
            case 5:
                {
                    Set set=LocaleSets.languageSet("es");
                    ResourceFileEntry resourcefileentry=new ResourceFileEntry(set,"composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",12654L, 55L);
                    Set set1=LocaleSets.languageSet("ja");
                    ResourceFileEntry resourcefileentry1=new ResourceFileEntry(set1,"composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",15569L, 63L);
                    Set set2=LocaleSets.languageSet("ko");
                    ResourceFileEntry resourcefileentry2=new ResourceFileEntry(set2,"composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",12922L, 67L);
                    Set set3=SetUtils.toSet(new LocaleQualifier[]{new LanguageCode("zh"), new RegionCode("HK")});
                    ResourceFileEntry resourcefileentry3=new ResourceFileEntry(set3,"composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",11338L, 55L);
                    Set set4=SetUtils.toSet(new LocaleQualifier[]{new LanguageCode("zh"), new RegionCode("TW")});
                    // The zh-TW pair, 11354 and 55, differs from zh-HK only in its first value,
                    // which shows that each regional entry holds its own pair.
                    ResourceFileEntry resourcefileentry4=new ResourceFileEntry(set4,"composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",11354L, 55L);
                    Set set5=LocaleSets.languageSet("zh");
                    ResourceFileEntry resourcefileentry5=new ResourceFileEntry(set5,"composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",11338L, 55L);
                    ResourceFileEntry[] aresourcefileentry=new ResourceFileEntry[7];
                    aresourcefileentry[0]=resourcefileentry;
                    aresourcefileentry[1]=resourcefileentry1;
                    aresourcefileentry[2]=resourcefileentry2;
                    aresourcefileentry[3]=resourcefileentry3;
                    aresourcefileentry[4]=resourcefileentry4;
                    aresourcefileentry[5]=resourcefileentry5;
                    RootLocale rootlocale=RootLocale.INSTANCE;
                    // The root pair, 12354 and 51, is the only one in this key whose second value
                    // is below 55.
                    aresourcefileentry[6]=new ResourceFileEntry(rootlocale,"composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",12354L, 51L);
                    Set set6=SetUtils.toSet(aresourcefileentry);
                    // The returned key holds all seven entries, the root one included.
                    return new StringResourceKey(set6, "string:browser_open_browser_button");
                }
            // Builds too_large_image_size_to_attach in the same es, ja, ko, zh-HK, zh-TW, zh, root
            // order as the other string branches.
            case 6:
                {
                    Set set=LocaleSets.languageSet("es");
                    ResourceFileEntry resourcefileentry=new ResourceFileEntry(set,"composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",179016L, 90L);
                    Set set1=LocaleSets.languageSet("ja");
                    // Japanese has the largest second value in this key, 114, against 62 for each
                    // Chinese entry.
                    ResourceFileEntry resourcefileentry1=new ResourceFileEntry(set1,"composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",224434L, 114L);
                    Set set2=LocaleSets.languageSet("ko");
                    ResourceFileEntry resourcefileentry2=new ResourceFileEntry(set2,"composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",177440L, 74L);
                    Set set3=SetUtils.toSet(new LocaleQualifier[]{new LanguageCode("zh"), new RegionCode("HK")});
                    ResourceFileEntry resourcefileentry3=new ResourceFileEntry(set3,"composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",156525L, 62L);
                    Set set4=SetUtils.toSet(new LocaleQualifier[]{new LanguageCode("zh"), new RegionCode("TW")});
                    ResourceFileEntry resourcefileentry4=new ResourceFileEntry(set4,"composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",157175L, 62L);
                    Set set5=LocaleSets.languageSet("zh");
                    ResourceFileEntry resourcefileentry5=new ResourceFileEntry(set5,"composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",156621L, 62L);
                    ResourceFileEntry[] aresourcefileentry=new ResourceFileEntry[7];
                    aresourcefileentry[0]=resourcefileentry;
                    aresourcefileentry[1]=resourcefileentry1;
                    aresourcefileentry[2]=resourcefileentry2;
                    aresourcefileentry[3]=resourcefileentry3;
                    aresourcefileentry[4]=resourcefileentry4;
                    aresourcefileentry[5]=resourcefileentry5;
                    RootLocale rootlocale=RootLocale.INSTANCE;
                    // The root entry is again assigned to the last slot, index 6, after all six
                    // localized entries.
                    aresourcefileentry[6]=new ResourceFileEntry(rootlocale,"composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",164663L, 66L);
                    Set set6=SetUtils.toSet(aresourcefileentry);
                    // Each call returns a fresh key for too_large_image_size_to_attach.
                    return new StringResourceKey(set6, "string:too_large_image_size_to_attach");
                }
            // Builds config_initial_max_lines_of_body_text_summary. The three Chinese entries and
            // the root entry all share the second value 93, while es, ja and ko each differ (109,
            // 117 and 113).
            case 7:
                {
                    Set set=LocaleSets.languageSet("es");
                    ResourceFileEntry resourcefileentry=new ResourceFileEntry(set,"composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",37111L, 109L);
                    Set set1=LocaleSets.languageSet("ja");
                    ResourceFileEntry resourcefileentry1=new ResourceFileEntry(set1,"composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",47760L, 117L);
                    Set set2=LocaleSets.languageSet("ko");
                    ResourceFileEntry resourcefileentry2=new ResourceFileEntry(set2,"composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",37183L, 113L);
                    // The regional qualifier set is built the same way as in every other branch: a
                    // LanguageCode for zh followed by a RegionCode.
                    Set set3=SetUtils.toSet(new LocaleQualifier[]{new LanguageCode("zh"), new RegionCode("HK")});
                    ResourceFileEntry resourcefileentry3=new ResourceFileEntry(set3,"composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",32639L, 93L);
                    Set set4=SetUtils.toSet(new LocaleQualifier[]{new LanguageCode("zh"), new RegionCode("TW")});
                    ResourceFileEntry resourcefileentry4=new ResourceFileEntry(set4,"composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",32723L, 93L);
                    Set set5=LocaleSets.languageSet("zh");
                    ResourceFileEntry resourcefileentry5=new ResourceFileEntry(set5,"composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",32489L, 93L);
                    ResourceFileEntry[] aresourcefileentry=new ResourceFileEntry[7];
                    aresourcefileentry[0]=resourcefileentry;
                    aresourcefileentry[1]=resourcefileentry1;
                    aresourcefileentry[2]=resourcefileentry2;
                    aresourcefileentry[3]=resourcefileentry3;
                    aresourcefileentry[4]=resourcefileentry4;
                    aresourcefileentry[5]=resourcefileentry5;
                    RootLocale rootlocale=RootLocale.INSTANCE;
                    // The root entry's first value, 34657, lies between the Chinese and the
                    // Spanish values for this key.
                    aresourcefileentry[6]=new ResourceFileEntry(rootlocale,"composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",34657L, 93L);
                    Set set6=SetUtils.toSet(aresourcefileentry);
                    // The key name is the longest in this file, but it is built exactly like the
                    // others: the string: prefix plus the resource name.
                    return new StringResourceKey(set6, "string:config_initial_max_lines_of_body_text_summary");
                }
            // Builds config_timeline_publish_category, the last of the seven string branches, with
            // the same seven-entry layout.
            case 8:
                {
                    Set set=LocaleSets.languageSet("es");
                    ResourceFileEntry resourcefileentry=new ResourceFileEntry(set,"composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",69350L, 84L);
                    Set set1=LocaleSets.languageSet("ja");
                    ResourceFileEntry resourcefileentry1=new ResourceFileEntry(set1,"composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",90860L, 76L);
                    Set set2=LocaleSets.languageSet("ko");
                    ResourceFileEntry resourcefileentry2=new ResourceFileEntry(set2,"composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",67170L, 72L);
                    Set set3=SetUtils.toSet(new LocaleQualifier[]{new LanguageCode("zh"), new RegionCode("HK")});
                    // zh-HK and zh-TW share the second value 72 but have distinct first values,
                    // 59731 and 60113.
                    ResourceFileEntry resourcefileentry3=new ResourceFileEntry(set3,"composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",59731L, 72L);
                    Set set4=SetUtils.toSet(new LocaleQualifier[]{new LanguageCode("zh"), new RegionCode("TW")});
                    ResourceFileEntry resourcefileentry4=new ResourceFileEntry(set4,"composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",60113L, 72L);
                    Set set5=LocaleSets.languageSet("zh");
                    ResourceFileEntry resourcefileentry5=new ResourceFileEntry(set5,"composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",60200L, 72L);
                    ResourceFileEntry[] aresourcefileentry=new ResourceFileEntry[7];
                    aresourcefileentry[0]=resourcefileentry;
                    aresourcefileentry[1]=resourcefileentry1;
                    aresourcefileentry[2]=resourcefileentry2;
                    aresourcefileentry[3]=resourcefileentry3;
                    aresourcefileentry[4]=resourcefileentry4;
                    aresourcefileentry[5]=resourcefileentry5;
                    RootLocale rootlocale=RootLocale.INSTANCE;
                    // The root pair, 63609 and 68, is again distinct from every localized pair in
                    // this key.
                    aresourcefileentry[6]=new ResourceFileEntry(rootlocale,"composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",63609L, 68L);
                    Set set6=SetUtils.toSet(aresourcefileentry);
                    // Each call returns a fresh key for config_timeline_publish_category.
                    return new StringResourceKey(set6, "string:config_timeline_publish_category");
                }
            // Kind 9 builds nothing locally and returns whatever
            // TokimekiPollData.optionResultListSerializer yields.
            case 9:
                return TokimekiPollData.optionResultListSerializer();
            // Kinds 10 and 11 each call a static createSerializer on an entity or model class and
            // return its result unchanged.
            case 10:
                return Announcement.createSerializer();
            case 11:
                return ActorDefsKnownFollowers.createSerializer();
            // The default also serves any kind above 11 or below 0, so a mistyped kind returns the
            // starter pack view serializer without any error.
            default:
                return GraphDefsStarterPackView.createSerializer();
        }
    }
}
