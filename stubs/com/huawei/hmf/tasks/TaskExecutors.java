/*
 * Stand-in for the maker's task library, which is not served: where task listeners run.
 */
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    private static final Executor IMMEDIATE = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    private static final Executor UI_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    private TaskExecutors() {
    }

    /** Runs on the thread that completes the task, or that adds the listener to a completed one. */
    public static Executor immediate() {
        return IMMEDIATE;
    }

    static Executor uiThread() {
        return UI_THREAD;
    }
}
