package com.jalvitra.shimi.app

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The device's advertising id (OAID) service, started by SdkInitializer. Only phones with their
 * maker's id service give one; where there is none, no "msa_oaid" is stored and requests go
 * without it.
 */
@Route(path = "/msa_service/service/MSAService")
class MSAService : IProvider {
    override fun init(context: Context) {
    }
}
