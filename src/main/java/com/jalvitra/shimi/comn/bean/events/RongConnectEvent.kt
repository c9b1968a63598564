/*
 * Declares an empty class; it holds no data, so only its type matters.
 */
package com.jalvitra.shimi.comn.bean.events

class RongConnectEvent
