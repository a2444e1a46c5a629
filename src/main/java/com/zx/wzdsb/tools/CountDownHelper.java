/*
 * Wraps an Android CountDownTimer that can be restarted and whose ticks go to whatever listener is
 * set at the time, so a new screen can attach itself to a countdown already running. start cancels
 * any running timer before creating a new one, and finishing clears the timer reference.
 */
package com.zx.wzdsb.tools;

import android.os.CountDownTimer;

/**
 * A countdown kept by the application (MyApplication.findOrCreateCountDown), so that a screen
 * opened again sees the countdown it started before.
 */
public class CountDownHelper {
    /**
     * Values for kind, which tells countdowns apart by purpose; this class only stores it.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int REGISTER = 1;
    public static final int TYPE_COUNTDOWN = 2;
    public static final int TAG_OLD_PHONE = 3;
    public static final int TAG_NEW_PHONE = 4;

    public final int kind;
    /**
     * interval is the total length in ms and countDownInterval the tick spacing, both passed
     * straight to CountDownTimer; e.g. 60000 and 1000 tick about once a second for a minute.
     */
    private final long interval, countDownInterval;
    private CountDownTimer timer;
    private OnCountDownListener listener;

    public interface OnCountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    public CountDownHelper(long interval, long countDownInterval, int kind) {
        this.interval = interval;
        this.countDownInterval = countDownInterval;
        this.kind = kind;
    }

    /**
     * Swapping the listener redirects later ticks without restarting; null silences callbacks
     * while the timer keeps running.
     */
    public void setOnCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (timer != null)
            timer.cancel();
        timer = new CountDownTimer(interval, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Clearing timer marks the countdown idle, so the next start has nothing to
                // cancel.
                timer = null;
                if (listener != null) listener.onFinish();
            }
        }.start();
    }
}
