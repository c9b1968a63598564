/*
 * Holds one read-only Boolean result, set once when the object is built.
 */
package com.jalvitra.shimi.comn.bean.events

class LoginEvent(val result: Boolean)
