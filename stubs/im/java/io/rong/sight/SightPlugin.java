// Stand-in for the IM SDK's SightPlugin, written from the app's calls; see README
package io.rong.sight;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.io.File;

import io.rong.imkit.IMCenter;
import io.rong.imkit.R;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.conversation.extension.component.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.SightMessage;

/**
 * Records a short video with the device's camera app (plugin request code 104) and sends it as a
 * SightMessage. A result carrying "recordSightUrl" (file path) and "recordSightTime" (seconds) is
 * sent from that file; a camera result from its content uri.
 */
public class SightPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {
    static final int REQUEST_RECORD = 104;
    private static final int MAX_SECONDS = 10;

    private String targetId;
    private Conversation.ConversationType conversationType;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_sight);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_plugin_sight);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        targetId = extension.getTargetId();
        conversationType = extension.getConversationType();
        Intent record = new Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_DURATION_LIMIT, MAX_SECONDS);
        try {
            currentFragment.startActivityForResult(record, ((index + 1) << 8) + REQUEST_RECORD);
        } catch (ActivityNotFoundException ignored) {
            // no camera app on this device
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_RECORD || resultCode != Activity.RESULT_OK || data == null || targetId == null) {
            return;
        }
        String path = data.getStringExtra("recordSightUrl");
        Uri video = path != null ? Uri.fromFile(new File(path)) : data.getData();
        if (video != null) {
            SightMessage content = SightMessage.obtain(video, data.getIntExtra("recordSightTime", 0));
            IMCenter.getInstance().sendMediaMessage(Message.obtain(targetId, conversationType, content), null, null, null);
        }
    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode,
                                             String[] permissions, int[] grantResults) {
        return false;
    }
}
