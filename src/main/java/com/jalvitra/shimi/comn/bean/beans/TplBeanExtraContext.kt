package com.jalvitra.shimi.comn.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Extra context a template tip carries. */
@Parcelize
class TplBeanExtraContext : Parcelable
