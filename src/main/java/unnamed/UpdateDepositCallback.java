/*
 * Turns the outcome of an update-deposit request into calls on a DepositRequestCallback: network
 * failures go to AppState.handleError, HTTP 200 or 201 goes to onSuccess, and any other status
 * goes to AppState.showError.
 */
package unnamed;

import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.model.DataModel;
import com.lanredor.arktrader.data.model.response.UpdateDepositRequestResponse;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UpdateDepositCallback implements Callback<UpdateDepositRequestResponse> {
   public final DepositRequestCallback callback;

   public UpdateDepositCallback(DepositRequestCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onFailure(Call<UpdateDepositRequestResponse> call, Throwable t) {
      Intrinsics.checkNotNullParameter(call, "call");
      Intrinsics.checkNotNullParameter(t, "t");
      AppState.instance.handleError(t, this.callback);
   }

   @Override
   public final void onResponse(Call<UpdateDepositRequestResponse> call, Response<UpdateDepositRequestResponse> response) {
      int code = response.code();
      DepositRequestCallback callback;
      // Any status other than 200 and 201 is treated as an error, even other 2xx codes such as
      // 204.
      if (code != 200 && code != 201) {
         AppState appState = AppState.instance;
         ResponseBody errorBody = response.errorBody();
         String error;
         if (errorBody != null) {
            // The error body is read once as text; a read failure is rethrown as
            // UncheckedIOException, and a response without an error body passes null to showError.
            try {
               error = errorBody.string();
            } catch (IOException e) {
               throw new UncheckedIOException(e);
            }
         } else {
            error = null;
         }

         appState.getClass();
         callback = this.callback;
         AppState.instance.showError(error, callback);
      } else {
         UpdateDepositRequestResponse body = (UpdateDepositRequestResponse)response.body();
         List<DataModel.UpdateDepositRequestForm> data = null;
         String message;
         if (body != null) {
            data = body.getData();
         }

         // A null body or a null data list yields an empty message; otherwise
         // AppState.collectFormMessages builds the message from the returned forms.
         if (data != null) {
            AppState.instance.getClass();
            message = AppState.instance.collectFormMessages(data);
         } else {
            message = "";
         }

         callback = this.callback;
         callback.onSuccess(message);
      }

   }
}
