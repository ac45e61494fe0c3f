package com.ss.union.game.sdk.common.util.flow;

/**
 * 流程节点：doIt() 执行本节点，完成后调用 finish() 进入下一个节点
 */
public abstract class FlowItem {
    private FlowList flowList;
    private boolean finished;

    void attach(FlowList flowList) {
        this.flowList = flowList;
    }

    public abstract void doIt();

    /** 只有第一次调用生效 */
    public void finish() {
        FlowList list;
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
            list = flowList;
        }
        if (list != null) {
            list.onItemFinished(this);
        }
    }
}
