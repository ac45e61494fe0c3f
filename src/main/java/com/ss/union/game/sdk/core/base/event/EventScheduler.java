/*
 * Buffers new events in memory and decides when they move to storage and get uploaded through the
 * active upload strategy. add appends to the pending batch and starts the periodic upload loop if
 * it is idle. It then either flushes at once when 20 events are waiting or arms a single
 * five-second fallback flush. The periodic task repeats every 60 seconds until the strategy's
 * handle returns -201.
 */
package com.ss.union.game.sdk.core.base.event;

import com.ss.union.game.sdk.common.util.AppUtils;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;

class EventScheduler {
    private static final int MAX_BATCH_COUNT = 20;
    private static final int FALLBACK_DELAY_SECONDS = 5;
    private static final int PERIOD_SECONDS = 60;
    private static boolean periodicRunning = false;
    private static final Runnable periodicTask = new Runnable() {
        @Override
        public void run() {
            EventLogger.log("定时上报事件开始>>>>>");
            if (AppUtils.isDebug(GlobalApplicationUtils.getContext())) {
                EventLogger.log("剩余事件数量: " + EventStorage.getInstance().getEventCount());
            }
            int result = PageStater.getUploadStrategy().handle();
            if (result == -201) {
                // Clearing the flag lets the next add or schedulePeriodic call restart the loop.
                periodicRunning = false;
                return;
            }
            TeaSafeThread.getInst().ensureTeaThreadLiteDelay(periodicTask, PERIOD_SECONDS * 1000L);
        }
    };
    private static volatile boolean fallbackScheduled = false;
    private static volatile EventBatch pending = new EventBatch();
    private static final Runnable fallbackTask = new Runnable() {
        @Override
        public void run() {
            EventLogger.log("兜底上报事件开始>>>>>");
            fallbackScheduled = false;
            flushNow();
        }
    };

    public static void drainPending() {
        // The reference is swapped before storing, so events added afterwards land in the fresh
        // batch rather than in the one being handed over.
        final EventBatch batch = pending;
        pending = new EventBatch();
        EventStorage.getInstance().addBatch(batch);
    }

    private static void flushNow() {
        INetUploadStrategy uploadStrategy = PageStater.getUploadStrategy();
        // With no strategy, nothing is drained and events stay pending.
        if (uploadStrategy != null) {
            drainPending();
            uploadStrategy.handle();
        }
    }

    public static void add(EventRecord eventRecord) {
        pending.add(eventRecord);
        schedulePeriodic(PERIOD_SECONDS);
        // For example, the 20th pending event flushes immediately; a fallback already armed still
        // fires later and flushes whatever has accumulated by then.
        if (pending.size() >= MAX_BATCH_COUNT) {
            flushNow();
        } else if (!fallbackScheduled) {
            fallbackScheduled = true;
            TeaSafeThread.getInst().ensureTeaThreadLiteDelay(fallbackTask, FALLBACK_DELAY_SECONDS * 1000L);
        }
    }

    public static void schedulePeriodic(final long delaySeconds) {
        if (periodicRunning) {
            return;
        }
        periodicRunning = true;
        TeaSafeThread.getInst().ensureTeaThreadLite(new Runnable() {
            @Override
            public void run() {
                TeaSafeThread.getInst().ensureTeaThreadLiteDelay(periodicTask, delaySeconds * 1000L);
            }
        });
    }

    static void flush() {
        flushNow();
    }
}
