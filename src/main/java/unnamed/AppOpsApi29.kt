package unnamed

import android.app.AppOpsManager
import android.content.Context
import androidx.annotation.RequiresApi

/** AppOpsManager calls of API 29, kept apart so that older releases never resolve them. */
@RequiresApi(29)
object AppOpsApi29 {
    @JvmStatic
    fun getAppOpsManager(context: Context): AppOpsManager = context.getSystemService(AppOpsManager::class.java)!!

    // The op's mode for the uid and package, without throwing when it is denied.
    @JvmStatic
    fun checkOpNoThrow(manager: AppOpsManager, op: String, uid: Int, packageName: String): Int =
        manager.checkOpNoThrow(op, uid, packageName)

    @JvmStatic
    fun getOpPackageName(context: Context): String = context.opPackageName
}
