/*
 * Runs submitted tasks on one lazily created scheduled thread pool that every a_2 instance shares
 * through the static field a. The nested a_3 factory gives each pool thread the same priority and
 * a "RestSend:" name numbered from the shared counter a_6.
 */
package com.alibaba.sdk.android.tbrest;

import androidx.activity.q_2;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class a_2 {
    public static int g = 1;
    public static ScheduledExecutorService a = null;
    /**
     * Shared by every a_3 factory, so thread names keep counting across factories: the first
     * thread gets number 0, the next 1, and so on.
     */
    public static final AtomicInteger a_6 = new AtomicInteger();
    public Integer a_7 = 2;

    public synchronized void a(Runnable task) {
        try {
            if (a == null){
                // The pool is built only while the static field is null, so later calls reuse it
                // with its first size: a_7, 2 by default, and priority g, 1 by default.
                a = Executors.newScheduledThreadPool(a_7, new a_3(
                        g));
            }
            a.submit(task);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static class a_3 implements ThreadFactory {
        private final int priority;

        public a_3(int priority) {
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            final Thread newThread = new Thread(runnable,
                    q_2.c("RestSend:", a_6.getAndIncrement()));
            newThread.setPriority(priority);
            return newThread;
        }

    }
}
