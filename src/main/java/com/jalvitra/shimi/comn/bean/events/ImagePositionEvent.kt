/*
 * Holds one read-only Int position, set when the object is built.
 */
package com.jalvitra.shimi.comn.bean.events

class ImagePositionEvent(val position: Int)
