/*
 * Binds notification entries to notification_row rows in a RecyclerView, showing each entry's
 * title, description and date. An image is loaded through Glide only when the entry has a
 * non-empty image URL. The adapter reads the caller's list directly, so the caller must notify it
 * after changing that list.
 */
package net.ralvanix.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.ralvanix.R;
import net.ralvanix.entity.ELNotification;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied; getItemCount and onBindViewHolder both read it.
     */
    private ArrayList<ELNotification> mNotifications;
    private Activity mContext;

    public NotificationAdapter(Activity context, ArrayList<ELNotification> notifications) {
        mNotifications = notifications;
        mContext = context;
    }

    @Override
    public NotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        View view = inflater.inflate(R.layout.notification_row, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(NotificationAdapter.ViewHolder holder, int position) {
        ELNotification notification = mNotifications.get(position);

        holder.tvNotificationTitle.setText(notification.getNotificationTitle());
        holder.tvDescription.setText(notification.getDescription());
        holder.tvNoteDate.setText(notification.getNoteDate());

        // setup image visibility
        if (notification.getImageUrl() != null) {
            // A null or empty URL both hide the image; every branch sets the visibility because a
            // recycled row may still show the previous entry's image.
            if (notification.getImageUrl().length() > 0) {
                holder.imgNotification.setVisibility(View.VISIBLE);
                // The load is tied to mContext, the activity passed to the constructor.
                Glide.with(mContext).load(notification.getImageUrl()).into(holder.imgNotification);
            } else {
                holder.imgNotification.setVisibility(View.GONE);
            }
        } else {
            holder.imgNotification.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mNotifications.size();
    }

    /**
     * Finds the row's views once per inflated row; tvDescription comes from tvNotificationDesc and
     * tvNoteDate from tvNotificationDate.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvNotificationTitle, tvDescription, tvNoteDate;
        public ImageView imgNotification;

        public ViewHolder(View itemView) {
            super(itemView);

            tvNotificationTitle = itemView.findViewById(R.id.tvNotificationTitle);
            tvDescription = itemView.findViewById(R.id.tvNotificationDesc);
            tvNoteDate = itemView.findViewById(R.id.tvNotificationDate);
            imgNotification = itemView.findViewById(R.id.imgNotification);
        }
    }

}
