/*
 * Binds the activity_login_to_mastodon layout to typed fields. inflate builds the view tree and
 * hands its root to bind. bind looks up seven required child views by id and stores them with the
 * root in an immutable holder. If any view is missing, bind stops at the first one not found and
 * throws a NullPointerException naming its resource. The root is cast to ConstraintLayout, so a
 * layout with another root type fails with ClassCastException.
 */
package com.fennoria.login_mastodon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.login_mastodon.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityLoginToMastodonBinding implements ViewBinding {
    /**
     * Private and exposed through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final EditText instanceName;

    public final TextView instanceNameLabel;

    public final TextView instruction;

    public final ProgressBar loadingProgress;

    public final Button loginViaBrowserButton;

    public final CheckBox sameLanguageOnly;

    public final RecyclerView serverList;

    private ActivityLoginToMastodonBinding(ConstraintLayout rootView, EditText instanceName, TextView instanceNameLabel, TextView instruction, ProgressBar loadingProgress, Button loginViaBrowserButton, CheckBox sameLanguageOnly, RecyclerView serverList) {
        this.rootView = rootView;
        this.instanceName = instanceName;
        this.instanceNameLabel = instanceNameLabel;
        this.instruction = instruction;
        this.loadingProgress = loadingProgress;
        this.loginViaBrowserButton = loginViaBrowserButton;
        this.sameLanguageOnly = sameLanguageOnly;
        this.serverList = serverList;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so no parent layout params apply and nothing is attached.
     */
    public static ActivityLoginToMastodonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLoginToMastodonBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always passes false and adds the view by hand afterwards, so bind receives the inflated
        // root rather than the parent. With attachToParent true, parent must be non-null or
        // addView throws.
        View root = inflater.inflate(R.layout.activity_login_to_mastodon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLoginToMastodonBinding bind(View rootView) {
        // id is set before each lookup, so after a break it still holds the id of the view that
        // was not found.
        int id;
        // Any break leaves this labeled block and skips the constructor call, falling through to
        // the error path. The method returns only when all seven views are found.
        missingId: {
            id = R.id.instance_name;
            EditText instanceName = ViewBindings.findChildViewById(rootView, id);
            if (instanceName == null) {
                break missingId;
            }
            id = R.id.instance_name_label;
            TextView instanceNameLabel = ViewBindings.findChildViewById(rootView, id);
            if (instanceNameLabel == null) {
                break missingId;
            }
            id = R.id.instruction;
            TextView instruction = ViewBindings.findChildViewById(rootView, id);
            if (instruction == null) {
                break missingId;
            }
            id = R.id.loadingProgress;
            ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }
            id = R.id.login_via_browser_button;
            Button loginViaBrowserButton = ViewBindings.findChildViewById(rootView, id);
            if (loginViaBrowserButton == null) {
                break missingId;
            }
            id = R.id.same_language_only;
            CheckBox sameLanguageOnly = ViewBindings.findChildViewById(rootView, id);
            if (sameLanguageOnly == null) {
                break missingId;
            }
            id = R.id.serverList;
            RecyclerView serverList = ViewBindings.findChildViewById(rootView, id);
            if (serverList == null) {
                break missingId;
            }
            // The root is cast rather than looked up, so its own id is never checked.
            return new ActivityLoginToMastodonBinding((ConstraintLayout) rootView, instanceName,
                    instanceNameLabel, instruction, loadingProgress, loginViaBrowserButton, sameLanguageOnly,
                    serverList);
        }
        // Resolves the numeric id to its resource name, so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
