package com.ss.union.game.sdk.core.base.init.flow;

import com.ss.union.game.sdk.common.util.flow.FlowItem;

/**
 * The SDK asks for no runtime permission: nothing to do.
 */
public class PermissionInit extends FlowItem {
    @Override
    public void doIt() {
        finish();
    }

    @Override
    public String toString() {
        return "PermissionInit";
    }
}
