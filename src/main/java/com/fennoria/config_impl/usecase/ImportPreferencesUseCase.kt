/*
 * Replaces the current SharedPreferences with values read from a preferences XML stream. The
 * direct children of the root element are walked, and each string, int, long or boolean element is
 * staged on one editor that was cleared first. Nothing is written until the single commit at the
 * end. Any exception during parsing or conversion skips that commit, so the stored preferences
 * stay as they were. The error is then logged, shown in a dialog, and false is returned.
 */
package com.fennoria.config_impl.usecase

import org.koin.core.component.KoinComponent
import android.annotation.SuppressLint
import android.content.Context
import com.fennoria.common.config.PrefUtil2
import com.fennoria.config_impl.ui.BackupSettingsFragment
import com.fennoria.ui_core.presenter.ShowExceptionMessagePresenter
import jp.quasatro.util.MyLog
import org.w3c.dom.Element
import org.w3c.dom.Node
import java.io.InputStream
import javax.xml.parsers.DocumentBuilderFactory

class ImportPreferencesUseCase(private val mFragment: BackupSettingsFragment) : KoinComponent {
    companion object {

        /**
         * Preferences XML の読み込み・書き込み
         */
        @SuppressLint("ApplySharedPref")
        fun importPreferencesFrom(
            context: Context,
            inputStream: InputStream
        ): Boolean {
            try {
                val editor = PrefUtil2.getCurrent().edit()
                // Clear is staged first, and an editor applies clear before the puts on commit, so
                // keys missing from the file are removed.
                editor.clear()

                val docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                val doc = docBuilder.parse(inputStream)

                // Only the root's direct children are read. Text and whitespace nodes fail the
                // element check below and are skipped.
                var node: Node? = doc.documentElement.firstChild
                while (node != null) {
                    if (node.nodeType == Node.ELEMENT_NODE) {
                        val element = node as Element
                        val type = element.nodeName
                        val name = element.getAttribute("name")
                        // Other tag names, such as float or set, match no branch and their entries
                        // are dropped.
                        when (type) {
                            "string" -> {
                                editor.putString(name, element.textContent)
                            }
                            "int" -> {
                                // A missing or non-numeric value attribute, e.g. value="abc",
                                // throws here and aborts the whole import.
                                editor.putInt(name, element.getAttribute("value").toInt())
                            }
                            "long" -> {
                                editor.putLong(name, element.getAttribute("value").toLong())
                            }
                            "boolean" -> {
                                // Only the exact string "true" gives true, so "TRUE" or a missing
                                // attribute is stored as false.
                                editor.putBoolean(name, element.getAttribute("value") == "true")
                            }
                        }
                    }
                    node = node.nextSibling
                }
                // commit writes synchronously, hence the lint suppression. Its own boolean result
                // is not checked before returning true.
                editor.commit()
                return true
            } catch (e: Exception) {
                MyLog.e(e)
                // A null exception message becomes an empty string for the dialog.
                ShowExceptionMessagePresenter.showErrorMessageDialog(context, e.message.orEmpty())
            }

            return false
        }
    }
}
