package com.jalvitra.shimi.comn.bean.beans

/** 下载红包弹窗 */
class DownLoadRedPacketPopInfo
