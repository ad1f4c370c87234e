/*
 * Returns a lambda that resolves a MediaUrlPresenter from the component's Koin scope with the
 * optional qualifier and parameters, resolving it again each time the lambda is invoked.
 */
package com.fennoria.imageviewer

import android.content.ComponentCallbacks
import com.fennoria.pf_api.MediaUrlPresenter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Opt-in is required because getKoinScope is marked as an internal Koin API.
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
internal fun MediaUrlPresenterInjector(fragmentComponent: ComponentCallbacks, qualifier: Qualifier?, parameters: ParametersDefinition?) =
    { fragmentComponent.getKoinScope().get<MediaUrlPresenter>(qualifier, parameters) }
