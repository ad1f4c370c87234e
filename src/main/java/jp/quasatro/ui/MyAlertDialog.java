/*
 * Wraps a platform AlertDialog, and every instance method delegates straight to it. The adapter
 * reference is only stored and returned, never handed to the dialog. The nested Builder forwards
 * each setter to a platform AlertDialog.Builder and returns itself for chaining. create() builds
 * the platform dialog and wraps it, and show() creates and shows it in one step.
 */
package jp.quasatro.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The application's alert dialog: a platform AlertDialog with the list adapter it shows kept beside it, so that
 * callers can refresh the list. Its Builder wraps the platform builder ({@link Builder#getAb()}) and adds the
 * application's icon and title.
 */
public class MyAlertDialog {

    /**
     * Fixed at construction; every delegate below acts on this one dialog.
     */
    private final AlertDialog mDialog;
    /**
     * Null until setAdapter is called, since create() never sets it.
     */
    private BaseAdapter mAdapter;

    public MyAlertDialog(AlertDialog dialog) {
        mDialog = dialog;
    }

    public AlertDialog getDialog() {
        return mDialog;
    }

    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Returns this so that Builder.show() can hand back the wrapper of the dialog it just showed.
     */
    public MyAlertDialog show() {
        mDialog.show();
        return this;
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * The platform getListView returns null when the dialog was built without items or an adapter.
     */
    public ListView getListView() {
        return mDialog.getListView();
    }

    public Window getWindow() {
        return mDialog.getWindow();
    }

    /**
     * Takes DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL.
     */
    public Button getButton(int whichButton) {
        return mDialog.getButton(whichButton);
    }

    public void setIcon(Drawable icon) {
        mDialog.setIcon(icon);
    }

    /**
     * The generic return lets callers assign the result to a View subtype without a cast; a
     * mismatched type fails with ClassCastException at that assignment.
     */
    public <T extends View> T findViewById(int id) {
        return mDialog.findViewById(id);
    }

    /**
     * The title's text view, once the dialog is shown; null before.
     */
    public View getTitleView() {
        // The id is resolved by name in the "android" package at runtime; a result of 0 means no
        // such id and becomes null instead of a lookup of id 0.
        int id = mDialog.getContext().getResources().getIdentifier("alertTitle", "id", "android");
        return id == 0 ? null : mDialog.findViewById(id);
    }

    public static class Builder {

        /**
         * Read by setAppIcon and setAppTitleWithIcon for the application info and package manager.
         */
        private final Context mContext;
        /**
         * Every setter forwards to this builder; anything set on it through getAb goes into the
         * same dialog that create() builds.
         */
        private final AlertDialog.Builder mAb;

        public Builder(Context context) {
            mContext = context;
            mAb = new AlertDialog.Builder(context);
        }

        public AlertDialog.Builder getAb() {
            return mAb;
        }

        public Context getContext() {
            return mContext;
        }

        public Builder setTitle(int titleId) {
            mAb.setTitle(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mAb.setTitle(title);
            return this;
        }

        public Builder setMessage(int messageId) {
            mAb.setMessage(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mAb.setMessage(message);
            return this;
        }

        public Builder setIcon(int iconId) {
            mAb.setIcon(iconId);
            return this;
        }

        public Builder setIcon(Drawable icon) {
            mAb.setIcon(icon);
            return this;
        }

        /** The application's icon as the dialog's icon. */
        public Builder setAppIcon() {
            // Passes the application's icon resource id from its application info.
            mAb.setIcon(mContext.getApplicationInfo().icon);
            return this;
        }

        /** The application's name and icon as the dialog's title. */
        public Builder setAppTitleWithIcon() {
            // loadLabel resolves the application's label through the package manager; the title is
            // set first, then the chain continues through setAppIcon on the same builder.
            mAb.setTitle(mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()));
            return setAppIcon();
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            mAb.setPositiveButton(textId, listener);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mAb.setPositiveButton(text, listener);
            return this;
        }

        /**
         * The overloads without a listener pass null, so the button has no click callback of its
         * own.
         */
        public Builder setPositiveButton(int textId) {
            return setPositiveButton(textId, null);
        }

        public Builder setPositiveButton(CharSequence text) {
            return setPositiveButton(text, null);
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            mAb.setNegativeButton(textId, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mAb.setNegativeButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(int textId) {
            return setNegativeButton(textId, null);
        }

        public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            mAb.setNeutralButton(textId, listener);
            return this;
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mAb.setNeutralButton(text, listener);
            return this;
        }

        /**
         * This adapter goes only into the platform dialog; for getAdapter to return it later,
         * callers must pass it to setAdapter on the created wrapper.
         */
        public Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            mAb.setAdapter(adapter, listener);
            return this;
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            mAb.setItems(items, listener);
            return this;
        }

        /**
         * checkedItems sets the initial checks; it is either null or one entry per item.
         */
        public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
                                           DialogInterface.OnMultiChoiceClickListener listener) {
            mAb.setMultiChoiceItems(items, checkedItems, listener);
            return this;
        }

        public Builder setView(View view) {
            mAb.setView(view);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mAb.setCancelable(cancelable);
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            mAb.setOnCancelListener(listener);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mAb.setOnDismissListener(listener);
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            mAb.setOnKeyListener(listener);
            return this;
        }

        /**
         * Each call builds a new platform dialog from the builder's current settings, and the
         * wrapper starts with no adapter.
         */
        public MyAlertDialog create() {
            return new MyAlertDialog(mAb.create());
        }

        /**
         * Shows the newly created dialog and returns its wrapper.
         */
        public MyAlertDialog show() {
            return create().show();
        }
    }
}
