package com.ss.union.game.sdk.core.base.init.flow;

import com.ss.union.game.sdk.common.util.flow.FlowItem;

/**
 * The last step. Success is reported by the flow's listener once this step finishes.
 */
public class FinishInit extends FlowItem {
    @Override
    public void doIt() {
        finish();
    }

    @Override
    public String toString() {
        return "FinishInit";
    }
}
