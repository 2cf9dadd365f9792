/*
 * Turns one holiday alarm broadcast into a notification. The alarm intent carries a Bundle extra
 * named "bundle" that holds the HolidayModel, a notification id and a time. The id serves as both
 * the PendingIntent request code and the notification id, so each holiday gets its own tap intent
 * and notification slot, and a later alarm with the same id replaces the earlier notification.
 */
package com.melmetro.broadcastreceiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.melmetro.R;
import com.melmetro.activities.LandingActivity;
import com.melmetro.model.HolidayModel;

/**
 * Receives the holiday alarms set by AppSingleton.setHolidaysNotification and posts the
 * notification on the "holiday_channel".
 */
public class HolidayReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getBundleExtra("bundle");
        HolidayModel holidayModel = (HolidayModel) bundle.getSerializable("extra_holiday_model");
        int notify_id = bundle.getInt("extra_notify_id");
        long notify_time = bundle.getLong("extra_notify_time");

        // Tapping the notification opens the app
        Intent landingIntent = new Intent(context, LandingActivity.class);
        // With FLAG_UPDATE_CURRENT, a matching PendingIntent that already exists for this id is
        // reused and its extras are updated, not duplicated.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notify_id, landingIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "holiday_channel")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(holidayModel.getName())
                .setWhen(notify_time)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        NotificationManagerCompat.from(context).notify(notify_id, builder.build());
    }
}
