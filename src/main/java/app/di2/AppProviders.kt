/*
 * Builds one process-wide set of InstanceProvider objects, each constructed from a single factory
 * object that takes one Int, and exposes 51 of them as fields for other code to read. All of this
 * work runs in the init block the first time AppProviders is touched, because a Kotlin object is
 * initialized together with its class. The fields have no initializers, so each one stays null
 * until its own line in init runs, and the compiler requires each to be assigned exactly once
 * there. Another 24 providers are built in the same pass but are never stored.
 */
package app.di2

import androidx.room.e_2
import androidx.room.f_2
import androidx.room.g0_2
import com.fennoria.AppFactoriesEight
import com.fennoria.AppFactoriesEighteen
import com.fennoria.AppFactoriesEleven
import com.fennoria.AppFactoriesFifteen
import com.fennoria.AppFactoriesFive
import com.fennoria.AppFactoriesFour
import com.fennoria.AppFactoriesFourteen
import com.fennoria.AppFactoriesNine
import com.fennoria.AppFactoriesNineteen
import com.fennoria.AppFactoriesOne
import com.fennoria.AppFactoriesSeven
import com.fennoria.AppFactoriesSeventeen
import com.fennoria.AppFactoriesSix
import com.fennoria.AppFactoriesSixteen
import com.fennoria.AppFactoriesTen
import com.fennoria.AppFactoriesThirteen
import com.fennoria.AppFactoriesThree
import com.fennoria.AppFactoriesTwelve
import com.fennoria.AppFactoriesTwenty
import com.fennoria.AppFactoriesTwo
import com.fennoria.android_main.MainFactoriesFive
import com.fennoria.android_main.MainFactoriesFour
import com.fennoria.android_main.MainFactoriesOne
import com.fennoria.android_main.MainFactoriesThree
import com.fennoria.android_main.MainFactoriesTwo
import com.fennoria.android_main.debug.DebugFactories
import com.fennoria.android_main.presenter.PresenterFactoriesEight
import com.fennoria.android_main.presenter.PresenterFactoriesFive
import com.fennoria.android_main.presenter.PresenterFactoriesFour
import com.fennoria.android_main.presenter.PresenterFactoriesNine
import com.fennoria.android_main.presenter.PresenterFactoriesOne
import com.fennoria.android_main.presenter.PresenterFactoriesSeven
import com.fennoria.android_main.presenter.PresenterFactoriesSix
import com.fennoria.android_main.presenter.PresenterFactoriesTen
import com.fennoria.android_main.presenter.PresenterFactoriesThree
import com.fennoria.android_main.presenter.PresenterFactoriesTwo
import com.fennoria.billing_repository_impl.BillingFactoriesOne
import com.fennoria.billing_repository_impl.BillingFactoriesTwo
import com.fennoria.classic_browser.ClassicBrowserFactories
import com.fennoria.config_impl.compose.resources.TapExFactories
import com.fennoria.core.config.ConfigFactories
import com.fennoria.core.repository.RepositoryFactoriesFive
import com.fennoria.core.repository.RepositoryFactoriesFour
import com.fennoria.core.repository.RepositoryFactoriesOne
import com.fennoria.core.repository.RepositoryFactoriesSix
import com.fennoria.core.repository.RepositoryFactoriesThree
import com.fennoria.core.repository.RepositoryFactoriesTwo
import com.fennoria.core.theme.ThemeFactoriesOne
import com.fennoria.core.theme.ThemeFactoriesTwo
import com.fennoria.core.util.UtilFactoriesOne
import com.fennoria.core.util.UtilFactoriesTwo
import com.fennoria.core_compose.ComposeFactoriesOne
import com.fennoria.core_compose.ComposeFactoriesTwo
import com.fennoria.core_compose.hashtag_reorder.HashtagReorderFactories
import com.fennoria.core_fediverse.listdata.ListDataFactoriesOne
import com.fennoria.core_fediverse.listdata.ListDataFactoriesTwo
import com.fennoria.custom_emoji_picker.EmojiPickerFactoriesFour
import com.fennoria.custom_emoji_picker.EmojiPickerFactoriesOne
import com.fennoria.custom_emoji_picker.EmojiPickerFactoriesThree
import com.fennoria.custom_emoji_picker.EmojiPickerFactoriesTwo
import com.fennoria.db_impl.DbFactoriesOne
import com.fennoria.db_impl.DbFactoriesThree
import com.fennoria.db_impl.DbFactoriesTwo
import com.fennoria.main_usecase_impl.UsecaseImplFactories
import com.fennoria.main_usecase_impl.usecase.UsecaseFactoriesOne
import com.fennoria.main_usecase_impl.usecase.UsecaseFactoriesTwo
import com.fennoria.pf_bsky.timeline.presenter.BskyPresenterFactories
import com.fennoria.pf_core.lazy_column.LazyColumnFactories
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFactories
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyPresenterFactories
import com.fennoria.publish_bsky.delegate.PublishDelegateFactories
import common.CommonFactories
import provider.InstanceProvider

/**
 * The annotation only switches off the compiler's unused-symbol warnings for this object and its
 * members. It changes neither the generated fields nor when init runs.
 */
@Suppress("unused")
object AppProviders {

    @JvmField val presenterProviderOne: InstanceProvider<*>
    @JvmField val dbProviderOne: InstanceProvider<*>
    @JvmField val appProviderOne: InstanceProvider<*>
    @JvmField val emojiPickerProviderOne: InstanceProvider<*>
    @JvmField val mkyTimelineProvider: InstanceProvider<*>
    @JvmField val mkyPresenterProvider: InstanceProvider<*>
    @JvmField val appProviderTwo: InstanceProvider<*>
    @JvmField val presenterProviderTwo: InstanceProvider<*>
    /**
     * Both roomProviderOne and roomProviderTwo come from classes in the imported androidx.room
     * package, e_2 and f_2 respectively. g0_2 from that package is built in init but is not kept.
     */
    @JvmField val roomProviderOne: InstanceProvider<*>
    @JvmField val themeProviderOne: InstanceProvider<*>
    @JvmField val usecaseImplProvider: InstanceProvider<*>
    @JvmField val billingProviderOne: InstanceProvider<*>
    @JvmField val mainProviderTwo: InstanceProvider<*>
    @JvmField val mainProviderThree: InstanceProvider<*>
    @JvmField val mainProviderFour: InstanceProvider<*>
    @JvmField val mainProviderFive: InstanceProvider<*>
    @JvmField val debugProvider: InstanceProvider<*>
    @JvmField val billingProviderTwo: InstanceProvider<*>
    @JvmField val lazyColumnProvider: InstanceProvider<*>
    @JvmField val presenterProviderFour: InstanceProvider<*>
    @JvmField val presenterProviderFive: InstanceProvider<*>
    @JvmField val presenterProviderSix: InstanceProvider<*>
    @JvmField val presenterProviderSeven: InstanceProvider<*>
    @JvmField val presenterProviderEight: InstanceProvider<*>
    @JvmField val presenterProviderNine: InstanceProvider<*>
    @JvmField val presenterProviderTen: InstanceProvider<*>
    @JvmField val dbProviderTwo: InstanceProvider<*>
    @JvmField val listDataProviderOne: InstanceProvider<*>
    @JvmField val roomProviderTwo: InstanceProvider<*>
    @JvmField val listDataProviderTwo: InstanceProvider<*>
    @JvmField val repositoryProviderOne: InstanceProvider<*>
    @JvmField val emojiPickerProviderTwo: InstanceProvider<*>
    @JvmField val repositoryProviderTwo: InstanceProvider<*>
    @JvmField val appProviderFour: InstanceProvider<*>
    @JvmField val repositoryProviderThree: InstanceProvider<*>
    @JvmField val repositoryProviderFour: InstanceProvider<*>
    @JvmField val appProviderFive: InstanceProvider<*>
    @JvmField val composeProviderTwo: InstanceProvider<*>
    @JvmField val appProviderTwelve: InstanceProvider<*>
    @JvmField val appProviderThirteen: InstanceProvider<*>
    @JvmField val appProviderFourteen: InstanceProvider<*>
    @JvmField val appProviderFifteen: InstanceProvider<*>
    @JvmField val appProviderSixteen: InstanceProvider<*>
    @JvmField val bskyPresenterProvider: InstanceProvider<*>
    @JvmField val appProviderSeventeen: InstanceProvider<*>
    @JvmField val appProviderEighteen: InstanceProvider<*>
    @JvmField val classicBrowserProvider: InstanceProvider<*>
    @JvmField val appProviderNineteen: InstanceProvider<*>
    @JvmField val publishDelegateProvider: InstanceProvider<*>
    @JvmField val appProviderTwenty: InstanceProvider<*>
    /**
     * This is the last field declared and also the last provider built, so it is the last field to
     * become non-null.
     */
    @JvmField val dbProviderThree: InstanceProvider<*>

    // Providers are built in this fixed order; some are created without being kept.
    init {
        // If any constructor in this block throws, class initialization fails. The first access
        // then gets ExceptionInInitializerError, and every later access gets NoClassDefFoundError,
        // with no retry. These first two providers are built and dropped before any stored one, so
        // whatever their construction does has already happened when PresenterFactoriesOne is
        // built.
        InstanceProvider(ConfigFactories(9))
        InstanceProvider(MainFactoriesOne(9))
        // While this block runs, another thread touching AppProviders blocks until init finishes.
        // A constructor called from here on the same thread that reads AppProviders does not block
        // and sees the partial state instead. For example, if the DbFactoriesOne constructor read
        // these fields, it would find presenterProviderOne set but appProviderOne still null.
        presenterProviderOne = InstanceProvider(PresenterFactoriesOne(10))
        // Every factory gets its Int as a literal, so these arguments are fixed at compile time.
        // Across the block they range from 5 to 13.
        dbProviderOne = InstanceProvider(DbFactoriesOne(9))
        appProviderOne = InstanceProvider(AppFactoriesOne(11))
        // The TapExFactories provider is built between two stored providers and is not kept. Any
        // effect it has can come only from its construction.
        InstanceProvider(TapExFactories(7))
        emojiPickerProviderOne = InstanceProvider(EmojiPickerFactoriesOne(10))
        mkyTimelineProvider = InstanceProvider(MkyTimelineFactories(8))
        mkyPresenterProvider = InstanceProvider(MkyPresenterFactories(8))
        appProviderTwo = InstanceProvider(AppFactoriesTwo(8))
        presenterProviderTwo = InstanceProvider(PresenterFactoriesTwo(8))
        roomProviderOne = InstanceProvider(e_2(11))
        // g0_2 is built right after e_2, but unlike e_2 its provider is not assigned to a field.
        InstanceProvider(g0_2(12))
        themeProviderOne = InstanceProvider(ThemeFactoriesOne(9))
        // Five providers in a row are built and dropped here, from PresenterFactoriesThree through
        // UtilFactoriesTwo. They sit between themeProviderOne and usecaseImplProvider.
        InstanceProvider(PresenterFactoriesThree(6))
        InstanceProvider(AppFactoriesThree(10))
        InstanceProvider(CommonFactories(10))
        InstanceProvider(UtilFactoriesOne(9))
        InstanceProvider(UtilFactoriesTwo(7))
        // From usecaseImplProvider through appProviderFive, every provider built is stored. That
        // makes 27 consecutive assignments.
        usecaseImplProvider = InstanceProvider(UsecaseImplFactories(9))
        billingProviderOne = InstanceProvider(BillingFactoriesOne(7))
        mainProviderTwo = InstanceProvider(MainFactoriesTwo(7))
        mainProviderThree = InstanceProvider(MainFactoriesThree(10))
        mainProviderFour = InstanceProvider(MainFactoriesFour(13))
        mainProviderFive = InstanceProvider(MainFactoriesFive(11))
        debugProvider = InstanceProvider(DebugFactories(9))
        billingProviderTwo = InstanceProvider(BillingFactoriesTwo(11))
        lazyColumnProvider = InstanceProvider(LazyColumnFactories(9))
        presenterProviderFour = InstanceProvider(PresenterFactoriesFour(8))
        presenterProviderFive = InstanceProvider(PresenterFactoriesFive(8))
        presenterProviderSix = InstanceProvider(PresenterFactoriesSix(7))
        presenterProviderSeven = InstanceProvider(PresenterFactoriesSeven(11))
        presenterProviderEight = InstanceProvider(PresenterFactoriesEight(10))
        presenterProviderNine = InstanceProvider(PresenterFactoriesNine(11))
        presenterProviderTen = InstanceProvider(PresenterFactoriesTen(9))
        // dbProviderTwo is the second of three Db providers. dbProviderOne was set near the start,
        // and dbProviderThree is set last of all.
        dbProviderTwo = InstanceProvider(DbFactoriesTwo(9))
        listDataProviderOne = InstanceProvider(ListDataFactoriesOne(10))
        roomProviderTwo = InstanceProvider(f_2(11))
        listDataProviderTwo = InstanceProvider(ListDataFactoriesTwo(9))
        repositoryProviderOne = InstanceProvider(RepositoryFactoriesOne(8))
        emojiPickerProviderTwo = InstanceProvider(EmojiPickerFactoriesTwo(10))
        repositoryProviderTwo = InstanceProvider(RepositoryFactoriesTwo(11))
        appProviderFour = InstanceProvider(AppFactoriesFour(13))
        repositoryProviderThree = InstanceProvider(RepositoryFactoriesThree(10))
        repositoryProviderFour = InstanceProvider(RepositoryFactoriesFour(7))
        appProviderFive = InstanceProvider(AppFactoriesFive(7))
        // The largest unbroken run of dropped providers starts here: 15 in a row, from
        // AppFactoriesSix through AppFactoriesEleven. Repository, theme, emoji picker, hashtag
        // reorder, usecase and compose factories are mixed in among them. None of these can be
        // reached through a field of this object.
        InstanceProvider(AppFactoriesSix(9))
        InstanceProvider(AppFactoriesSeven(10))
        InstanceProvider(AppFactoriesEight(8))
        InstanceProvider(RepositoryFactoriesFive(7))
        InstanceProvider(RepositoryFactoriesSix(11))
        InstanceProvider(AppFactoriesNine(12))
        InstanceProvider(ThemeFactoriesTwo(12))
        InstanceProvider(EmojiPickerFactoriesThree(9))
        InstanceProvider(HashtagReorderFactories(9))
        InstanceProvider(EmojiPickerFactoriesFour(5))
        InstanceProvider(UsecaseFactoriesOne(6))
        InstanceProvider(UsecaseFactoriesTwo(7))
        InstanceProvider(ComposeFactoriesOne(10))
        InstanceProvider(AppFactoriesTen(11))
        InstanceProvider(AppFactoriesEleven(9))
        // From composeProviderTwo to the end, every provider is stored again. A constructor here
        // that reads this object can rely only on fields assigned above, such as appFive or the
        // fields before it.
        composeProviderTwo = InstanceProvider(ComposeFactoriesTwo(7))
        appProviderTwelve = InstanceProvider(AppFactoriesTwelve(10))
        appProviderThirteen = InstanceProvider(AppFactoriesThirteen(8))
        appProviderFourteen = InstanceProvider(AppFactoriesFourteen(7))
        appProviderFifteen = InstanceProvider(AppFactoriesFifteen(5))
        appProviderSixteen = InstanceProvider(AppFactoriesSixteen(8))
        // bskyPresenterProvider is built among the App factory providers. At this point
        // appProviderSixteen and everything before it are set, while appProviderSeventeen and
        // later are still null.
        bskyPresenterProvider = InstanceProvider(BskyPresenterFactories(7))
        appProviderSeventeen = InstanceProvider(AppFactoriesSeventeen(5))
        appProviderEighteen = InstanceProvider(AppFactoriesEighteen(8))
        // classicBrowserProvider is one of four stored providers whose factory takes the smallest
        // argument in the block, 5.
        classicBrowserProvider = InstanceProvider(ClassicBrowserFactories(5))
        appProviderNineteen = InstanceProvider(AppFactoriesNineteen(7))
        publishDelegateProvider = InstanceProvider(PublishDelegateFactories(8))
        appProviderTwenty = InstanceProvider(AppFactoriesTwenty(6))
        // This is the final step. Once it returns, init completes and all 51 fields hold the
        // providers built above, for every later reader on any thread.
        dbProviderThree = InstanceProvider(DbFactoriesThree(7))
    }
}
