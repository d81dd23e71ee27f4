/*
 * Retrofit callback for a loan update request that reduces the outcome to a single string or an
 * error and delivers it to a StringCallback. Transport failures and unsuccessful status codes go
 * to AppState's error handlers. A 200 or 201 reply has its form messages collected into one string
 * for onSuccess.
 */
package unnamed;

import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.model.DataModel;
import com.lanredor.arktrader.data.model.response.UpdateLoanResponse;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoanUpdateCallback implements Callback<UpdateLoanResponse> {

  public final StringCallback listener;

  public LoanUpdateCallback(StringCallback listener) {
    this.listener = listener;
  }


  @Override public final void onFailure(Call<UpdateLoanResponse> call, Throwable t) {
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(t, "t");

    AppState.instance.handleError(t, this.listener);
  }

  @Override public final void onResponse(Call<UpdateLoanResponse> call, Response<UpdateLoanResponse> response) {
    int responseCode = response.code();
    // Only 200 and 201 count as success; any other code, including other 2xx codes such as 204,
    // takes the error path.
    if (responseCode == 200 || responseCode == 201) {
      UpdateLoanResponse loanResponse = (UpdateLoanResponse) response.body();


      List<DataModel.UpdateCreditLoanForm> data;
      String offerList;

      // A missing body or a null data list still calls onSuccess, with an empty string.
      if (loanResponse != null && (data = loanResponse.getData()) != null) {
        offerList = AppState.instance.collectFormMessages(data);
      }else{
        offerList = "";
      }
      this.listener.onSuccess(offerList);
    } else {
      AppState appState = AppState.instance;
      ResponseBody errorBody = response.errorBody();
      String errorText;
      try {
        // A missing error body passes null to showError; an IOException while reading the body is
        // rethrown without being wrapped.
        errorText = errorBody != null ? errorBody.string() : null;
      } catch (IOException e) {
        throw sneakyThrow(e);
      }
      appState.showError(errorText, this.listener);

    }
  }

  // Rethrows checked exceptions unchanged without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
