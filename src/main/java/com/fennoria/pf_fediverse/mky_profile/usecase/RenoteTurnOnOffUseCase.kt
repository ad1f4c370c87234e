/*
 * Holds only the fragment's logger; the class has no other members.
 */
package com.fennoria.pf_fediverse.mky_profile.usecase

import com.fennoria.pf_fediverse.mky_profile.MkyProfileFragment
import jp.quasatro.util.MyLogger

class RenoteTurnOnOffUseCase(private val f: MkyProfileFragment) {

    private val logger: MyLogger = f.logger
}
