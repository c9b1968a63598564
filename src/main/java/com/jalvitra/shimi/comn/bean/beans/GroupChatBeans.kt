package com.jalvitra.shimi.comn.bean.beans

/** The answer to a paid group message: the sender's coin balance after it. */
class SendMsgBean(var beans: Long = 0)

/** A meme (an image at [url]) sent in a chat. */
data class SingleInternetMeme(var url: String = "")

/** The group chat's red packets, family entry and sign-in, and special parameters, as its view model holds them. */
class RedPacketInfo

class FamilyEnterBean

class FamilySignIn

class SpecialParams
