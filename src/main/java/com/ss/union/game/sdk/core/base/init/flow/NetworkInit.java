package com.ss.union.game.sdk.core.base.init.flow;

import android.content.Context;

import com.ss.union.game.sdk.common.net.dns.VDNSUtils;
import com.ss.union.game.sdk.common.net.tnc.VTncUtils;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.config.AppIdManager;

/**
 * Starts HTTP-DNS and TNC for the network client, with the aid the client was set up with.
 */
public class NetworkInit extends FlowItem {
    @Override
    public void doIt() {
        Context context = GlobalApplicationUtils.getContext();
        VDNSUtils.init(context, AppIdManager.sdkDemoAid());
        VTncUtils.init(context, AppIdManager.sdkDemoAid());
        finish();
    }

    @Override
    public String toString() {
        return "NetworkInit";
    }
}
