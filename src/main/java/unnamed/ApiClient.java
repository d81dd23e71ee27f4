/*
 * Builds the app's Retrofit client for TradingApi once, when the class loads.
 * createRetrofitBuilder picks the base URL in this order: AppState's serverUrl if it is non-empty,
 * then the SELECTED_SERVER_URL preference, then a fixed default, and writes that choice back into
 * AppState. The builder is cached in a static field, so later changes to AppState's URL only reach
 * new clients if retrofitBuilder is set back to null first.
 */
package unnamed;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.AppState;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class ApiClient {

    public static Retrofit.Builder retrofitBuilder;

    static {
        AppState.instance.getClass();
    }

    public static String serverUrl = "";

    /**
     * This field must be declared above the static block that creates apiService, because static
     * fields initialize in source order and createRetrofitBuilder reads it during that block.
     */
    public static final Lazy<OkHttpClient.Builder> okHttpBuilder = LazyKt.lazy(new OkHttpClientFactory(1));

    public static TradingApi apiService;

    static {
        // Runs at class load, so the base URL is fixed from whatever AppState and the preferences
        // hold at that moment.
        Object api = createRetrofitBuilder().build().create(TradingApi.class);
        Intrinsics.checkNotNullExpressionValue(api, "create(...)");
        apiService = (TradingApi) api;
    }

    public static Retrofit.Builder createRetrofitBuilder() {
        if (retrofitBuilder == null) {
            AppState appStateL = AppState.instance;
            // An explicitly set AppState URL wins, and the preferences are only read when it is
            // empty.
            if (appStateL.serverUrl.length() == 0) {
                ATraderApp aTraderAppInstance = ATraderApp.instance;
                CharSequence str = (CharSequence) AppUtils.getPrefs().pull("SELECTED_SERVER_URL", "");
                if (str.length() == 0) {
                    AppState appStateL2 = AppState.instance;
                    appStateL2.getClass();
                    appStateL2.serverUrl = "https://server.example/api/";
                } else {
                    AppState appStateL3 = AppState.instance;
                    String str2 = (String) AppUtils.getPrefs().pull("SELECTED_SERVER_URL", "");
                    appStateL3.getClass();
                    Intrinsics.checkNotNullParameter(str2, "<set-?>");
                    appStateL3.serverUrl = str2;
                }
            }
            // Lenient parsing lets Gson accept slightly malformed JSON, such as unquoted names,
            // instead of failing the call.
            Gson gsonCreate = new GsonBuilder().setLenient().create();
            retrofitBuilder = new Retrofit.Builder().baseUrl(AppState.instance.serverUrl).client(okHttpBuilder.getValue().build()).addConverterFactory(GsonConverterFactory.create(gsonCreate));
        }
        Retrofit.Builder builder = retrofitBuilder;
        Intrinsics.checkNotNull(builder);
        return builder;
    }
}
