package com.ss.union.game.sdk.core.base.init.flow;

import com.ss.union.game.sdk.common.util.flow.FlowItem;

/**
 * The upgrade option arrives with the server options (ConfigInit) and nothing in this SDK offers an upgrade: nothing to do.
 */
public class UpdateInit extends FlowItem {
    @Override
    public void doIt() {
        finish();
    }

    @Override
    public String toString() {
        return "UpdateInit";
    }
}
