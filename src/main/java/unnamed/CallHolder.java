package unnamed;

import com.lanredor.arktrader.data.model.Bank;
import com.lanredor.arktrader.data.model.Branch;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Process-wide static state; nothing here synchronizes access.
 */
public abstract class CallHolder {
    /** The broker's branches. */
    public static final ArrayList<Branch> pendingCalls = new ArrayList<>();

    /** The broker's banks. */
    public static final ArrayList<Bank> completedCalls = new ArrayList<>();

    /** The branches call. */
    public static Call primaryCall;

    /** The banks call. */
    public static Call secondaryCall;
}
