/*
 * Confirms and toggles a user mute for a screen name. confirmUserMute checks whether "@name" is
 * already a user mute and offers either to cancel it or to add it, and the OK handler calls
 * doCancelUserMute or doUserMute. Both methods edit MuteConfig, save it through a new TPConfig,
 * refresh every tab of the activity and then announce the change on the event bus.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.MuteConfig
import com.fennoria.domain.MuteType
import com.fennoria.domain.ScreenName
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.util.FragmentUtil
import com.fennoria.shared_core.TPConfig
import jp.quasatro.ui.MyAlertDialog
import kotlinx.coroutines.launch

class MuteUserPresenter(
    private val f: PagerFragmentImpl,
) {
    private fun doCancelUserMute(name: ScreenName) {
        MuteConfig.removeUser(name.rawValue)
        TPConfig(f.logger).save()
        f.fennoRiaActivity!!.updateAllTabs()

        // The event is sent on the view lifecycle scope, so it is dropped if the view is destroyed
        // first; the f.fennoRiaActivity!! above throws when the fragment has no such activity.
        f.viewLifecycleOwner.lifecycleScope.launch {
            f.eventBus.sendUserMuteStatusChanged(name)
        }
    }

    private fun doUserMute(name: ScreenName) {
        MuteConfig.append(MuteType.User, "@$name")
        TPConfig(f.logger).save()
        f.fennoRiaActivity!!.updateAllTabs()

        // ユーザーミュートをfragmentに伝える
        f.viewLifecycleOwner.lifecycleScope.launch {
            f.eventBus.sendUserMuteStatusChanged(name)
        }
    }

    fun confirmUserMute(screenName: ScreenName) {
        val acct = f.activity
        val builder = MyAlertDialog.Builder(acct)
        // Both branches overwrite these values, so only the message and the handler differ between
        // muting and unmuting.
        var positive = 0
        var positiveHandler: DialogInterface.OnClickListener? = null
        if (MuteConfig.any(MuteType.User, "@$screenName")) {
            builder.setMessage(R.string.cancel_mute_user_confirm_message)
            positive = R.string.common_ok
            positiveHandler = DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
                doCancelUserMute(screenName)
            }
        } else {
            builder.setMessage(R.string.mute_user_confirm_message)
            positive = R.string.common_ok
            positiveHandler = DialogInterface.OnClickListener { _, _ ->
                doUserMute(screenName)
            }
        }
        builder.setPositiveButton(positive, positiveHandler)
        builder.setNegativeButton(R.string.common_cancel)
        builder.setTitle("@$screenName")
        FragmentUtil.createDialogAndShowDialogWithUserIcon(builder, screenName.withTwitterInstance, f)
    }
}
