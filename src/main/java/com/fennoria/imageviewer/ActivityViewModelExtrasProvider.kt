/*
 * Builds a lambda that returns the extras producer's result when a producer is given, or else the
 * host activity's default view-model creation extras.
 */
package com.fennoria.imageviewer

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The activity is looked up only when the lambda runs, and requireActivity throws if the fragment
 * is not attached by then.
 */
internal fun ActivityViewModelExtrasProvider(fragment: Fragment, extrasProducer: (() -> CreationExtras)?) =
    {
        extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
