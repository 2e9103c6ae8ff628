package com.example.krishank.myappnavigation.labesni;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;

/**
 * Started by Splash. When the app is swiped out of the recent tasks it blanks the saved filter
 * choices (keys "1" to "7", as FilterActivity's clear does), so the next start shows all
 * products again.
 */
public class OnClearFromRecentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        for (int key = 1; key <= 7; key++) {
            PrefUtils.saveToPrefs(this, "" + key, "");
        }
        stopSelf();
    }
}
