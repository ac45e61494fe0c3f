/*
 * Flow step that starts the anti-addiction manager and completes right away, without waiting for
 * any result from it.
 */
package com.ss.union.game.sdk.core.base.init.flow;

import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.antiAddiction.AntiAddictionManager;

public class AntiAddictionInit extends FlowItem {

    @Override
    public void doIt() {
        AntiAddictionManager.getInstance().antiAddictionStart();
        finish();
    }

    @Override
    public String toString() {
        return "AntiAddictionInit";
    }
}
