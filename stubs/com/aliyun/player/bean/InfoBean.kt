// Stand-in for the Aliyun player SDK (com.aliyun.player, not served): a player info event.
package com.aliyun.player.bean

enum class InfoCode { CurrentPosition }

class InfoBean(val code: InfoCode, val extraValue: Long)
