// Stand-in for ByteDance AppLog's OAID observer (com.bytedance.applog.IOaidObserver), called members only.
package com.bytedance.applog;

public interface IOaidObserver {
    void onOaidLoaded(Oaid oaid);

    final class Oaid {
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
