/*
 * Returns a value chosen by an integer selector and takes no other input. Kinds 0 to 3 forward to
 * four no-argument calls. Kinds 4 to 11 each build a string resource key that names one string and
 * the seven strings files, one per language or region, that can supply it. Every other kind builds
 * a component registry. Nothing is cached, so each invoke constructs or fetches its result afresh,
 * and the resource branches share one layout, differing only in the key and in the two numbers
 * attached to each file.
 */
package com.fennoria.android_main.presenter

import com.fennoria.domain.LocaleConfig
import com.fennoria.pf_fediverse.mst_timeline.presenter.replyLabel
import com.fennoria.publish_common.draft.AutoBackupManager
import com.fennoria.db.DbComponentFactory
import locale.LocaleSets
import function.NoArgFunction
import resources.LanguageQualifier
import resources.RegionQualifier
import resources.ResourceFileEntry
import resources.StringResourceKey
import collections.RootLocale
import collections.SetUtils
import registry.RegistryBuilder
import component.Component

/**
 * Produces one of several values depending on [kind]: presenter messages,
 * localized string resource keys, or a component registry.
 */
public class ValueProvider2(
    val kind: Int,
) : NoArgFunction {
    /**
     * Dispatch is by exact value of kind, and the chosen branch returns at once, so one call never
     * runs two branches. Kind is a val and the class has no other state, so nothing from one
     * invoke affects the next. Kinds above 11 and all negative kinds fall to the last branch. That
     * branch adds a single binding from Component.Factory::class to DbComponentFactory(3) to a
     * fresh RegistryBuilder and returns what build yields.
     */
    public override fun invoke(): Any? {
        when (kind) {
            // Returns the call's result as is. Since nothing is stored, a second invoke with kind
            // 0 calls getLandscapeUnsupportedMessage again.
            0 -> return ShowOtherMenuPresenter.getLandscapeUnsupportedMessage()
            // Has the same shape as kind 0, forwarding to a method on LocaleConfig. Any exception
            // it throws propagates out of invoke unchanged, since nothing here catches it.
            1 -> return LocaleConfig.describeSetDefaultLocale()
            // replyLabel is a top-level function from the mst_timeline presenter package rather
            // than a member of a type, so it is called without a qualifier.
            2 -> return replyLabel()
            // Forwards to AutoBackupManager. Like kinds 0 to 2, it passes no arguments, because
            // this class holds nothing but kind.
            3 -> return AutoBackupManager.getSaveBackupMessage()
            // Builds the key for string:add_list_title. The set holds seven entries in the same
            // order used by every resource branch: es, ja, ko, zh-rHK, zh-rTW, zh, then the
            // unqualified values folder. Each entry's qualifiers mirror its folder suffix, and
            // both numbers are literals, not computed here. Entries are told apart by path and
            // qualifiers, not by numbers. Here zh-rHK and zh both carry packingSize 3895 and
            // sizeInBytes 38, while zh-rTW has 3891 and 38.
            4 -> return StringResourceKey(
                files = SetUtils.setOf(
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        packingSize = 4059L,
                        sizeInBytes = 42L,
                        qualifiers = LocaleSets.of("es"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        packingSize = 5387L,
                        sizeInBytes = 46L,
                        qualifiers = LocaleSets.of("ja"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        packingSize = 4451L,
                        sizeInBytes = 46L,
                        qualifiers = LocaleSets.of("ko"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        packingSize = 3895L,
                        sizeInBytes = 38L,
                        qualifiers = SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("HK")),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        packingSize = 3891L,
                        sizeInBytes = 38L,
                        qualifiers = SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("TW")),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        packingSize = 3895L,
                        sizeInBytes = 38L,
                        qualifiers = LocaleSets.of("zh"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        packingSize = 4492L,
                        sizeInBytes = 34L,
                        qualifiers = RootLocale,
                    ),
                ),
                key = "string:add_list_title",
            )
            // Key string:menu_add_bookmark. The seven paths repeat branch 4 exactly, but the
            // numbers do not: the ja file pairs packingSize 143558 and sizeInBytes 57 with this
            // key, against 5387 and 46 for add_list_title. The ko entry, 109588 and 53, likewise
            // differs from its values under other keys. The numbers belong to a key and a file
            // together, so an entry copied from another branch would carry the other key's values.
            // Only the paths and qualifiers can be reused as they are.
            5 -> return StringResourceKey(
                files = SetUtils.setOf(
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        packingSize = 112004L,
                        sizeInBytes = 49L,
                        qualifiers = LocaleSets.of("es"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        packingSize = 143558L,
                        sizeInBytes = 57L,
                        qualifiers = LocaleSets.of("ja"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        packingSize = 109588L,
                        sizeInBytes = 53L,
                        qualifiers = LocaleSets.of("ko"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        packingSize = 97449L,
                        sizeInBytes = 45L,
                        qualifiers = SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("HK")),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        packingSize = 97923L,
                        sizeInBytes = 45L,
                        qualifiers = SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("TW")),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        packingSize = 97854L,
                        sizeInBytes = 45L,
                        qualifiers = LocaleSets.of("zh"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        packingSize = 103659L,
                        sizeInBytes = 45L,
                        qualifiers = RootLocale,
                    ),
                ),
                key = "string:menu_add_bookmark",
            )
            // Key string:no_saved_search_found. Qualifiers come in three forms. The es, ja, ko and
            // plain zh entries use LocaleSets.of with a language code. The two regional files
            // build a set of LanguageQualifier and RegionQualifier by hand. The unqualified folder
            // uses RootLocale. A regional file such as values-zh-rTW therefore carries both parts,
            // LanguageQualifier("zh") and RegionQualifier("TW"). In this branch sizeInBytes ranges
            // from 61 for the root and zh files up to 97 for ja.
            6 -> return StringResourceKey(
                files = SetUtils.setOf(
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        packingSize = 131822L,
                        sizeInBytes = 81L,
                        qualifiers = LocaleSets.of("es"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        packingSize = 167368L,
                        sizeInBytes = 97L,
                        qualifiers = LocaleSets.of("ja"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        packingSize = 129338L,
                        sizeInBytes = 89L,
                        qualifiers = LocaleSets.of("ko"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        packingSize = 115303L,
                        sizeInBytes = 69L,
                        qualifiers = SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("HK")),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        packingSize = 115873L,
                        sizeInBytes = 69L,
                        qualifiers = SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("TW")),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        packingSize = 115495L,
                        sizeInBytes = 61L,
                        qualifiers = LocaleSets.of("zh"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        packingSize = 121373L,
                        sizeInBytes = 61L,
                        qualifiers = RootLocale,
                    ),
                ),
                key = "string:no_saved_search_found",
            )
            // Key string:remove_retweet_confirm_message_taittsuu. Every key in this class starts
            // with the string: prefix and is passed through unchanged, so the text after the
            // prefix is the whole identifier, suffix included. The per-file numbers vary widely
            // across languages: sizeInBytes is 71 for the unqualified file, 75 for es, 99 for ja
            // and 103 for ko, and ja pairs that 99 with packingSize 196300. No value from one
            // language can stand in for another.
            7 -> return StringResourceKey(
                files = SetUtils.setOf(
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        packingSize = 155800L,
                        sizeInBytes = 75L,
                        qualifiers = LocaleSets.of("es"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        packingSize = 196300L,
                        sizeInBytes = 99L,
                        qualifiers = LocaleSets.of("ja"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        packingSize = 154088L,
                        sizeInBytes = 103L,
                        qualifiers = LocaleSets.of("ko"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        packingSize = 136341L,
                        sizeInBytes = 83L,
                        qualifiers = SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("HK")),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        packingSize = 136903L,
                        sizeInBytes = 83L,
                        qualifiers = SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("TW")),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        packingSize = 136477L,
                        sizeInBytes = 67L,
                        qualifiers = LocaleSets.of("zh"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        packingSize = 143265L,
                        sizeInBytes = 71L,
                        qualifiers = RootLocale,
                    ),
                ),
                key = "string:remove_retweet_confirm_message_taittsuu",
            )
            // Key string:theme_name_more_button. Five entries share sizeInBytes 46, but ja has 82
            // and ko has 54, so a value shared by most files does not hold for all of them, and
            // each entry keeps its own literal. Compared with branch 7, the zh files now match the
            // unqualified file at 46 each, whereas there zh had 67 and the unqualified file 71.
            // packingSize still differs in every file, from 153048 for zh-rHK to 219989 for ja.
            8 -> return StringResourceKey(
                files = SetUtils.setOf(
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        packingSize = 175175L,
                        sizeInBytes = 46L,
                        qualifiers = LocaleSets.of("es"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        packingSize = 219989L,
                        sizeInBytes = 82L,
                        qualifiers = LocaleSets.of("ja"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        packingSize = 173607L,
                        sizeInBytes = 54L,
                        qualifiers = LocaleSets.of("ko"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        packingSize = 153048L,
                        sizeInBytes = 46L,
                        qualifiers = SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("HK")),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        packingSize = 153694L,
                        sizeInBytes = 46L,
                        qualifiers = SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("TW")),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        packingSize = 153144L,
                        sizeInBytes = 46L,
                        qualifiers = LocaleSets.of("zh"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        packingSize = 161098L,
                        sizeInBytes = 46L,
                        qualifiers = RootLocale,
                    ),
                ),
                key = "string:theme_name_more_button",
            )
            // Key string:config_color_label_color_edit. The constructor call sits inside the
            // branch, so each invoke with kind 9 allocates a new StringResourceKey together with a
            // new set and seven new ResourceFileEntry objects. Callers that invoke repeatedly get
            // distinct instances carrying equal values. Here es, ja and ko carry sizeInBytes 57
            // and the other four entries 53. Their packingSize values, 24835 to 35140, form the
            // second smallest range in this class after add_list_title.
            9 -> return StringResourceKey(
                files = SetUtils.setOf(
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        packingSize = 28413L,
                        sizeInBytes = 57L,
                        qualifiers = LocaleSets.of("es"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        packingSize = 35140L,
                        sizeInBytes = 57L,
                        qualifiers = LocaleSets.of("ja"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        packingSize = 28761L,
                        sizeInBytes = 57L,
                        qualifiers = LocaleSets.of("ko"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        packingSize = 24985L,
                        sizeInBytes = 53L,
                        qualifiers = SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("HK")),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        packingSize = 25037L,
                        sizeInBytes = 53L,
                        qualifiers = SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("TW")),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        packingSize = 24835L,
                        sizeInBytes = 53L,
                        qualifiers = LocaleSets.of("zh"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        packingSize = 26353L,
                        sizeInBytes = 53L,
                        qualifiers = RootLocale,
                    ),
                ),
                key = "string:config_color_label_color_edit",
            )
            // Key string:config_show_new_tweet_notification_ぞーぺん. The key mixes ASCII with
            // non-ASCII characters, and the whole string goes to StringResourceKey as is; nothing
            // here normalizes or escapes it. In this branch es has the largest sizeInBytes at 115,
            // ahead of the unqualified and ko files at 91 and the rest at 83. The HK, TW and plain
            // zh files share 83 but not packingSize, which is 51436, 52042 and 51885 respectively.
            10 -> return StringResourceKey(
                files = SetUtils.setOf(
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        packingSize = 59647L,
                        sizeInBytes = 115L,
                        qualifiers = LocaleSets.of("es"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        packingSize = 78981L,
                        sizeInBytes = 83L,
                        qualifiers = LocaleSets.of("ja"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        packingSize = 58003L,
                        sizeInBytes = 91L,
                        qualifiers = LocaleSets.of("ko"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        packingSize = 51436L,
                        sizeInBytes = 83L,
                        qualifiers = SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("HK")),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        packingSize = 52042L,
                        sizeInBytes = 83L,
                        qualifiers = SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("TW")),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        packingSize = 51885L,
                        sizeInBytes = 83L,
                        qualifiers = LocaleSets.of("zh"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        packingSize = 55006L,
                        sizeInBytes = 91L,
                        qualifiers = RootLocale,
                    ),
                ),
                key = "string:config_show_new_tweet_notification_ぞーぺん",
            )
            // Key string:display_name, the last resource branch. Kinds from 12 upward and all
            // negative kinds skip every resource branch and reach the registry builder below.
            // Every entry carries sizeInBytes 36 except ja at 32, and packingSize runs from 78639
            // for zh-rHK to 117891 for ja. The three zh files differ only slightly, at 78639,
            // 79093 and 79072, yet each value must stay paired with its own path.
            11 -> return StringResourceKey(
                files = SetUtils.setOf(
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        packingSize = 91362L,
                        sizeInBytes = 36L,
                        qualifiers = LocaleSets.of("es"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        packingSize = 117891L,
                        sizeInBytes = 32L,
                        qualifiers = LocaleSets.of("ja"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        packingSize = 88622L,
                        sizeInBytes = 36L,
                        qualifiers = LocaleSets.of("ko"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        packingSize = 78639L,
                        sizeInBytes = 36L,
                        qualifiers = SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("HK")),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        packingSize = 79093L,
                        sizeInBytes = 36L,
                        qualifiers = SetUtils.setOf(LanguageQualifier("zh"), RegionQualifier("TW")),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        packingSize = 79072L,
                        sizeInBytes = 36L,
                        qualifiers = LocaleSets.of("zh"),
                    ),
                    ResourceFileEntry(
                        path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        packingSize = 83792L,
                        sizeInBytes = 36L,
                        qualifiers = RootLocale,
                    ),
                ),
                key = "string:display_name",
            )
            else -> return RegistryBuilder()
                .add(
                    Component.Factory::class,
                    DbComponentFactory(3),
                )
                .build()
        }
    }
}
