package com.jalvitra.shimi.comn.constant

import com.jalvitra.shimi.comn.R
import com.jalvitra.shimi.comn.init.CommonInit

//学唱歌操作指南
val PlayMusicGuideUrl: String by lazy { CommonInit.getInstance().getContext().getString(R.string.play_music_guide_url) }
