package com.jalvitra.shimi.comn.bean.beans

/** The server turned the auto chat-up off (the user did not answer in time). */
class ChatUpStatusClosedBean
