package com.fennoria.main_usecase_impl.usecase

import com.fennoria.android_core.util.SharedUtil
import com.fennoria.core.api.LoginType
import com.fennoria.ui_core.FennoRiaInterface
import jp.quasatro.ui.MyAlertDialog

/**
 * Starts the sign-in of one more account from the main activity, unless the edition's account
 * limit is reached; then it only says so.
 */
class AddAccountPresenter(private val tp: FennoRiaInterface) {

    private val logger = tp.logger

    /**
     * @param currentAccountCount the number of accounts already signed in
     * @param withoutLogin true to add the account from a fresh sign-in, as on a new install, rather
     *   than from the sign-in that is already there (the account list's "add account without login")
     */
    fun addAccount(currentAccountCount: Int, withoutLogin: Boolean) {
        val editionWithPlan = tp.editionWithPlan ?: SharedUtil.editionDetector.getEditionWithPlan(true)
        val accountCountMax = tp.mainUseCaseProvider.getAccountCountMax(editionWithPlan)
        logger.dd { "accounts[$currentAccountCount], max[$accountCountMax], withoutLogin[$withoutLogin]" }

        if (currentAccountCount >= accountCountMax) {
            logger.ii("アカウント数の上限[$accountCountMax]に達しているので追加しない")
            MyAlertDialog.Builder(tp)
                .setAppTitleWithIcon()
                .setMessage("登録できるアカウントは${accountCountMax}個までです")
                .setPositiveButton(com.fennoria.public_resource.R.string.common_ok)
                .show()
            return
        }

        // FennoRia observes this event and opens the sign-in screen.
        tp.viewModel.startOnboardingLoginActivityEvent.value =
            if (withoutLogin) LoginType.NewAccount else LoginType.AddAccount
    }
}
