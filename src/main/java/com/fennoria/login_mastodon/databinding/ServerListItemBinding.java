/*
 * Binds the server_list_item layout, whose root is a CardView, to a holder with five required
 * children: description, icon, language, server name and total users. inflate builds the tree and
 * calls bind. bind casts the root and then checks each child in order, throwing
 * NullPointerException with the resource name of the first one missing.
 */
package com.fennoria.login_mastodon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.fennoria.login_mastodon.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ServerListItemBinding implements ViewBinding {
    /**
     * Holds the same object as cardView, because bind passes the root for both.
     */
    private final CardView rootView;

    public final CardView cardView;

    public final TextView description;

    public final ImageView icon;

    public final TextView language;

    public final TextView serverName;

    public final TextView totalUsers;

    private ServerListItemBinding(CardView rootView,
            CardView cardView, TextView description, ImageView icon,
            TextView language, TextView serverName, TextView totalUsers) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.description = description;
        this.icon = icon;
        this.language = language;
        this.serverName = serverName;
        this.totalUsers = totalUsers;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static ServerListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ServerListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so that bind receives the card root; with attachToParent true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.server_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ServerListItemBinding bind(View rootView) {
        // Updated before each lookup, so after a break it names the view that was not found.
        int id;
        missingId: {
            // The root is the card itself, so it is cast rather than looked up. The cast runs
            // before any id is assigned, so a non-CardView root throws ClassCastException before
            // any child is checked.
            CardView cardView = (CardView) rootView;

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.language;
            TextView language = ViewBindings.findChildViewById(rootView, id);
            if (language == null) {
                break missingId;
            }

            id = R.id.server_name;
            TextView serverName = ViewBindings.findChildViewById(rootView, id);
            if (serverName == null) {
                break missingId;
            }

            id = R.id.totalUsers;
            TextView totalUsers = ViewBindings.findChildViewById(rootView, id);
            if (totalUsers == null) {
                break missingId;
            }

            // The CardView is passed twice, so getRoot() and cardView return one object.
            return new ServerListItemBinding(cardView, cardView, description,
                    icon, language, serverName, totalUsers);
        }
        // Reached only by a break, with id holding the child that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
