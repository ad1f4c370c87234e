/*
 * Shows one Spinner row per account, labelled with the account's alias or screen name. The closed
 * spinner uses the item layout and only sets text. Dropdown rows use the dropdown layout and, when
 * the account has a color, also get a selectable background in that color and a text color chosen
 * to read on it. Both view methods reuse convertView when one is given and inflate a new view only
 * when it is null.
 */
package com.fennoria.main.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.fennoria.domain.TPAccount
import com.fennoria.main.R
import com.fennoria.shared_core.util.SharedResourceUtil
import com.fennoria.shared_core.util.getAccountAliasOrScreenName

/**
 * アカウント切替用のスピナー
 */
class AccountSpinnerAdapter(context: Context, accounts: List<TPAccount>) :
    ArrayAdapter<TPAccount>(
        context,
        R.layout.custom_account_spinner_item,
        accounts
    ) {

    /**
     * Obtained once in init from the context's system service and shared by both view methods.
     */
    private val inflater: LayoutInflater

    init {
        // Registers the dropdown layout with ArrayAdapter as well, though getDropDownView inflates
        // that layout itself.
        setDropDownViewResource(R.layout.custom_account_spinner_dropdown_item)
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    @SuppressLint("InflateParams")
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            view = inflater.inflate(R.layout.custom_account_spinner_dropdown_item, parent, false)
        }

        val account = getItem(position)
        // A null item shows empty text instead of failing.
        val alias = account?.getAccountAliasOrScreenName() ?: ""
        // Both layouts must contain a TextView with id android.R.id.text1; otherwise findViewById
        // returns null and setting the text throws.
        val textView = view!!.findViewById<TextView>(android.R.id.text1)
        textView.text = alias
        // Only accounts with a color get a tinted background; the text color is derived from that
        // same color so the alias stays readable.
        account?.accountColor?.let { accountColor ->
            textView.background = SharedResourceUtil.makeSelectableItemBackgroundWithDrawable(
                context,
                SharedResourceUtil.makeAccountBackgroundDrawable(accountColor)
            )
            textView.setTextColor(SharedResourceUtil.getTextColorOfBackgroundColor(context, accountColor))
        }

        return view
    }

    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            view = inflater.inflate(R.layout.custom_account_spinner_item, parent, false)
        }

        val account = getItem(position)
        // The closed view shows the alias only, with no account color applied.
        val alias = account?.getAccountAliasOrScreenName() ?: ""
        val textView = view!!.findViewById<TextView>(android.R.id.text1)
        textView.text = alias

        return view
    }
}
