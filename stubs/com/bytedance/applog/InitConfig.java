// Plain stand-in of the AppLog analytics SDK's InitConfig, which no registry here serves: it keeps
// the app id and channel that AppLog reports.
package com.bytedance.applog;

public class InitConfig {
    final String appId;
    final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    // The stand-in sends nothing, so the region setting has no effect.
    public void setUriConfig(int uriConfig) {
    }
}
