package com.ss.union.game.sdk.core.base.init.flow;

import com.ss.union.game.sdk.common.util.flow.FlowItem;

/**
 * The SDK has no page router to set up: nothing to do.
 */
public class RouterInit extends FlowItem {
    @Override
    public void doIt() {
        finish();
    }

    @Override
    public String toString() {
        return "RouterInit";
    }
}
