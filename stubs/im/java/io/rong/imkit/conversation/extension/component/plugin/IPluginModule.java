// Stand-in for the IM SDK's IPluginModule, written from the app's calls; see README
package io.rong.imkit.conversation.extension.component.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import io.rong.imkit.conversation.extension.RongExtension;

/**
 * An entry of the plugin board. A plugin at board index i starts activities with request code
 * ((i + 1) << 8) + (code & 0xFF) and gets the result back with the low byte as request code.
 */
public interface IPluginModule {
    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    void onClick(Fragment currentFragment, RongExtension extension, int index);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
