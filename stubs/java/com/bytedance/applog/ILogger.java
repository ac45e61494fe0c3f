// Stand-in for ByteDance AppLog's logger interface (com.bytedance.applog.ILogger), called members only.
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable t);
}
