/*
 * Builds list dialogs whose rows carry text, an optional icon or URL icon with a sub-icon, and a
 * click action. The addMenu overloads append rows to one ordered list. create() then turns that
 * list into an IconAlertDialogAdapter and attaches it in one of two ways: through the builder's
 * own adapter list, or, after setView, to the MyDialogListView with id list inside the custom
 * layout. create() reads the rows, view, long-click action and auto-close flag at the moment it
 * runs, so those calls must come first. The returned IconAlertDialogImpl gets the same row list
 * and the created dialog.
 */
package com.fennoria.icon_impl

import android.content.Context
import android.content.DialogInterface
import android.content.DialogInterface.OnClickListener
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.ArrayAdapter
import com.fennoria.android_core.util.TwiccaUtil
import com.fennoria.common.ui.view.MyDialogListView
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.IconItem
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_impl.ui.IconAlertDialogAdapter
import com.fennoria.ui_core.R
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLog
import java.util.Collections

class IconAlertDialogBuilderImpl(override val context: Context):
    IconAlertDialogBuilder {
    /**
     * Wrapped builder. The title, icon, message, button and listener setters all forward to it and
     * return without further work.
     */
    override val ab = MyAlertDialog.Builder(context)
    /**
     * A row's position in this list is the id the click listener indexes with.
     */
    private val items = arrayListOf<IconItem>()
    /**
     * Assigned in create(); the click listener reads it only when a row is tapped, which is after
     * it is set.
     */
    private lateinit var dialog: MyAlertDialog
    /**
     * Passed to the adapter inside create(), so setting it after create() does not change that
     * dialog.
     */
    private var longClickAction: ((Int) -> Boolean)? = null
    /**
     * Defaults to true. Only the builder-list mode honours it.
     */
    private var autoClose = true

    /**
     * カスタムビューのレイアウトをセットした場合のプロパティ
     */
    private var mLayout: View? = null

    override fun getMenuSize() = items.size

    override fun addMenu(text: CharSequence, action: () -> Unit): IconItem {
        return addMenuIn(IconItemImpl(text), action)
    }

    /**
     * Shared by the addMenu overloads: it stores the action on the item, appends the item as the
     * last row, and returns it.
     */
    private fun addMenuIn(impl: IconItemImpl, action: () -> Unit): IconItem {
        items.add(impl)
        impl.clickAction = action
        return impl
    }

    override fun addMenu(text: Int, action: () -> Unit): IconItem {
        // Resolves the string resource right away with the builder's context.
        return addMenu(context.getString(text), action)
    }

    /**
     * Throws for an icon kind that MenuIcon does not have.
     */
    override fun addMenu(
        icon: MenuIcon,
        text: CharSequence,
        action: () -> Unit
    ): IconItem {
        val impl: IconItemImpl
        // A drawable icon is used as given, and the colour variants are rendered to a drawable
        // with the context. A URL icon starts with a null drawable and records its URL, rounding
        // and dip size on the item instead.
        if (icon is MenuIcon.DrawableIcon) {
            impl = IconItemImpl(text, icon.drawable)
        } else if (icon is MenuIcon.IconWithColorIcon) {
            impl = IconItemImpl(text, icon.toDrawable(context))
        } else if (icon is MenuIcon.IconColorSizeIcon) {
            impl = IconItemImpl(text, icon.toDrawable(context))
        } else if (icon is MenuIcon.IconUrl) {
            impl = IconItemImpl(text, null)
            impl.leftIconUrl = icon.url
            impl.leftIconRounded = icon.rounded
            impl.leftIconSizeDip = icon.iconSizeDip
        } else {
            // 未対応のアイコン
            throw NoWhenBranchMatchedException()
        }

        // サブアイコン対応
        if (icon.subIconUrl != null) {
            // When both are set, a sub-icon URL takes precedence over a sub-icon drawable.
            impl.setLeftSubIconUrl(
                icon.subIconUrl, icon.subIconRate,
                icon.subIconBackgroundColor
            )
        } else if (icon.subIconDrawable != null) {
            impl.setLeftSubIconDrawable(
                icon.subIconDrawable, icon.subIconRate,
                icon.subIconBackgroundColor
            )
        }
        return addMenuIn(impl, action)
    }

    override fun addMenu(
        icon: MenuIcon,
        text: Int,
        action: () -> Unit
    ): IconItem {
        return addMenu(icon, context.getString(text), action)
    }

    override fun addTwiccaPluginMenus(
        primaryClients: List<ResolveInfo>,
        packagemanager: PackageManager,
        action: (ResolveInfo) -> Unit
    ) {
        if (primaryClients.isNotEmpty()) {
            // Sorts the caller's list in place by display label, so the list passed in must be
            // mutable.
            Collections.sort(primaryClients, ResolveInfo.DisplayNameComparator(packagemanager))
            for (resolveInfo in primaryClients) {
                val twiccaPluginIconDrawable =
                    TwiccaUtil.getTwiccaPluginIconDrawable(context, packagemanager, resolveInfo)
                // Each plugin becomes a row with its icon and label, and the row's action receives
                // that plugin's ResolveInfo.
                addMenu(
                    MenuIcon(twiccaPluginIconDrawable),
                    resolveInfo.loadLabel(packagemanager).toString()
                ) { action.invoke(resolveInfo) }
            }
        }
    }

    override fun setAutoCloseDialog(flag: Boolean) {
        autoClose = flag
    }

    override fun setLongClickAction(action: (Int) -> Boolean) {
        longClickAction = action
    }

    override fun create(): IconAlertDialog {
        // Stays null when no rows were added, so the dialog is created with a null adapter and no
        // list listener.
        var adapter: ArrayAdapter<IconItem>? = null
        if (items.isNotEmpty()) {
            val listener = OnClickListener { _: DialogInterface?, id: Int ->
                MyLog.dd("adapter listener[$id]")
                (items[id] as IconItemImpl).clickAction?.invoke()
                // Both a tap on a row's text and the builder list's click land here. Only the
                // builder list dismisses on click; the custom view list never auto-closes, whatever
                // autoClose is.
                if (autoClose && mLayout == null) {
                    dialog.dismiss()
                }
            }
            // One adapter serves both modes. Its row clicks go to the same listener, and long
            // clicks go to the current longClickAction.
            adapter = IconAlertDialogAdapter.createAdapter(context, items, listener, longClickAction)


            if (mLayout == null) {
                // setAdapter でリストを構成する
                ab.setAdapter(adapter, listener)
            } else {
                // 自前listener でリストを構成する
                val list = mLayout!!.findViewById<MyDialogListView>(R.id.list)!!
                // Forwards item clicks to the shared listener with a null dialog argument, and the
                // row position serves as the id.
                list.onItemClickListener =
                    OnItemClickListener { _: AdapterView<*>?, _: View?, id: Int, _: Long -> listener.onClick(null, id) }
                list.adapter = adapter
            }
        }
        dialog = ab.create()
        // Stores the adapter on the dialog, where IconAlertDialogImpl.notifyDataSetChanged later
        // reads it back.
        dialog.setAdapter(adapter)
        // Can be null; IconAlertDialogImpl accepts a nullable list view.
        val listView = dialog.listView
        return IconAlertDialogImpl(dialog, items, listView)
    }

    override fun setAppIcon(): IconAlertDialogBuilder {
        // Sets only the icon from the application info and leaves the title as it is.
        ab.setIcon(context.applicationInfo.icon)
        return this
    }

    override fun setAppTitleWithIcon(): IconAlertDialogBuilder {
        // The title is the application's label from the package manager.
        val appName = context.applicationInfo.loadLabel(context.packageManager)
        ab.setTitle(appName)
        ab.setIcon(context.applicationInfo.icon)
        return this
    }

    override fun setIcon(id: Int): IconAlertDialogBuilder {
        ab.setIcon(id)
        return this
    }

    override fun setMessage(text: Int): IconAlertDialogBuilder {
        ab.setMessage(text)
        return this
    }

    override fun setMessage(text: CharSequence): IconAlertDialogBuilder {
        ab.setMessage(text)
        return this
    }

    override fun setTitle(resId: Int): IconAlertDialogBuilder {
        ab.setTitle(resId)
        return this
    }

    override fun setTitle(title: CharSequence): IconAlertDialogBuilder {
        ab.setTitle(title)
        return this
    }

    override fun setNegativeButton(text: Int, action: (() -> Unit)?) {
        // A null action still adds the button; tapping it then runs nothing in this callback.
        ab.setNegativeButton(text) { _: DialogInterface?, _: Int -> action?.invoke() }
    }

    override fun setNeutralButton(text: Int, action: (() -> Unit)?) {
        ab.setNeutralButton(text) { _: DialogInterface?, _: Int -> action?.invoke() }
    }

    override fun setPositiveButton(text: Int, action: (() -> Unit)?) {
        ab.setPositiveButton(text) { _: DialogInterface?, _: Int -> action?.invoke() }
    }

    override fun setNegativeButton(text: CharSequence, action: (() -> Unit)?) {
        ab.setNegativeButton(text) { _: DialogInterface?, _: Int -> action?.invoke() }
    }

    override fun setNeutralButton(text: CharSequence, action: (() -> Unit)?) {
        ab.setNeutralButton(text) { _: DialogInterface?, _: Int -> action?.invoke() }
    }

    override fun setPositiveButton(text: CharSequence, action: (() -> Unit)?) {
        ab.setPositiveButton(text) { _: DialogInterface?, _: Int -> action?.invoke() }
    }

    override fun setIcon(icon: Drawable): IconAlertDialogBuilder {
        ab.setIcon(icon)
        return this
    }

    override fun setOnCancelListener(action: () -> Unit) {
        // Runs the action whenever the dialog is cancelled, and ignores the DialogInterface
        // argument.
        ab.setOnCancelListener { _: DialogInterface? -> action.invoke() }
    }

    override fun setOnDismissListener(action: () -> Unit) {
        ab.setOnDismissListener { action.invoke() }
    }

    override fun setView(layout: View) {
        // Switches create() to custom-list mode. If rows exist, the layout must contain a
        // MyDialogListView with id list, or the !! in create() throws.
        mLayout = layout
        ab.setView(layout)
    }

    /**
     * Returns the dialog unshown when the window token is invalid, for example when the activity
     * is already gone.
     */
    override fun show(): IconAlertDialog {
        // Each call to show() builds a fresh dialog from the current rows.
        val iconDialog = create()
        try {
            iconDialog.show()
        } catch (e: WindowManager.BadTokenException) {
            // ダイアログの表示に失敗した場合はログ出力のみ
            MyLog.e(e)
        }
        // リストにフォーカスを設定する
        if (mLayout != null) {
            // Requests focus even when showing failed. The as? cast skips the request if the view
            // is not a MyDialogListView.
            val view = mLayout!!.findViewById<View>(R.id.list)
            (view as? MyDialogListView)?.requestFocus()
        }
        return iconDialog
    }
}
