/*
 * Packs a target and an integer kind into a no-argument function that, when invoked, forwards the
 * cast target to one of several helpers chosen by kind. The fallback kind treats the target as a
 * NavHostFragment and assembles its navigation controller. It binds the fragment's lifecycle and
 * ControllerViewModel, registers a dialog and a fragment navigator, restores any saved controller
 * state, registers savers for the next save, and finally sets the navigation graph. The view model
 * must be bound while the back queue is empty, and restored state is consumed before the matching
 * savers are registered.
 */
package com.fennoria.imageviewer

import android.os.Bundle
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.fennoria.pf_core.async_fetcher.AbstractAsyncFetcher2
import com.fennoria.pf_fediverse.mky_profile.MkyMuteUserPresenter2
import com.fennoria.ui_core.TwTimelineFetchCounter
import com.unity3d.scar.adapter.common.k_2
import com.tortafen.R
import g2.CoroutineErrors
import jp.quasatro.util.MyLogger
import n9.b_2
import app.navigation.ControllerViewModel
import app.navigation.s_2
import app.navigation.z_2
import t8.GraphIdSaver
import t8.NavControllerStateSaver

class LoadFromJsonLog(val target: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> ImageViewerActivityViewModel.produceValue(target as ImageViewerActivityViewModel)
            1 -> AbstractAsyncFetcher2.produceValue(target as AbstractAsyncFetcher2)
            2 -> MkyMuteUserPresenter2.produceValue(target as MkyMuteUserPresenter2)
            3 -> TwTimelineFetchCounter.fetchLimitFromRemoteConfig(target as MyLogger)
            4 -> (target as s0.ChildHolder).detachChild()
            else -> {
                val context = (target as NavHostFragment).context
                // No controller can be built without a context; the failure goes to
                // CoroutineErrors.fail and, if that call returns, the branch yields null.
                if (context == null) {
                    CoroutineErrors.fail(
                        "NavController cannot be created before the fragment is attached"
                    )
                    null
                } else {
                    val navController = z_2(context)
                    // The controller's impl carries the lifecycle observer, navigator provider,
                    // back queue and restore fields that all later steps write into.
                    val impl = navController.impl
                    val lifecycleObserver = impl.lifecycleObserver
                    val navigatorProvider = impl.navigatorProvider
                    // Rebinding only on a change keeps the observer off the previous owner's
                    // lifecycle, so it never listens to two owners at once.
                    if (target != impl.lifecycleOwner) {
                        impl.lifecycleOwner?.lifecycle?.removeObserver(lifecycleObserver)
                        impl.lifecycleOwner = target
                        target.lifecycle.addObserver(lifecycleObserver)
                    }
                    val viewModelStore = target.viewModelStore
                    val keyValue = ControllerViewModel.getInstance(viewModelStore)
                    // The ControllerViewModel may only be swapped while the back queue is empty;
                    // otherwise the failure is reported and the early return exits invoke itself
                    // with null, leaving navigators and saved state untouched.
                    if (impl.viewModel != keyValue) {
                        if (impl.backQueue.isEmpty()) {
                            impl.viewModel = keyValue
                        } else {
                            CoroutineErrors.fail("ViewModelStore should be set before setGraph call")
                            return null
                        }
                    }
                    navigatorProvider.addNavigator(
                            DialogFragmentNavigator(
                                    target.requireContext(),
                                    target.childFragmentManager
                            )
                    )
                    // The fragment's own id becomes the container for fragment destinations,
                    // unless it is 0 or -1, in which case nav_host_fragment_container is used
                    // instead.
                    val id = target.id
                    navigatorProvider.addNavigator(
                            FragmentNavigator(
                                    target.requireContext(),
                                    target.childFragmentManager,
                                    if (id != 0 && id != -1) id else R.id.nav_host_fragment_container
                            )
                    )
                    val registry = target.savedStateRegistry
                    // The registry hands this bundle out only once, so restored state is applied
                    // at most once; with no saved state the whole restore block is skipped.
                    val bundle = registry.consumeRestoredStateForKey("android-support-nav:fragment:navControllerState")
                    if (bundle != null) {
                        // Setting the app's class loader lets nested parcelables in the bundle be
                        // unmarshalled.
                        bundle.classLoader = context.classLoader
                        // A present key whose value is not a Bundle ends in a NullPointerException
                        // after k_2.a is called; an absent key leaves nothing to restore.
                        impl.navigatorStateToRestore = if (bundle.containsKey("android-support-nav:controller:navigatorState")) {
                            bundle.getBundle("android-support-nav:controller:navigatorState") ?: run {
                                k_2.a("android-support-nav:controller:navigatorState")
                                throw NullPointerException()
                            }
                        } else {
                            null
                        }
                        impl.backStackToRestore = if (bundle.containsKey("android-support-nav:controller:backStack")) {
                            b_2.b(bundle, "android-support-nav:controller:backStack")
                                    .toTypedArray()
                        } else {
                            null
                        }
                        // backStackStates is emptied before the loop below refills it, so no
                        // entries survive from before this restore.
                        impl.backStackStates.clear()
                        if (
                                bundle.containsKey("android-support-nav:controller:backStackDestIds") &&
                                bundle.containsKey("android-support-nav:controller:backStackIds")
                        ) {
                            val backStackDestIds = bundle.getIntArray(
                                    "android-support-nav:controller:backStackDestIds"
                            ) ?: run {
                                k_2.a("android-support-nav:controller:backStackDestIds")
                                throw NullPointerException()
                            }
                            val backStackIds = bundle.getStringArrayList(
                                    "android-support-nav:controller:backStackIds"
                            ) ?: run {
                                k_2.a("android-support-nav:controller:backStackIds")
                                throw NullPointerException()
                            }
                            // Entries are paired by index: dest ids [5, 7] with ids ["a", ""] map
                            // 5 to "a" and 7 to null, since an empty string is stored as a null
                            // id.
                            for (i in backStackDestIds.indices) {
                                impl.backStackMap[backStackDestIds[i]] =
                                        if (backStackIds[i] == "") null else backStackIds[i]
                            }
                        }
                        if (bundle.containsKey("android-support-nav:controller:backStackStates")) {
                            val backStackStates = bundle.getStringArrayList(
                                    "android-support-nav:controller:backStackStates"
                            ) ?: run {
                                k_2.a("android-support-nav:controller:backStackStates")
                                throw NullPointerException()
                            }
                            // Each listed id is restored only if its own suffixed key exists; its
                            // bundles are wrapped in s_2 in stored order and kept under that id.
                            for (id in backStackStates) {
                                if (bundle.containsKey("android-support-nav:controller:backStackStates:$id")) {
                                    val parcelableArrayList = b_2.b(bundle, "android-support-nav:controller:backStackStates:$id")
                                    val save_saved_layout = ArrayDeque<s_2>(parcelableArrayList.size)
                                    for (it in parcelableArrayList) save_saved_layout.addLast(s_2(it as Bundle))
                                    impl.backStackStates[id] = save_saved_layout
                                }
                            }
                        }
                        // Reading with both defaults tells a stored false from an absent key:
                        // absent gives false then true, so null, which becomes false; a stored
                        // true gives true.
                        val deepLinkHandled = bundle.getBoolean("android-support-nav:controller:deepLinkHandled", false)
                        // null when the key is missing from the bundle
                        val restoredDeepLinkHandled =
                                if (!deepLinkHandled && bundle.getBoolean("android-support-nav:controller:deepLinkHandled", true)) {
                                    null
                                } else {
                                    deepLinkHandled
                                }
                        navController.deepLinkHandled = restoredDeepLinkHandled ?: false
                    }
                    // Registering after consuming means the next save writes the live controller's
                    // state under the same key just read.
                    registry.registerSavedStateProvider("android-support-nav:fragment:navControllerState", NavControllerStateSaver(navController))
                    val runtimeTypePropertyValues2 = registry.consumeRestoredStateForKey("android-support-nav:fragment:graphId")
                    if (runtimeTypePropertyValues2 != null) {
                        // A restored graph id takes precedence over the one already set on the
                        // fragment.
                        target.graphId = runtimeTypePropertyValues2.getInt("android-support-nav:fragment:graphId")
                    }
                    registry.registerSavedStateProvider("android-support-nav:fragment:graphId", GraphIdSaver(target))
                    val graphId = target.graphId
                    val navInflater = navController.navInflaterLazy
                    // A non-zero graph id is inflated with no start arguments; the inflater is
                    // only resolved on the paths that inflate a graph.
                    if (graphId != 0) {
                        impl.setGraph(navInflater.value.inflate(graphId), null)
                        navController
                    } else {
                        val runtimeTypePropertyValues = target.arguments
                        val graphId2 = runtimeTypePropertyValues?.getInt("android-support-nav:fragment:graphId")
                                ?: 0
                        val graphId1 = runtimeTypePropertyValues?.getBundle("android-support-nav:fragment:startDestinationArgs")
                        // With no graph id in the fragment arguments either, the controller is
                        // returned with no graph set.
                        if (graphId2 != 0) {
                            impl.setGraph(navInflater.value.inflate(graphId2), graphId1)
                        }
                        navController
                    }
                }
            }
        }
    }
}
