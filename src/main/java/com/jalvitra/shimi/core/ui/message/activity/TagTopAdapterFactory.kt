/*
 * Factory that creates a new IMTagTopAdapter on each call rather than sharing one.
 */
package com.jalvitra.shimi.core.ui.message.activity

import com.jalvitra.shimi.core.adapter.IMTagTopAdapter

internal object TagTopAdapterFactory : () -> IMTagTopAdapter {
    override fun invoke(): IMTagTopAdapter = IMTagTopAdapter()
}
