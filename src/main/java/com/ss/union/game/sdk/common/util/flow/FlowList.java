package com.ss.union.game.sdk.common.util.flow;

import java.util.ArrayList;
import java.util.List;

/**
 * 按顺序执行的流程：每个节点 finish() 后执行下一个，最后一个结束后通知监听者 onFinish()
 */
public class FlowList {

    public interface FlowListener {
        void onFinish();
    }

    public static class FlowListenerAdapter implements FlowListener {
        @Override
        public void onFinish() {
        }
    }

    private final List<FlowItem> items = new ArrayList<>();
    private final List<FlowListener> listeners = new ArrayList<>();
    private int current = -1;

    public FlowList then(FlowItem item) {
        if (item != null) {
            item.attach(this);
            items.add(item);
        }
        return this;
    }

    public FlowList register(FlowListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    public void start() {
        next();
    }

    void onItemFinished(FlowItem item) {
        synchronized (this) {
            if (current < 0 || items.get(current) != item) {
                return;
            }
        }
        next();
    }

    private void next() {
        FlowItem item = null;
        synchronized (this) {
            current++;
            if (current < items.size()) {
                item = items.get(current);
            }
        }
        if (item != null) {
            item.doIt();
            return;
        }
        for (FlowListener listener : new ArrayList<>(listeners)) {
            listener.onFinish();
        }
    }
}
