/*
 * Reacts to the outcome of a permission request made from the group conversation activity; going
 * by its messages, this is the recording permission. If it is granted, the voice room creation
 * fragment opens for the current group. If it is denied, a toast is shown. A permanent denial also
 * logs a line and tells the user to enable the permission in settings.
 */
package com.jalvitra.shimi.core.ui.message.activity

import com.jalvitra.shimi.comn.ext.showFragment
import com.jalvitra.shimi.comn.utils.ToastUtils
import com.jalvitra.shimi.comn.utils.permission.result.PermissionResult
import com.jalvitra.shimi.core.ui.message.fragment.CreateVoiceRoomFragment

internal class PermissionResultHandler(private val activity: GroupConversationActivity) : (PermissionResult) -> Unit {
    override fun invoke(permission: PermissionResult) {
        handlePermission(permission)
    }

    private fun handlePermission(permission: PermissionResult) {
        if (permission.granted) {
            activity.logger.info("获取权限成功")
            // The fragment is built in create mode with the group id from the group view model,
            // and then shown under a fixed tag.
            val createVoiceRoomFragment = CreateVoiceRoomFragment.newInstance("create", activity.groupViewModel.groupId())
            showFragment(createVoiceRoomFragment, activity, "CreateVoiceRoomFragment")
        } else if (permission.shouldShowRationale) {
            ToastUtils.show("录音权限无法获取")
        } else {
            activity.logger.info("获取权限被永久拒绝")
            ToastUtils.show("无法获取到录音权限，请手动到设置中开启")
        }
    }
}
