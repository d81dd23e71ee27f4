package unnamed

import android.app.AppOpsManager
import android.content.Context

/** App-op calls that AppUtils.checkOpPermission makes on every API level it supports. */
object AppOpsCompat {
    // The app op guarding the permission, or null when the permission has none.
    @JvmStatic
    fun permissionToOp(permission: String): String? = AppOpsManager.permissionToOp(permission)

    @JvmStatic
    fun <T> getSystemService(context: Context, serviceClass: Class<T>): T? = context.getSystemService(serviceClass)

    // Notes the op for the package on behalf of the caller; the answer is an AppOpsManager mode.
    // Without an app-ops service the op is not allowed.
    @JvmStatic
    fun noteProxyOpNoThrow(manager: AppOpsManager?, op: String, packageName: String): Int =
        manager?.noteProxyOpNoThrow(op, packageName) ?: AppOpsManager.MODE_IGNORED
}
