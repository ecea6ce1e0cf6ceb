/*
 * Copies the four text fields of one notification object out of JSON, once, at construction.
 */
package net.ralvanix.entity;

import org.json.JSONObject;

public class ELNotification {
    private String notificationTitle, description, noteDate, imageUrl;

    public ELNotification(JSONObject object) {
        // optString yields an empty string for a missing key and the text form of a non-string
        // value, so these fields are never null.
        notificationTitle = object.optString("notificationTitle");
        description = object.optString("description");
        noteDate = object.optString("noteDate");
        imageUrl = object.optString("imageUrl");
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getNoteDate() {
        return noteDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
