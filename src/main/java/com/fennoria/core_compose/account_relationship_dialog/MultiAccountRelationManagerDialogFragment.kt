/*
 * Shows a full-screen translucent dialog whose Compose content comes from a
 * MultiAccountRelationManagerPresenter. Callers use show, which packs the target screen name,
 * account id and service type into string arguments. onCreateView reads them back, rebuilds the
 * value objects, starts the presenter in the view's lifecycle scope and hosts its composable
 * inside MaterialTheme. The presenter's close callback dismisses the fragment.
 */
package com.fennoria.core_compose.account_relationship_dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.material3.MaterialTheme
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.compose.content
import androidx.lifecycle.lifecycleScope
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.Theme

/**
 * マルチアカウント関係管理ダイアログ
 *
 * 対象ユーザーのフォロー関係を表示し、別アカウントでアクションを実行する。
 */
class MultiAccountRelationManagerDialogFragment : AppCompatDialogFragment() {
    /**
     * Argument keys shared by newInstance, which writes them, and onCreateView, which reads them;
     * renaming one side alone loses that value.
     */
    companion object {
        const val ARG_KEY_SCREEN_NAME = "screen_name"
        const val ARG_KEY_INSTANCE_NAME = "instance_name"
        const val ARG_KEY_ACCOUNT_ID = "account_id"
        const val ARG_KEY_ACCOUNT_INSTANCE_NAME = "account_instance_name"
        const val ARG_KEY_TARGET_USER_SERVICE_TYPE = "target_user_service_type"

        /**
         * Attaches the dialog to the child fragment manager of the given fragment, so the dialog
         * belongs to that fragment.
         */
        fun show(
            fragment: Fragment,
            targetScreenNameWithInstance: ScreenNameWIN,
            targetAccountId: AccountIdWIN,
            targetUserServiceType: ServiceType,
        ) {
            newInstance(
                targetScreenNameWithInstance,
                targetAccountId,
                targetUserServiceType
            ).show(
                fragment.childFragmentManager,
                "MultiAccountRelationManagerDialogFragment"
            )
        }

        /**
         * Only raw string values go into the bundle, so the arguments survive fragment recreation
         * and are rebuilt into value objects in onCreateView.
         */
        private fun newInstance(
            targetScreenNameWithInstance: ScreenNameWIN,
            targetAccountId: AccountIdWIN,
            targetUserServiceType: ServiceType,
        ): MultiAccountRelationManagerDialogFragment {
            return MultiAccountRelationManagerDialogFragment().apply {
                arguments = bundleOf(
                    ARG_KEY_SCREEN_NAME to targetScreenNameWithInstance.screenName.rawValue,
                    ARG_KEY_INSTANCE_NAME to targetScreenNameWithInstance.instanceName.rawValue,
                    ARG_KEY_ACCOUNT_ID to targetAccountId.accountId.rawValue,
                    ARG_KEY_ACCOUNT_INSTANCE_NAME to targetAccountId.instanceName.rawValue,
                    ARG_KEY_TARGET_USER_SERVICE_TYPE to targetUserServiceType.rawValue
                )
            }
        }
    }

    /**
     * Each fragment instance gets its own presenter, so a recreated fragment depends on its
     * arguments to restart it.
     */
    private val presenter = MultiAccountRelationManagerPresenter()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A plain platform Dialog with a translucent, titleless theme, leaving the visible dialog
        // frame to the Compose content.
        val theme = android.R.style.Theme_Translucent_NoTitleBar
        return Dialog(requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing argument becomes an empty string, not null, before it reaches ScreenNameWIN.of
        // or AccountIdWIN.of.
        val screenName = arguments?.getString(ARG_KEY_SCREEN_NAME).orEmpty()
        val instanceName = arguments?.getString(ARG_KEY_INSTANCE_NAME).orEmpty()
        val targetScreenNameWithInstance = ScreenNameWIN.of(screenName, instanceName)

        val accountId = arguments?.getString(ARG_KEY_ACCOUNT_ID).orEmpty()
        val accountInstanceName = arguments?.getString(ARG_KEY_ACCOUNT_INSTANCE_NAME).orEmpty()
        val targetAccountId = AccountIdWIN.of(accountId, accountInstanceName)

        val targetUserServiceTypeStr = arguments?.getString(ARG_KEY_TARGET_USER_SERVICE_TYPE)
        // Falls back to Mastodon when the stored type is absent or fromString returns null.
        val targetUserServiceType = ServiceType.fromString(targetUserServiceTypeStr) ?: ServiceType.Mastodon

        // Work started by the presenter is tied to the view lifecycle and is cancelled when the
        // view is destroyed.
        val scope = viewLifecycleOwner.lifecycleScope
        presenter.showDialog(targetScreenNameWithInstance, targetAccountId, targetUserServiceType, scope)
        return content {
            MaterialTheme(colorScheme = Theme.currentTheme.getColorScheme()) {
                presenter.HandleMultiAccountRelationManagerDialog {
                    dismiss()
                }
            }
        }
    }

}
