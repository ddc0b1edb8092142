// Stands in for Xiaomi MiPush (com.xiaomi.channel.commonutils.logger, not served): receives the SDK's log lines.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void log(String content);

    void log(String content, Throwable t);
}
