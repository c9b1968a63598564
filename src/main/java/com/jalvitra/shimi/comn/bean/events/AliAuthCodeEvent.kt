/*
 * Holds one authorization code string, given once at construction and read-only after that.
 */
package com.jalvitra.shimi.comn.bean.events

class AliAuthCodeEvent(val code: String)
