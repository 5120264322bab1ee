package com.cyvatro.momo.utils;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx scheduler that runs its work on the main looper, for observeOn before touching views.
 */
public final class AndroidScheduler {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final Scheduler MAIN_THREAD = Schedulers.from(MAIN_HANDLER::post);

    private AndroidScheduler() {
    }

    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }
}
