package com.ss.union.game.sdk.core.base.event;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The one worker thread of the event pipeline. A task that throws goes to the installed handler.
 */
class TeaSafeThread {
    interface ExceptionHandler {
        void handlerException(Thread t, Throwable e);
    }

    private static final TeaSafeThread INST = new TeaSafeThread();

    private final Handler handler;
    private volatile ExceptionHandler exceptionHandler;

    private TeaSafeThread() {
        HandlerThread thread = new HandlerThread("TeaThread");
        thread.start();
        handler = new Handler(thread.getLooper());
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
        if (Looper.myLooper() == handler.getLooper()) {
            safeRun(task);
        } else {
            handler.post(wrap(task));
        }
    }

    void ensureTeaThreadLiteDelay(Runnable task, long delayMs) {
        handler.postDelayed(wrap(task), delayMs);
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
