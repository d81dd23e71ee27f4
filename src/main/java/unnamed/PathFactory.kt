package unnamed

import com.lanredor.arktrader.data.global.RequestStatus

/** The type of RequestStatus's companion: the request lists look a status up by its code through it. */
open class PathFactory {
    companion object {
        @JvmStatic
        fun fromCode(code: Int): RequestStatus = RequestStatus.fromCode(code)
    }
}
