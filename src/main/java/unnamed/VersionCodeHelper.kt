package unnamed

import android.content.pm.PackageInfo
import androidx.annotation.RequiresApi

/** API 28 calls kept apart so that older releases never resolve them. */
@RequiresApi(28)
object VersionCodeHelper {
    @JvmStatic
    fun longVersionCode(info: PackageInfo): Long = info.longVersionCode
}
