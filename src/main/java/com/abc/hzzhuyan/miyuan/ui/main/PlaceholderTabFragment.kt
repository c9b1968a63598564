package com.abc.hzzhuyan.miyuan.ui.main

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/** A main-screen tab whose own screen is not in the build yet: shows the tab's name. */
class PlaceholderTabFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            setText(requireArguments().getInt(KEY_TITLE))
        }

    companion object {
        private const val KEY_TITLE = "title"

        fun newInstance(title: Int) = PlaceholderTabFragment().apply { arguments = Bundle().apply { putInt(KEY_TITLE, title) } }
    }
}
