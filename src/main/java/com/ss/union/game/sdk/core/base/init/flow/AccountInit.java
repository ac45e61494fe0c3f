/*
 * Init flow step that asks UserIdManager to load the user id and completes as soon as the callback
 * fires, whatever uid value it gets, including null.
 */
package com.ss.union.game.sdk.core.base.init.flow;

import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.account.uid.AccountCallback;
import com.ss.union.game.sdk.core.base.account.uid.UserIdManager;

public class AccountInit extends FlowItem {

    @Override
    public void doIt() {
        UserIdManager.loadUid(new AccountCallback() {
            @Override
            public void onUidResult(Long uid) {
                AccountInit.this.finish();
            }
        });
    }
}
