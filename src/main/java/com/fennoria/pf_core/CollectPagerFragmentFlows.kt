/*
 * Starts five separate coroutines in the given scope that each collect one view model stream and
 * apply it to the fragment: error events, a second pager flow, toast messages, the swipe-refresh
 * flag and the progress message. Each stream has its own launch, so a collector that never
 * completes does not hold up the others, and all of them stop when the scope is cancelled.
 */
package com.fennoria.pf_core

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun PagerFragmentImpl.collectPagerFragmentFlows(scope: CoroutineScope) {
                scope.launch {
                    collectExceptionOccurred()
                }
                scope.launch {
                    collectSecondPagerFlow()
                }
                scope.launch {
                    pagerFragmentViewModel.toastMessageById
                        .collect {                  //  Toast表示
                            // The value passed to getString is a string resource id, and nothing
                            // is shown when contentIfNotHandled is null.
                            it.contentIfNotHandled?.let {
                                Toast.makeText(requireContext(), getString(it), Toast.LENGTH_LONG).show()
                            }
                        }
                }
                scope.launch {
                    logger.dd { "collect swipeRefreshLayoutRefreshing" }
                    pagerFragmentViewModel.swipeRefreshLayoutRefreshing
                        .collect {
                            logger.dd { "swipeRefreshLayoutRefreshing: $it" }
                            // A non-null value is applied and then reset to null, so each value is
                            // consumed once, and the null produced by the reset is skipped here.
                            if (it != null) {
                                swipeRefreshLayoutRefreshing = it
                                pagerFragmentViewModel.setSwipeRefreshLayoutRefreshing(null)
                            }
                        }
                }
                scope.launch {
                    pagerFragmentViewModel.progressMessage
                        .collect {
                            // A null value closes progressSupport; otherwise both parts of the
                            // pair go to showOrSetMessage.
                            if (it == null) {
                                progressSupport.close()
                            } else {
                                progressSupport.showOrSetMessage(
                                    requireContext(),
                                    it.first,
                                    it.second
                                )
                            }
                        }
                }
            }
