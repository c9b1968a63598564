// Stand-in for Rong Cloud IM's TextMessage (not served).
package io.rong.message

import io.rong.imlib.model.MessageContent

/** Stand-in for Rong Cloud IM's TextMessage (not served): a text and an extra text the app fills as it likes. */
class TextMessage private constructor(var content: String) : MessageContent() {
    var extra: String? = null

    companion object {
        @JvmStatic
        fun obtain(text: String) = TextMessage(text)
    }
}
