/*
 * Serves two jobs, chosen by the kind field fixed at construction: kind 1 wraps a protobuf type
 * table so types can be looked up by index, and any other kind acts as a Retrofit callback that
 * turns HTTP results into calls on the listener kept in target. Kind 2 passes 2xx codes to a
 * Dispatcher as success and sends its error text otherwise, and a network failure also sends the
 * user to the login screen. Other kinds report to a StringCallback, showing the body's message as
 * a toast on success.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuBuilder;

import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.DataEventBus;
import com.lanredor.arktrader.data.model.response.BaseResponse;
import com.lanredor.arktrader.data.repository.UserRepository;
import com.lanredor.arktrader.view.BaseActivity;
import com.lanredor.arktrader.view.LoginActivity;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TypeTable implements Callback {
    /**
     * Chooses the behaviour: 1 for type lookup, 2 for the Dispatcher path, anything else for the
     * StringCallback path.
     */
    public final int kind;
    /**
     * Holds the type list for kind 1, or the listener for the callback kinds; each method casts it
     * to what its kind expects.
     */
    public Object target;

    public TypeTable(ProtoBuf.TypeTable typeTable) {
        kind = 1;
        List<ProtoBuf.Type> inner = typeTable.getTypeList();
        if (typeTable.hasFirstNullable()) {
            int firstNullable = typeTable.getFirstNullable();
            List<ProtoBuf.Type> originalTypes = typeTable.getTypeList();
            // collectionSizeOrDefault uses the list's own size as the capacity, or 10 if the
            // argument is not a Collection.
            ArrayList<ProtoBuf.Type> destination =
                    new ArrayList<>(CollectionsKt.collectionSizeOrDefault(originalTypes, 10));

            int index = 0;
            for (Object o : originalTypes) {
                int nextIndex = index + 1;
                // index only goes negative if the int counter wraps past Integer.MAX_VALUE.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                ProtoBuf.Type type = (ProtoBuf.Type) o;
                // Types from firstNullable on are rebuilt with the extra flag set.
                if (index >= firstNullable) {
                    ProtoBuf.Type.Builder builder = ProtoBuf.Type.newBuilder(type);
                    builder.setNullable(true);
                    // buildPartial skips the required-field check, so the explicit isInitialized
                    // test restores it and throws on an incomplete message.
                    type = builder.buildPartial();
                    if (!type.isInitialized()) {
                        throw new UninitializedMessageException(type);
                    }
                }
                destination.add(type);
                index = nextIndex;
            }
            inner = destination;
        }
        // Without a firstNullable entry the table's own list is stored unchanged.
        this.target = inner;
    }

    /**
     * Valid only for kind 1; an index outside the list raises IndexOutOfBoundsException.
     */
    public ProtoBuf.Type getType(int i3) {
        return (ProtoBuf.Type) ((List) target).get(i3);
    }
    public TypeTable(int kind) {
        this.kind = kind;
    }

    /**
     * The listener must match the kind, a Dispatcher for 2 and a StringCallback otherwise, or the
     * later casts fail.
     */
    public TypeTable(Object updateListener, int kind) {
        this.kind = kind;
        this.target = updateListener;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        switch (kind) {
            case 2:
                AppState.instance.current();
                // The activity is cast to BaseActivity, so any other current activity would throw
                // ClassCastException.
                Activity currentActivity = AppUtils.getCurrentActivity();
                if (currentActivity != null) {
                    DataEventBus.disconnect();
                    UserRepository.loginPending = true;
                    ((BaseActivity) currentActivity).startNewTaskActivity(LoginActivity.class, true);
                }
                ((Dispatcher) this.target).onFailure(new Throwable("Heartbeat Failure."));
                break;
            default:
                ((StringCallback) target).onFailure(t);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (kind) {
            case 2:
                int code = response.code();
                Dispatcher dispatcher = (Dispatcher) this.target;
                // Only 200, 201 and 202 count as success here; any other code, including 204,
                // reads the error body.
                switch (code) {
                    case 200:
                    case 201:
                    case 202:
                        dispatcher.onSuccess("Success");
                        break;
                    default:
                        ResponseBody errorBody = response.errorBody();
                        // Throws if a non-2xx response carries no error body.
                        Intrinsics.checkNotNull(errorBody);
                        String string;
                        try {
                            string = errorBody.string();
                        } catch (IOException e) {
                            // A read failure on the body becomes an unchecked exception thrown out
                            // of the callback.
                            throw new RuntimeException(e);
                        }
                        dispatcher.onFailure(new Throwable(string));
                }
                break;
            default:
                int code2 = response.code();
                StringCallback stringCallback = (StringCallback) target;
                // This path accepts only 200 and 201 as success.
                switch (code2) {
                    case 200:
                    case 201:
                        BaseResponse body = (BaseResponse) response.body();
                        String msg = body != null ? body.getMessage() : null;
                        if (msg != null) {
                            // The duration argument 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(AppUtils.getAppContext(), msg, 0).show();
                        }
                        stringCallback.onSuccess("");
                        break;
                    default:
                        Context context = AppUtils.getAppContext();
                        String string2 = context.getString(R.string.request_error_msg);
                        ResponseBody errorBody3 = response.errorBody();
                        String string3;
                        try {
                            string3 = errorBody3 != null ? errorBody3.string() : null;
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                        JsonParser jsonParser = new JsonParser();
                        // The error body must be a JSON object with a string "message" field for
                        // the lookup below to work.
                        JsonObject jsonObject = jsonParser.parse(string3).getAsJsonObject();
                        String asString = jsonObject.get("message").getAsString();
                        stringCallback.onSuccess(asString);
                }
        }
    }
}
