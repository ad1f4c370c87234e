/*
 * Offers a preferences facade whose reads and writes all go through a PrefUtil2Delegate, with a
 * chainable Editor around the delegate's editor. The block form of edit creates an editor, runs
 * the caller's changes and then saves them, so callers need not save themselves. The companion
 * builds a new instance with the default delegate on every access to current.
 */
package com.fennoria.common.config

class PrefUtil2(private val delegate: PrefUtil2Delegate) {

    fun edit(): Editor {
        return Editor(delegate.createEditor())
    }

    /**
     * The block receives the editor both as receiver and as argument. With commit true the save is
     * synchronous and its Boolean result is dropped; otherwise it is applied in the background.
     * The returned editor has already been saved.
     */
    inline fun edit(commit: Boolean = false, action: Editor.(Editor) -> Unit): Editor {
        // 準備
        val editor = this.edit()

        // 実行
        action(editor, editor)

        // 保存開始
        if (commit) {
            editor.commit()
        } else {
            editor.apply()
        }

        return editor
    }

    fun getString(key: String, defaultValue: String?): String? {
        return delegate.getString(key, defaultValue)
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return delegate.getInt(key, defaultValue)
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return delegate.getLong(key, defaultValue)
    }


    fun getFloat(key: String, f: Float): Float {
        return delegate.getFloat(key, f)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return delegate.getBoolean(key, defaultValue)
    }


    /**
     * Each put or remove returns this editor so calls can be chained before one commit or apply.
     */
    class Editor(private val editorDelegate: PrefUtil2EditorDelegate) {

        fun putString(key: String, value: String?): Editor {
            editorDelegate.putString(key, value)
            return this
        }

        fun putInt(key: String, value: Int): Editor {
            editorDelegate.putInt(key, value)
            return this
        }

        fun putLong(key: String, value: Long): Editor {
            editorDelegate.putLong(key, value)
            return this
        }

        fun putBoolean(key: String, value: Boolean): Editor {
            editorDelegate.putBoolean(key, value)
            return this
        }

        fun putFloat(key: String, value: Float): Editor {
            editorDelegate.putFloat(key, value)
            return this
        }

        fun remove(key: String): Editor {
            editorDelegate.remove(key)
            return this
        }

        fun clear(): Editor {
            editorDelegate.clear()
            return this
        }

        fun commit(): Boolean {
            return editorDelegate.commit()
        }

        fun apply() {
            editorDelegate.apply()
        }
    }

    companion object {

        @Deprecated("use current")
        fun getSharedPreferences(): PrefUtil2 {
            return current
        }

        val current: PrefUtil2
            /**
             * Not cached: each read builds a new PrefUtil2 and delegate. The JvmName keeps this
             * getter from clashing with getCurrent on the JVM.
             */
            @JvmName("currentProperty") get() = PrefUtil2(createDefaultDelegate())

        // The accessor form that callers use beside the property
        fun getCurrent(): PrefUtil2 = current
    }
}
