package com.ss.union.game.sdk.core.base.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends stored events to the collector in batches, in the same format as NoneDidUploadStrategy, and deletes
 * them once the collector has taken them. Failed batches stay stored for the next run.
 */
class DefaultUploadStrategy implements INetUploadStrategy {
    private static final int MAX_UPLOAD_COUNT = 100;

    private volatile boolean uploading = false;

    @Override
    public int handle() {
        if (uploading) {
            return 0;
        }
        final EventBatch batch = EventStorage.getInstance().readEvents(MAX_UPLOAD_COUNT);
        if (batch.size() == 0) {
            return -201;
        }
        final List<Long> ids = new ArrayList<>();
        for (EventRecord record : batch.getEvents()) {
            ids.add(record.getId());
        }
        uploading = true;
        NoneDidUploadStrategy.getInstance().sendBatch(batch, new NoneDidUploadStrategy.SendLogCallback() {
            @Override
            public void onSuccess() {
                TeaSafeThread.getInst().ensureTeaThreadLite(new Runnable() {
                    @Override
                    public void run() {
                        EventStorage.getInstance().deleteEvents(ids);
                        uploading = false;
                        PageStater.notifyLogRequestResult(true, ids);
                        if (EventStorage.getInstance().getEventCount() > 0) {
                            handle();
                        }
                    }
                });
            }

            @Override
            public void onFailure() {
                uploading = false;
                EventLogger.log("events upload failed, kept: " + ids.size());
                PageStater.notifyLogRequestResult(false, ids);
            }
        });
        return 0;
    }
}
