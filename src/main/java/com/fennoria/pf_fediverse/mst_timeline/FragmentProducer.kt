package com.fennoria.pf_fediverse.mst_timeline

import androidx.fragment.app.Fragment

/**
 * Returns a producer of the given Fragment.
 */
fun FragmentProducer(fragment: Fragment): () -> Fragment = { fragment }
