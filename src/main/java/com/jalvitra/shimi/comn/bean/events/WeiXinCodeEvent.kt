/*
 * Holds one read-only code string, given once when the object is built.
 */
package com.jalvitra.shimi.comn.bean.events

class WeiXinCodeEvent(val code: String)
