/*
 * Queues an API call on a client's manager. It updates the call's resultFlag, wraps the call with
 * the manager's current sequence value and the client, posts the wrapped call to the manager's
 * handler, and returns the same call object.
 */
package unnamed;

import android.os.Handler;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ResultDispatcher {
   public static final Set liveInstances = Collections.newSetFromMap(new WeakHashMap());
   public final ManagedApiClient client;

   public ResultDispatcher(ManagedApiClient client) {
      this.client = client;
   }

   public final ApiMethodCall enqueue(ApiMethodCall call) {
      ManagedApiClient apiClient = this.client;
      apiClient.getClass();
      // Once resultFlag is true it stays true, and BasePendingResult.o is not read; otherwise the
      // flag takes the Boolean read there, and a null would fail on unboxing.
      call.resultFlag = call.resultFlag || (Boolean)BasePendingResult.o.get();
      ApiManager manager = apiClient.apiManager;
      manager.getClass();
      ApiCallWrapper wrapper = new ApiCallWrapper(call);
      AtomicInteger sequence = manager.sequence;
      ApiCallMessage message = new ApiCallMessage(wrapper, sequence.get(), apiClient);
      // What 4 hands the wrapped call over to the manager's handler.
      Handler handler = manager.handler;
      handler.sendMessage(handler.obtainMessage(4, message));
      return call;
   }
}
