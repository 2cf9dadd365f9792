/*
 * Small static helpers: one loads a typeface from the app's assets and applies it to any number of
 * text views, the other registers a high-importance notification channel on Android 8.0 and newer.
 */
package com.melmetro.textonimage;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import com.melmetro.R;

public class CommonUtils {
    public static final String[] FONTS = {"Roboto-Bold.ttf", "Roboto-Light.ttf", "Roboto-Medium.ttf", "Roboto-Regular.ttf", "zzzzAndroid Insomnia Regular.ttf", "ANDROID ROBOT.ttf", "bunga melati putih.ttf", "earth aircraft universe.ttf"};
    public static void setTypeFace(Context applicationContext, String font, TextView ...views) {
        // Font names are relative to the assets "fonts" folder, so "Roboto-Bold.ttf" loads
        // "fonts/Roboto-Bold.ttf"; one Typeface is shared by every view passed in.
        Typeface typeface = Typeface.createFromAsset(applicationContext.getAssets(), "fonts/" + font);
        for (TextView view : views) {
            view.setTypeface(typeface);
        }
    }
    public static final void createNotificationChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel;

            CharSequence title= context.getString(R.string.holida_channel_title);
            String description = context.getString(R.string.holida_channel_description);

            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Registering a channel whose id already exists does not add a second one, so calling
            // this on every scheduling run is harmless.
            channel = new NotificationChannel("holiday_channel", title, importance);
            channel.setDescription(description);
            // Register the channel with the system
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
