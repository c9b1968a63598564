package com.jalvitra.shimi.comn.utils.permission.result

/** The answer to a permission request: granted, or denied with or without leave to ask again. */
class PermissionResult(val name: String, val granted: Boolean, val shouldShowRationale: Boolean)
