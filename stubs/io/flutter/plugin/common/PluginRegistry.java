// Stand-in for Flutter's PluginRegistry (io.flutter embedding, not served here): the activity
// result listener alone.
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {
    interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
