/*
 * Serves as a two-argument callback that swaps the emoji button's icon in the publishing activity,
 * showing the emoji-input image when the flag is true and the keyboard image otherwise.
 */
package com.jalvitra.shimi.core.ui.publish

import android.widget.ImageView

import com.jalvitra.shimi.core.R

import org.jetbrains.anko.imageResource

class EmojiToggleListener(
    private val activity: PublishStateActivity
) : (Boolean, Int) -> Unit {
    
    override fun invoke(showEmoji: Boolean, index: Int) {
        updateEmojiIcon(showEmoji, index)
    }
    
    private fun updateEmojiIcon(showEmoji: Boolean, index: Int) {
        // The view is looked up again on every call, so the activity's layout containing
        // emojiImage must already be set before the callback fires.
        val emoji = activity.findViewById<ImageView>(R.id.emojiImage)
        if (showEmoji) {
            emoji.imageResource = R.mipmap.chat_emoji_input
        } else {
            emoji.imageResource = R.mipmap.chat_key_input
        }
    }
    
}
