package com.jalvitra.shimi.ui.listen.ui

import androidx.fragment.app.Fragment

/** The square's page for a "listen_story" tab; the stories it would list are not in this app. */
class ListenParentFragment : Fragment()
