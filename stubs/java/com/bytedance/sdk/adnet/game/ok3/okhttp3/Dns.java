// Stand-in for the Dns interface of ByteDance's repackaged okhttp3 (not served by any registry).
// Only the members the project calls. Unlike okhttp3, lookup declares no checked exception:
// a name that cannot be resolved gives an empty list.
package com.bytedance.sdk.adnet.game.ok3.okhttp3;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public interface Dns {

    /** Resolves through the JDK / platform resolver. */
    Dns SYSTEM = new Dns() {
        @Override
        public List<InetAddress> lookup(String hostname) {
            if (hostname == null) {
                return new ArrayList<>();
            }
            try {
                return new ArrayList<>(Arrays.asList(InetAddress.getAllByName(hostname)));
            } catch (UnknownHostException | SecurityException e) {
                return new ArrayList<>();
            }
        }
    };

    List<InetAddress> lookup(String hostname);
}
