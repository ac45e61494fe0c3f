package com.ss.union.game.sdk.core.base.event;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The one worker thread of the event pipeline. A task that throws goes to the installed handler.
 */
class TeaSafeThread {
    interface ExceptionHandler {
        void handlerException(Thread t, Throwable e);
    }

    private static final TeaSafeThread INST = new TeaSafeThread();

    private final ScheduledExecutorService executor;
    private volatile Thread worker;
    private volatile ExceptionHandler exceptionHandler;

    private TeaSafeThread() {
        executor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                worker = new Thread(r, "TeaThread");
                worker.setDaemon(true);
                return worker;
            }
        });
    }

    static TeaSafeThread getInst() {
        return INST;
    }

    void install(ExceptionHandler handler) {
        exceptionHandler = handler;
    }

    /**
     * Runs the task at once when called on the worker, else queues it there.
     */
    void ensureTeaThreadLite(Runnable task) {
        if (Thread.currentThread() == worker) {
            safeRun(task);
        } else {
            executor.execute(wrap(task));
        }
    }

    void ensureTeaThreadLiteDelay(Runnable task, long delayMs) {
        executor.schedule(wrap(task), delayMs, TimeUnit.MILLISECONDS);
    }

    private Runnable wrap(final Runnable task) {
        return new Runnable() {
            @Override
            public void run() {
                safeRun(task);
            }
        };
    }

    private void safeRun(Runnable task) {
        try {
            task.run();
        } catch (Throwable e) {
            ExceptionHandler h = exceptionHandler;
            if (h != null) {
                h.handlerException(Thread.currentThread(), e);
            }
        }
    }
}
