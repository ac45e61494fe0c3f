package com.ss.union.game.sdk.core.realName;

import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 实名认证管理：把每次实名认证的结果分发给全局注册的监听
 */
public class LGRealNameManagerImpl {
    private static final LGRealNameManagerImpl INSTANCE = new LGRealNameManagerImpl();

    private final List<LGRealNameCallback> globalCallbacks = new CopyOnWriteArrayList<>();

    public static LGRealNameManagerImpl getInstance() {
        return INSTANCE;
    }

    public void addGlobalRealNameCallback(LGRealNameCallback callback) {
        if (callback != null && !globalCallbacks.contains(callback)) {
            globalCallbacks.add(callback);
        }
    }

    public void removeGlobalRealNameCallback(LGRealNameCallback callback) {
        globalCallbacks.remove(callback);
    }

    public void globalRealNameSuccess(boolean isPass, boolean isAdult) {
        for (LGRealNameCallback callback : globalCallbacks) {
            callback.onSuccess(isPass, isAdult);
        }
    }

    public void globalRealNameFail(int code, String msg) {
        for (LGRealNameCallback callback : globalCallbacks) {
            callback.onFail(code, msg);
        }
    }
}
