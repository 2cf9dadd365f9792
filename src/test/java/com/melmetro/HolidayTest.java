/*
 * Checks holiday reminders from start to finish. The test works out which of four fixed dates are
 * still ahead and loads the frame grid. It then expects one alarm per date and the current year
 * stored under pref_alarm_set. Firing the New Year alarm must post a notification that opens
 * LandingActivity. Once every alarm is cancelled, a second load must schedule nothing.
 */
package com.melmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;

import com.melmetro.activities.LandingActivity;
import com.melmetro.util_classes.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class HolidayTest {

    @Test
    public void firstFrameLoadSchedulesTheHolidaysAheadOnceAYear() {
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(alarmManager);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        List<Long> ahead = new ArrayList<>(); // midnights of holidayList.json's days still to come, in s
        // Calendar months count from 0, so these are 14 February, 31 October and 25 December of
        // this year and 1 January of the next. That last date is always in the future, which keeps
        // ahead non-empty.
        for (int[] date : new int[][] {{year, 1, 14}, {year, 9, 31}, {year, 11, 25}, {year + 1, 0, 1}}) {
            Calendar day = Calendar.getInstance();
            // clear() zeroes the time of day; without it, set(y, m, d) keeps the current hour and
            // minute, and the comparison below would be off by them.
            day.clear();
            day.set(date[0], date[1], date[2]);
            // A day counts only once its midnight is later than now: run on 14 February at 10:00,
            // that day is left out.
            if (day.getTimeInMillis() > System.currentTimeMillis()) ahead.add(day.getTimeInMillis() / 1000);
        }

        loadFrames();
        // The shadow hands its alarms back in heap order: compare them by trigger time.
        List<Long> scheduled = new ArrayList<>();
        ShadowAlarmManager.ScheduledAlarm newYear = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            scheduled.add(alarm.getTriggerAtMs() / 1000);
            // Trigger times are cut to whole seconds to match ahead; its last entry is 1 January,
            // so the alarm with that time is the one fired below.
            if (alarm.getTriggerAtMs() / 1000 == ahead.get(ahead.size() - 1)) newYear = alarm;
        }
        Collections.sort(scheduled);
        assertEquals(ahead, scheduled);
        assertEquals(year, SharedPreferenceHelper.getSharedPreferenceInt(app, "pref_alarm_set", 0));

        alarms.fireAlarm(newYear);
        // Running the main looper's queued work lets the alarm's receiver post its notification
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(notificationManager.getNotificationChannel("holiday_channel"));
        StatusBarNotification posted = notificationManager.getActiveNotifications()[0];
        Notification notification = posted.getNotification();
        assertEquals(1, posted.getId()); // January is month 0, day 1
        assertEquals("holiday_channel", notification.getChannelId());
        assertEquals("New Year's Day", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(newYear.getTriggerAtMs(), notification.when);
        assertEquals(LandingActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            alarmManager.cancel(alarm.operation);
        }
        // This reload must schedule nothing, since the year already kept in pref_alarm_set is
        // expected to stop a second scheduling.
        loadFrames();
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    /**
     * Starts the app and blocks until the frame grid has an adapter; the alarm assertions rely on
     * scheduling having happened by then.
     */
    private static void loadFrames() {
        final RecyclerView grid = AppRun.start().findViewById(R.id.list_frameCollections);
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() { return grid.getAdapter() != null; }
        });
    }
}
