package com.ss.union.game.sdk.core.base.account.uid;

public interface AccountCallback {
    /**
     * The platform uid, or null when none could be had.
     */
    void onUidResult(Long uid);
}
