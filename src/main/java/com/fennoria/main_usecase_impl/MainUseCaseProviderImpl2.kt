/*
 * Builds an AddHomeTabUseCase from the given view model, which must be a MainViewModel or the cast
 * throws ClassCastException.
 */
package com.fennoria.main_usecase_impl

import androidx.lifecycle.ViewModel
import com.fennoria.core.api.MainViewModel
import com.fennoria.main_usecase_api.AddHomeTabUseCase
import com.fennoria.main_usecase_api.MainUseCaseProvider2

class MainUseCaseProviderImpl2 : MainUseCaseProvider2 {
    override fun getAddHomeTabUseCase(owner: ViewModel): AddHomeTabUseCase {
        return AddHomeTabUseCaseImpl(owner as MainViewModel)
    }
}
