/*
 * Lists notifications fetched without any user details. onCreate makes the list the whole screen
 * and sends the request; on reply it maps each JSON object to an ELNotification and sets the
 * adapter.
 */
package net.ralvanix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Response;

import org.json.JSONArray;

import java.util.ArrayList;

import net.ralvanix.adapter.NotificationAdapter;
import net.ralvanix.api.ApiFunctions;
import net.ralvanix.entity.ELNotification;
import net.ralvanix.util.Utils;

public class NotificationScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setContentView(recyclerView);
        // Until a reply arrives, the list has no adapter and shows nothing. It stays that way if
        // the device is offline or the request fails.
        Utils.getJSONArray(this, ApiFunctions.NOTIFICATION_URL, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                ArrayList<ELNotification> notifications = new ArrayList<>();
                for (int i = 0; i < response.length(); i++) {
                    // optJSONObject gives null for an element that is not an object, and the
                    // ELNotification constructor would then throw a NullPointerException.
                    notifications.add(new ELNotification(response.optJSONObject(i)));
                }
                recyclerView.setAdapter(new NotificationAdapter(NotificationScreen.this, notifications));
            }
        });
    }
}
