// Stand-in for the IM SDK's ImagePlugin, written from the app's calls; see README
package io.rong.imkit.conversation.extension.component.plugin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.rong.imkit.IMCenter;
import io.rong.imkit.R;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;

/**
 * Picks images (and videos when bool rc_media_selector_contain_video is true) with the system
 * picker and sends each through IMCenter.sendMediaMessage.
 */
public class ImagePlugin implements IPluginModule, IPluginRequestPermissionResultCallback {
    static final int REQUEST_PICK = 23;

    private Context context;
    private String targetId;
    private Conversation.ConversationType conversationType;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_image);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_plugin_image);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        context = currentFragment.requireContext().getApplicationContext();
        targetId = extension.getTargetId();
        conversationType = extension.getConversationType();
        boolean withVideo = context.getResources().getBoolean(R.bool.rc_media_selector_contain_video);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(withVideo ? "*/*" : "image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        if (withVideo) {
            pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        try {
            // The system content picker stands in for the SDK's own media selector, and no storage
            // permission is asked for first.
            currentFragment.startActivityForResult(pick, ((index + 1) << 8) + REQUEST_PICK);
        } catch (ActivityNotFoundException ignored) {
            // no picker on this device
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || targetId == null) {
            return;
        }
        ClipData clip = data.getClipData();
        if (clip == null) {
            send(data.getData());
        } else {
            for (int i = 0; i < clip.getItemCount(); i++) {
                send(clip.getItemAt(i).getUri());
            }
        }
    }

    private void send(Uri uri) {
        if (uri == null) {
            return;
        }
        String type = context.getContentResolver().getType(uri);
        // Videos are sent with a duration of 0. The SDK sends the length that its selector
        // reports.
        MessageContent content = type != null && type.startsWith("video/") ? SightMessage.obtain(uri, 0)
                : ImageMessage.obtain(uri);
        IMCenter.getInstance().sendMediaMessage(Message.obtain(targetId, conversationType, content), null, null, null);
    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode,
                                             String[] permissions, int[] grantResults) {
        return false;
    }
}
