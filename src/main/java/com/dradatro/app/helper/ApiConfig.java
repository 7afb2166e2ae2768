/*
 * Sends form-encoded POST requests to Constant.QUIZ_URL on AppController's shared Volley queue.
 * The reply or the error comes back through one callback, so callers branch on its boolean.
 */
package com.dradatro.app.helper;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.dradatro.app.Constant;

import java.util.Map;

public class ApiConfig {

    public interface VolleyCallback {
        void onSuccess(boolean result, String response);
    }

    /**
     * POSTs params to the quiz server. The callback gets true and the reply body, or false and the
     * error.
     */
    public static void RequestToVolley(final VolleyCallback callback, final Map<String, String> params) {
        // Volley delivers both listeners on the main thread, so callbacks may touch views. The
        // error text is the VolleyError in string form.
        StringRequest request = new StringRequest(Request.Method.POST, Constant.QUIZ_URL,
                response -> callback.onSuccess(true, response),
                error -> callback.onSuccess(false, String.valueOf(error))) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // Needs AppController.onCreate to have run, because getInstance returns null before that.
        AppController.getInstance().getRequestQueue().add(request);
    }

    /**
     * Makes the same request as RequestToVolley, to the same URL and with the same callback.
     */
    public static void RequestToVolley3(final VolleyCallback callback, final Map<String, String> params) {
        RequestToVolley(callback, params);
    }
}
