/*
 * Each invoke returns a new MutableLiveData of ChatParseMessage that holds no value until one is
 * set or posted.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalvitra.shimi.comn.bean.message.ChatParseMessage

internal object ChatMessageLiveDataFactory : Function0<MutableLiveData<ChatParseMessage>> {
    override fun invoke(): MutableLiveData<ChatParseMessage> = MutableLiveData()
}
