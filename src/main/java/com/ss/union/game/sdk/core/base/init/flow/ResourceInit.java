package com.ss.union.game.sdk.core.base.init.flow;

import com.ss.union.game.sdk.common.util.flow.FlowItem;

/**
 * The SDK loads no resource package at init: nothing to do.
 */
public class ResourceInit extends FlowItem {
    @Override
    public void doIt() {
        finish();
    }

    @Override
    public String toString() {
        return "ResourceInit";
    }
}
