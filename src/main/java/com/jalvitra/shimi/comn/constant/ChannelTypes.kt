package com.jalvitra.shimi.comn.constant

/** 频道类型常量。 */
object ChannelTypes {
    /** AI频道 */
    const val AI = "AI"

    /** Listen频道 */
    const val LISTEN = "Listen"

    /** Watch频道 */
    const val WATCH = "Watch"

    /** MakeSing频道 */
    const val MAKE_SING = "MakeSing"

    /** Dynamic频道 */
    const val DYNAMIC = "Dynamic"

    /** Video频道 */
    const val VIDEO = "Video"
}
