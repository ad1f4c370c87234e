/*
 * Singleton factory that returns a new, empty HashMap from Long to Boolean on each call.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline

internal object PollsProgressMapFactory : () -> HashMap<Long, Boolean> {
    override fun invoke(): HashMap<Long, Boolean> = HashMap()
}
