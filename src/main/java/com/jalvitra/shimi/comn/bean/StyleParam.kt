package com.jalvitra.shimi.comn.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The style of one parameter of a template text. */
@Parcelize
class StyleParam : Parcelable
