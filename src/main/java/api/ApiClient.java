/*
 * Keeps one Retrofit-backed ApiService for the base URL currently saved in SessionPrefs,
 * rebuilding it when that URL changes or after reset.
 */
package api;

import android.content.Context;

import androidx.core.content.ContextCompat;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import util.SessionPrefs;

/** The school server's client. Its address is SessionPrefs.getBaseUrl; callbacks run on the main thread. */
public class ApiClient {

    private static ApiClient instance;

    private final String baseUrl;
    private final ApiService apiService;

    private ApiClient(Context context, String baseUrl) {
        this.baseUrl = baseUrl;
        apiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(ContextCompat.getMainExecutor(context))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static synchronized ApiClient getInstance(Context context) {
        String baseUrl = SessionPrefs.getBaseUrl(context);
        // Rebuilt when the saved URL differs from the one this client was built with; Retrofit
        // needs that URL to end in '/'.
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            // The application context keeps the shared client from holding an activity.
            instance = new ApiClient(context.getApplicationContext(), baseUrl);
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }

    /** Drops the client, so that the next call builds it anew. */
    public void reset() {
        // Locks the class, the same monitor getInstance uses, so a reset cannot interleave with a
        // rebuild.
        synchronized (ApiClient.class) {
            instance = null;
        }
    }
}
