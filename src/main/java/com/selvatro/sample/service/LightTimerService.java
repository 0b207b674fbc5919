package com.selvatro.sample.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.reading.fatecome.R;

import java.util.Locale;

/**
 * Counts an exposure down from the extra "time" (ms): each second it sends the handler given to
 * setHandler a message 1001 with the time left as the screen shows it, and 1002 when the time is
 * up; then it stops itself.
 */
public class LightTimerService extends Service {
    /**
     * Static and shared by all starts; setHandler must be called first, since the first tick uses
     * it at once.
     */
    private static Handler handler;
    private final Handler ticker = new Handler(Looper.getMainLooper());
    private long left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (left <= 0) {
                handler.sendEmptyMessage(1002);
                stopSelf();
                return;
            }
            // For left = 65000, seconds = 65 and the time shows as "01:05".
            long seconds = left / 1000;
            String time = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
            handler.obtainMessage(1001, String.format(getString(R.string.show_time_out), time)).sendToTarget();
            // For time = 3000, the ticks show 00:03, 00:02 and 00:01, then 1002 comes a second
            // later.
            left -= 1000;
            ticker.postDelayed(this, 1000);
        }
    };

    public static void setHandler(Handler timeHandler) {
        handler = timeHandler;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new start replaces a running countdown instead of adding a second one.
        ticker.removeCallbacks(tick);
        left = intent.getLongExtra("time", 0);
        // The first message goes out at once, not after a second.
        tick.run();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        ticker.removeCallbacks(tick);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
