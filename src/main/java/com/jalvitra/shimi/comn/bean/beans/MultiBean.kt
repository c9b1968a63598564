package com.jalvitra.shimi.comn.bean.beans

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A row of a list with several row types: [itemType] picks the layout, [content] is its data. */
class MultiBean(override val itemType: Int, var content: Any?) : MultiItemEntity
