/*
 * Eagerly created process-wide instance holding two ad flags, a network check and holiday alarm
 * scheduling. setHolidaysNotification reads holidayList.json from assets and schedules one alarm
 * per future holiday through setAlarm. It then stores the current year in shared preferences so
 * later calls in the same year do nothing unless forced. Each alarm broadcasts to HolidayReceiver
 * with the holiday, an id and the fire time.
 */
package com.melmetro.util_classes;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.melmetro.broadcastreceiver.HolidayReceiver;
import com.melmetro.model.HolidayModel;
import com.melmetro.textonimage.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class AppSingleton {
    private static AppSingleton ourInstance = new AppSingleton();

    public static AppSingleton getInstance() {
        return ourInstance;
    }

    private AppSingleton() {
    }
    public boolean framecollectionad_cat = false;
    public boolean framecollectionad_col = false;

    /**
     * Resets both flags to false, their starting value.
     */
    public void initAdPreferences() {
        framecollectionad_cat = false;
        framecollectionad_col = false;
    }
    public boolean isNetworkAvailable(Context context) {
        boolean network_available = false;
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Only checks that an active network exists, not that it can reach anything; any
            // exception yields false.
            if(activeNetworkInfo != null){
                network_available = true;
            }
        } catch (Exception e) {

        }
        return network_available;
    }

    private static final String MONTHS[] = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    public void setHolidaysNotification(Context mContext,boolean forcestart) {
        if (mContext == null) {
            return;
        }
        try {
            int alarm_set_year = SharedPreferenceHelper.getSharedPreferenceInt(mContext, "pref_alarm_set", 0);
            // The stored year defaults to 0, so the first run always schedules; forcestart
            // reschedules within the same year.
            if (alarm_set_year != getCurrentYear()||forcestart) {
                CommonUtils.createNotificationChannel(mContext);
                Gson gson = new Gson();
                Type listType = new TypeToken<List<HolidayModel>>(){}.getType();
                InputStream holidayStream = mContext.getAssets().open("holidayList.json");
                String holidayJsonString = IOUtils.toString(holidayStream);
                holidayStream.close();
                List<HolidayModel> holidayModels = gson.fromJson(holidayJsonString, listType);
                for (HolidayModel holidayModel : holidayModels) {
                    setAlarm(mContext, holidayModel);
                }
                // Written only after every alarm is set; an exception skips it, so the next call
                // tries again.
                SharedPreferenceHelper.setSharedPreferenceInt(mContext, "pref_alarm_set", getCurrentYear());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    private void setAlarm(Context mContext, HolidayModel holidayModel) {
        // Day format, e.g. "1 Oct"
        String[] dayArray = holidayModel.getDay().split(" ");
        Calendar calendar = Calendar.getInstance();
        // indexOf gives the zero-based month Calendar expects, e.g. "Oct" gives 9.
        int month = Arrays.asList(MONTHS).indexOf(dayArray[1]);
        calendar.set(Calendar.DATE, Integer.parseInt(dayArray[0]));
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Every other holiday is placed in the current year; 1 Jan is moved to next year since
        // this year's has already passed.
        if(holidayModel.getDay().equals("1 Jan")){
            calendar.add(Calendar.YEAR,1);
        }
        // Past dates are skipped, so scheduling late in the year sets fewer alarms.
        if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
            // Notification id built from month and day
            int notify_id = month * 100 + Integer.parseInt(dayArray[0]);

            // Call broadcast
            Intent notificationIntent = new Intent(mContext, HolidayReceiver.class);
            Bundle bundle = new Bundle();
            // HolidayModel is stored as a Serializable, and the extras travel nested in a Bundle
            // under "bundle".
            bundle.putSerializable("extra_holiday_model", holidayModel);
            bundle.putInt("extra_notify_id", notify_id);
            bundle.putLong("extra_notify_time", calendar.getTimeInMillis());
            // For the Notification Intent
            notificationIntent.putExtra("bundle", bundle);
            PendingIntent broadcast = PendingIntent.getBroadcast(mContext, notify_id, notificationIntent, 0);
            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            // Setting an alarm for an equal PendingIntent replaces the earlier one, so forced
            // reruns do not stack alarms.
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), broadcast);
            // The logged month is zero-based.
            Log.d("Holiday","Alarm Set "+dayArray[0]+"/"+month);
        }
    }
}
