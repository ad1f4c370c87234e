/*
 * Fetches remote messages off the main thread and publishes to observers the entry that matches
 * this app's package name. startFetchRemoteMessage runs the repository fetch on the IO dispatcher
 * inside viewModelScope. It then writes the result to remoteMessage back on the main dispatcher.
 */
package com.fennoria.login.ui

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.shared_core.domain.RemoteMessage
import com.fennoria.shared_core.repository.RemoteMessageRepository
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LoginActivityViewModel(application: Application, handle: SavedStateHandle)
    : AndroidViewModel(application), KoinComponent {

    @SuppressLint("StaticFieldLeak") // due to getApplication().getApplicationContext()
    private val context: Context = getApplication<Application>().applicationContext

    private val flavorConstants: FlavorConstants by inject()

    /**
     * Created on first use and shared by every fetch.
     */
    val logger by lazy { MyLogger("[LoginVM]: ") }

    val remoteMessage = MutableLiveData<RemoteMessage.RemoteMessageEntry>()

    fun startFetchRemoteMessage() {
        try {
            logger.dd("start")
            // Running the coroutine on Main lets remoteMessage.value be assigned directly, as
            // LiveData.setValue must be called on the main thread.
            viewModelScope.launch(Dispatchers.Main) {

                // リモートデータを取得
                val message = withContext(Dispatchers.IO) {
                    // Each call builds a new repository with the shared logger and passes
                    // TkConfig.debugMode straight through to fetch.
                    RemoteMessageRepository(logger).fetch(
                        TkConfig.debugMode
                    )
                }

                // 該当するアプリ名のデータがあれば通知する
                val entry = message.getApplicationEntry(flavorConstants.myPackageName)
                logger.ii("remoteMessage for this app: [$entry]")
                // With no matching entry, remoteMessage is left as it was, so observers get no new
                // callback.
                entry?.let {
                    remoteMessage.value = it
                }
            }
        } catch (e: Throwable) { logger.ee(e) }
    }

}
