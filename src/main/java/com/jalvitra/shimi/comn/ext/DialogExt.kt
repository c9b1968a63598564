package com.jalvitra.shimi.comn.ext

import android.app.Activity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * Shows the dialog over [activity] under [tag]; does nothing when the activity is finishing or
 * has saved its state, or when the dialog is already added.
 */
fun DialogFragment.showDialog(activity: Activity?, tag: String) {
    val host = activity as? FragmentActivity ?: return
    if (host.isFinishing || host.isDestroyed || isAdded) return
    val fm = host.supportFragmentManager
    if (!fm.isStateSaved) show(fm, tag)
}

fun DialogFragment.showIn(activity: Activity?, tag: String) = showDialog(activity, tag)

fun DialogFragment.showSafely(activity: Activity?, tag: String) = showDialog(activity, tag)

fun showFragment(dialog: DialogFragment, activity: Activity?, tag: String) = dialog.showDialog(activity, tag)
