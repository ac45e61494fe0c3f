package com.unity3d.scar.adapter.common;

/**
 * Counts the queries of one collection and runs a task once every entered query has left
 */
public class QueryBatch {

    private int pending;
    private Runnable whenDone;

    public synchronized void enter() {
        pending++;
    }

    public void leave() {
        Runnable task;
        synchronized (this) {
            pending--;
            task = takeTaskIfDone();
        }
        if (task != null) {
            task.run();
        }
    }

    public void runWhenDone(Runnable task) {
        synchronized (this) {
            whenDone = task;
            task = takeTaskIfDone();
        }
        if (task != null) {
            task.run();
        }
    }

    private Runnable takeTaskIfDone() {
        Runnable task = pending == 0 ? whenDone : null;
        if (task != null) {
            whenDone = null;
        }
        return task;
    }
}
