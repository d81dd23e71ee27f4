package unnamed;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Process-wide static state; nothing here synchronizes access.
 */
public abstract class CallHolder {
    public static final ArrayList pendingCalls = new ArrayList();

    public static final ArrayList completedCalls = new ArrayList();

    public static Call primaryCall;

    public static Call secondaryCall;
}
