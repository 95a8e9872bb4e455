/*
 * Holds no state of its own: each getApiService call goes through ApiClient.getInstance, so it
 * follows any change of the saved base URL.
 */
package api;

import util.AppUtils;

/** The central server's client (login and school settings), at the same address setting as ApiClient. */
public class ApiClient2 {

    private static ApiClient2 instance;

    private ApiClient2() {
    }

    /** Needs AppUtils.init to have run. */
    public static synchronized ApiClient2 getInstance() {
        if (instance == null) instance = new ApiClient2();
        return instance;
    }

    public ApiService getApiService() {
        return ApiClient.getInstance(AppUtils.getContext()).getApiService();
    }
}
