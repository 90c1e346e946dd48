/*
 * Stand-in for the maker's task library, which is not served: background work, and waiting for
 * several tasks.
 */
package com.huawei.hmf.tasks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class Tasks {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private Tasks() {
    }

    /** Calls on a background thread; what the callable throws fails the task. */
    public static <T> Task<T> callInBackground(final Callable<T> callable) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                T result;
                try {
                    result = callable.call();
                } catch (Exception e) {
                    source.setException(e);
                    return;
                }
                source.setResult(result);
            }
        });
        return source.getTask();
    }

    /** Succeeds with the tasks once every one has completed, whether it succeeded or failed. */
    public static Task<List<Task<?>>> allOf(Collection<? extends Task<?>> tasks) {
        final TaskCompletionSource<List<Task<?>>> source = new TaskCompletionSource<>();
        final List<Task<?>> all = new ArrayList<>(tasks);
        final AtomicInteger remaining = new AtomicInteger(all.size());
        if (all.isEmpty()) {
            source.setResult(all);
        }
        for (Task<?> task : all) {
            task.whenComplete(TaskExecutors.immediate(), new Runnable() {
                @Override
                public void run() {
                    if (remaining.decrementAndGet() == 0) {
                        source.setResult(all);
                    }
                }
            });
        }
        return source.getTask();
    }
}
