/*
 * Shows recharge transactions in a RecyclerView and keeps two lists: data is the full list passed
 * in, and dataFilter is the list actually shown, which starts as a copy of data. filter rebuilds
 * dataFilter from data by mobile number on a background thread, then swaps the result in on the UI
 * thread. add, remove and delete change only dataFilter. Each row's reload icon sends a GET to the
 * transaction status service with the stored user's credentials. On any response it asks the
 * hosting activity to reload its history, but only if that activity is a FavouritesScreen.
 */
package net.ralvanix.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralvanix.R;
import net.ralvanix.activity.FavouritesScreen;
import net.ralvanix.api.ApiFunctions;
import net.ralvanix.db.SQLiteFetcher;
import net.ralvanix.entity.ELTransaction;
import net.ralvanix.entity.ELUser;
import net.ralvanix.ui.CustomProgressDialog;
import net.ralvanix.util.AppController;
import net.ralvanix.util.CipherUtils;
import net.ralvanix.util.Connectivity;
import net.ralvanix.util.Utils;

public class AdapterTransactionHistory extends RecyclerView.Adapter<AdapterTransactionHistory.MyViewHolder> {
    /**
     * Used both as the log tag and as the Volley request tag when status requests are queued.
     */
    String TAG = AdapterTransactionHistory.class.getSimpleName();
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * data is what filter always reads from, and filter never changes it; dataFilter is what
     * getItemCount and onBindViewHolder read.
     */
    List<ELTransaction> data = Collections.emptyList();
    List<ELTransaction> dataFilter = Collections.emptyList();
    private String SelectType;

    public AdapterTransactionHistory(Activity activity, List<ELTransaction> data, String SelectType) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // Keeps the caller's list itself rather than a copy, so later changes the caller makes to
        // it are picked up by the next filter call.
        this.data = data;
        // dataFilter gets its own ArrayList so that clearing it in filter never empties data;
        // filtering and then passing empty text brings every row back from data.
        dataFilter = new ArrayList<>();
        this.dataFilter.addAll(data);
        this.SelectType = SelectType;
    }

    // delete an item from the List
    public void delete(int position) {
        // position is an index into dataFilter; the item stays in data, so the next filter call
        // can show it again.
        dataFilter.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Returns the shown list itself, so callers see later filter results and any edits they make
     * change the rows.
     */
    public List<ELTransaction> getData() {
        return dataFilter;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_transaction_history, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        try {
            final ELTransaction current = dataFilter.get(position);
            final String rupees = activity.getResources().getString(R.string.Rs);

            holder.tvOrderNo.setText(current.getTransactionID());
            holder.tvDate.setText(current.getTransactionDate());
            holder.tvOrderAmount.setText(rupees + current.getPlanAmount());
            holder.tvOrderDetails.setText(current.getOperatorName() + " " + current.getMobileNo());
            holder.tvOrderStatus.setText(current.getStatus());

            // Status is compared ignoring case, so "REFUNDED" gets the same success background as
            // "Successful"; any other value clears the background, which a recycled row may still
            // carry from its previous item.
            if (current.getStatus().compareToIgnoreCase("Successful") == 0) {
                Utils.setBackground(activity, R.drawable.transaction_success_bg, holder.tvOrderStatus);
            } else if (current.getStatus().compareToIgnoreCase("Failed") == 0) {
                Utils.setBackground(activity, R.drawable.transaction_failed_bg, holder.tvOrderStatus);
            } else if (current.getStatus().compareToIgnoreCase("Pending") == 0) {
                Utils.setBackground(activity, R.drawable.transaction_pending_bg, holder.tvOrderStatus);
            } else if (current.getStatus().compareToIgnoreCase("Refunded") == 0) {
                Utils.setBackground(activity, R.drawable.transaction_success_bg, holder.tvOrderStatus);
            } else {
                holder.tvOrderStatus.setBackground(null);
            }

            // Only the last shown row hides its divider; the else branch is needed because a
            // recycled holder may have been the last row before.
            if (position == (dataFilter.size() - 1)) {
                holder.vLine.setVisibility(View.GONE);
            } else {
                holder.vLine.setVisibility(View.VISIBLE);
            }

            // The listener captures current, so a tap refreshes the transaction bound at this
            // bind; it is replaced each time the holder is rebound.
            holder.imgReloadStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "onClick: Status");
                    refreshTranscationStatus(current.getTransactionID());
                }
            });

        } catch (Exception e) {
            // Any exception during binding, such as a null status reaching compareToIgnoreCase, is
            // only printed, and the row keeps whatever was set before it.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return dataFilter.size();
    }

    public void add(int position, ELTransaction item) {
        // Inserts into the shown list only; data is unchanged, so a later filter call drops the
        // item again.
        dataFilter.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(ELTransaction item) {
        // The item must be in dataFilter, matched through ELTransaction's equals; otherwise
        // indexOf gives -1 and remove(-1) throws IndexOutOfBoundsException.
        int position = dataFilter.indexOf(item);
        dataFilter.remove(position);
        notifyItemRemoved(position);
    }

    /*
    *  Refresh to update transaction status
    */
    private void refreshTranscationStatus(String TranscationID) {
        try {
            // Reads the logged-in user from local SQLite and decrypts the stored password with
            // CipherUtils; username and password are URL-encoded as UTF-8 for the query string,
            // while the transaction id is appended as given.
            ELUser userDetails = new SQLiteFetcher(activity).getUserDetails();
            String url = ApiFunctions.TRANSACTION_STATUS_URL + "?userid=" + URLEncoder.encode(userDetails.getUsername(), "UTF-8") + "&" +
                    "pwd=" + URLEncoder.encode(CipherUtils.decrypt("<SECRET_KEY>", "<SALT_VALUE>", userDetails.getPassword()), "UTF-8") + "&" +
                    "MyTxnId=" + TranscationID + "&" +
                    "source=Mobile";
            // Without a connection no request is made and only a toast appears; the progress
            // dialog is created inside this branch, so it is never left open on that path.
            if (Connectivity.isConnected(activity)) {
                final CustomProgressDialog customProgressDialog = new CustomProgressDialog(activity, R.style.TranslucentTheme);
                customProgressDialog.show();

                StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    // The response body is only logged and not parsed; any
                                    // successful reply is taken as the cue to reload the history
                                    // list.
                                    Log.e(TAG, response);
                                    customProgressDialog.dismiss();
                                    // Only a FavouritesScreen host is asked to reload; other hosts
                                    // get no refresh from here.
                                    if (activity instanceof FavouritesScreen)
                                        ((FavouritesScreen) activity).getTranscationHistory();
                                } catch (Exception e) {
                                    customProgressDialog.dismiss();
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Shows the Volley error through Utils and dismisses the dialog so it does
                        // not stay on screen after a failed request.
                        Utils.volleyError(activity, error);
                        customProgressDialog.dismiss();
                    }

                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        // Returns an empty map; every value this request sends is already in the
                        // URL's query string.
                        Map<String, String> params = new HashMap<>();
                        return params;
                    }
                };
                // Queued on the app-wide AppController queue under TAG.
                AppController.getInstance().addToRequestQueue(stringRequest, TAG);
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps a transaction when its mobile number contains the text, ignoring case; for example,
     * "98" keeps "9876543210" but not "8876543210". Null or empty text (TextUtils.isEmpty) brings
     * back all of data.
     */
    public void filter(final String text) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                // found is built off the UI thread and handed to dataFilter only inside
                // runOnUiThread, so the list RecyclerView reads changes only on the UI thread.
                final List<ELTransaction> found = new ArrayList<>();
                if (TextUtils.isEmpty(text)) {
                    found.addAll(data);
                } else {

                    for (ELTransaction transaction : data) {
                        String mobileNo = transaction.getMobileNo();
                        if (mobileNo.toLowerCase().contains(text.toLowerCase())) {
                            found.add(transaction);
                        }
                    }
                }
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // clear followed by addAll keeps the same dataFilter object, so a list
                        // obtained from getData stays the live list.
                        dataFilter.clear();
                        dataFilter.addAll(found);
                        notifyDataSetChanged();
                    }
                });
            }
        });
        thread.start();
    }


    /**
     * Looks up each row's views once per inflated row_transaction_history layout, so binding does
     * not repeat findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate, tvOrderNo;
        TextView tvOrderAmount, tvOrderDetails, tvOrderStatus;
        ImageView imgReloadStatus;
        View vLine;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvOrderNo = itemView.findViewById(R.id.tvOrderNo);

            tvOrderAmount = itemView.findViewById(R.id.tvOrderAmount);
            tvOrderDetails = itemView.findViewById(R.id.tvOrderDetails);
            tvOrderStatus = itemView.findViewById(R.id.tvOrderStatus);
            imgReloadStatus = itemView.findViewById(R.id.imgReloadStatus);
            vLine = itemView.findViewById(R.id.vLine);

        }
    }
}
