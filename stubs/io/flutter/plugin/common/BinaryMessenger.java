// Stand-in for the Flutter engine's BinaryMessenger (io.flutter embedding, not served by any
// registry here). It routes a method call sent from the host's side to the handler registered
// under the channel's name; only what the plugin and the fragments call.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) handlers.remove(channel); else handlers.put(channel, handler);
    }

    /** Delivers the call to the channel's handler; false when none is registered. */
    public boolean send(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) return false;
        // The call runs at once on the sender's thread; Flutter's messenger passes encoded bytes
        // instead.
        handler.onMethodCall(call, result);
        return true;
    }
}
