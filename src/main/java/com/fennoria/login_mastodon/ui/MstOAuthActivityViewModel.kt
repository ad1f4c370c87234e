/*
 * Keeps OAuth screen data across configuration changes. The client info and OAuth URL are plain
 * fields, while mState lives in SavedStateHandle and starts at BeforeRequest.
 */
package com.fennoria.login_mastodon.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import com.fennoria.mst_core.MstInstanceInfo

internal class MstOAuthActivityViewModel(application: Application, handle: SavedStateHandle) :
    AndroidViewModel(application) {
    // OAuth情報
    var mClientInfo: MstInstanceInfo? = null
    var mOAuthUrl: String? = null
    // 状態を示すLiveData: 画面回転にも対応
    var mState = handle.getLiveData("mState", MstOAuthActivity.MyState.BeforeRequest)
}
