/*
 * Helpers for activities. getJSONArray checks the network, then queues a GET whose JSON array goes
 * to the listener and whose failure shows a toast.
 */
package net.ralvanix.util;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

import net.ralvanix.R;

public class Utils {

    public static void setBackground(Activity activity, int drawable, View view) {
        view.setBackground(activity.getDrawable(drawable));
    }

    /**
     * The error's details are dropped. Every failure, including a reply that is not a JSON array,
     * shows the same message.
     */
    public static void volleyError(Activity activity, VolleyError error) {
        Toast.makeText(activity, "Request failed", Toast.LENGTH_LONG).show();
    }

    public static void getJSONArray(final Activity activity, String url, Response.Listener<JSONArray> listener) {
        if (Connectivity.isConnected(activity)) {
            AppController.getInstance().addToRequestQueue(new JsonArrayRequest(url, listener, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    volleyError(activity, error);
                }
            }), activity.getClass().getSimpleName());
        } else {
            // When offline, no request is made and the listener is never called.
            Toast.makeText(activity, activity.getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }
}
