package com.ss.union.game.sdk.core.base.init.flow;

import com.ss.union.game.sdk.common.util.flow.FlowItem;

/**
 * No payment service is built into this SDK: nothing to start.
 */
public class PayInit extends FlowItem {
    @Override
    public void doIt() {
        finish();
    }

    @Override
    public String toString() {
        return "PayInit";
    }
}
