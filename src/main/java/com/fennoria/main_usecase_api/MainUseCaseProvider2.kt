/*
 * Supplies an AddHomeTabUseCase for whichever ViewModel is passed in.
 */
package com.fennoria.main_usecase_api

import androidx.lifecycle.ViewModel

interface MainUseCaseProvider2 {
    fun getAddHomeTabUseCase(viewModel: ViewModel): AddHomeTabUseCase
}
