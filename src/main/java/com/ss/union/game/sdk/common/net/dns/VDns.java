package com.ss.union.game.sdk.common.net.dns;

import com.bytedance.sdk.adnet.game.ok3.okhttp3.Dns;

import java.net.InetAddress;
import java.util.List;

/**
 * 网络库使用的 Dns：经 VDNSUtils 解析（未初始化时走系统 DNS）
 */
public class VDns implements Dns {
    private final String aid;

    public VDns(String aid) {
        this.aid = aid;
    }

    @Override
    public List<InetAddress> lookup(String hostname) {
        return VDNSUtils.lookup(aid, hostname);
    }
}
