// Holds the library arm of ResultHandler (unnamed/ResultHandler.java) that the app does not reach, moved here
// verbatim: Play services' BasePendingResult callback handler (its Handler supertype BaseHandler, the
// (Looper, int) constructor and handleMessage). No file builds it; it needs names that no served jar holds
// (BaseHandler, the obfuscated x12 and bk0, Status.t, BasePendingResult.o and Y). This file is never compiled.
package unnamed;

import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ResultHandler extends BaseHandler {
    @Override
    public final void handleMessage(Message message) {
        BasePendingResult basePendingResult;
        int i = message.what;
        if (i != 1) {
            if (i != 2) {
                Log.wtf("BasePendingResult", HashCombiner.joinMessage(i, "Don't know how to handle message: "), new Exception());
                return;
            } else {
                // For code 2 the payload must be a BasePendingResult, or the cast throws.
                basePendingResult = (BasePendingResult) message.obj;
                basePendingResult.Y(Status.t);
                return;
            }
        }
        Pair pair = (Pair) message.obj;
        // For code 1 the payload must be a Pair whose first element is null.
        if (pair.first != null) {
            throw new ClassCastException();
        }
        x12 result = (x12) pair.second;
        // Always fails with a NullPointerException.
        try {
            throw null;
        } catch (RuntimeException e) {
            bk0 pendingState = BasePendingResult.o;
            throw e;
        }
    }

    public ResultHandler(Looper looper, int i) {
        super(looper, i);
    }
}
