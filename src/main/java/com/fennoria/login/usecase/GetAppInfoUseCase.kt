/*
 * Builds a two-line string: the app version text formatted with the main_message resource, then
 * the package name.
 */
package com.fennoria.login.usecase

import com.fennoria.shared_core.R
import jp.quasatro.util.MyContext
import jp.quasatro.util.TkUtil

class GetAppInfoUseCase {
    fun get(): String {
        val context = MyContext.getContext()
        return TkUtil.getAppVersionString(context, R.string.main_message) +
                "\n" + context.packageName
    }
}
