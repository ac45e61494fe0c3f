package com.ss.union.game.sdk.core.base.dialog.callback;

import com.ss.union.game.sdk.common.dialog.BaseFragment;

/**
 * Hears the buttons of the SDK's standard dialogs. A handler returns true when it has handled the
 * click itself; otherwise the dialog closes.
 */
public class StandardDialogListenerAdapter {
    public boolean onEnhanceBtnClick(BaseFragment fragment) {
        return false;
    }
}
