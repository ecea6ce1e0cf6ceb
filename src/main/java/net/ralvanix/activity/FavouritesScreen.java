/*
 * Lists the signed-in user's transaction history. onCreate makes a bare list the whole screen and
 * starts the fetch. The fetch sends the stored username and the decrypted password with the
 * request, maps each returned object to an ELTransaction and installs a new adapter.
 */
package net.ralvanix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Response;

import org.json.JSONArray;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.ralvanix.adapter.AdapterTransactionHistory;
import net.ralvanix.api.ApiFunctions;
import net.ralvanix.db.SQLiteFetcher;
import net.ralvanix.entity.ELTransaction;
import net.ralvanix.entity.ELUser;
import net.ralvanix.util.CipherUtils;
import net.ralvanix.util.Utils;

public class FavouritesScreen extends Activity {
    /**
     * Kept as a field because the response listener sets the adapter on it after onCreate has
     * returned.
     */
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setContentView(recyclerView);
        getTranscationHistory();
    }

    public void getTranscationHistory() {
        try {
            ELUser userDetails = new SQLiteFetcher(this).getUserDetails();
            // The base URL must already hold a query string, since these parameters are appended
            // with &. Encoding keeps a password such as a&b from splitting the query: it goes out
            // as a%26b.
            String url = ApiFunctions.GET_TRANSACTION_HISTORY_URL + "&userid=" + URLEncoder.encode(userDetails.getUsername(), "UTF-8") + "&" +
                    "pwd=" + URLEncoder.encode(CipherUtils.decrypt("<SECRET_KEY>", "<SALT_VALUE>", userDetails.getPassword()), "UTF-8");
            Utils.getJSONArray(this, url, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    List<ELTransaction> transactions = new ArrayList<>();
                    for (int i = 0; i < response.length(); i++) {
                        transactions.add(new ELTransaction(response.optJSONObject(i)));
                    }
                    recyclerView.setAdapter(new AdapterTransactionHistory(FavouritesScreen.this, transactions, "Recharge"));
                }
            });
        } catch (Exception e) {
            // With no stored user, getUsername throws above. That exception, or a failed
            // decryption, is only printed here, so no request is sent and the list stays empty.
            e.printStackTrace();
        }
    }
}
