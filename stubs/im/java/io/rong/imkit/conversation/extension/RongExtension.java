// Stand-in for the IM SDK's RongExtension, written from the app's calls; see README
package io.rong.imkit.conversation.extension;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.IMCenter;
import io.rong.imkit.R;
import io.rong.imkit.config.FeatureConfig;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.HQVoiceMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * The conversation input: a text field with the send button (input_panel_send_btn), a
 * hold-to-talk voice button and the plugin board (a GridView of the configured plugins).
 */
public class RongExtension extends LinearLayout {
    private final EditText editText;
    private final Button voiceInput;
    private final GridView pluginBoard;
    private final List<IPluginModule> plugins = new ArrayList<>();
    private Fragment fragment;
    private RongExtensionViewModel viewModel;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private MediaRecorder recorder;
    private File voiceFile;
    private long voiceStart;

    public RongExtension(Context context) {
        this(context, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.rc_extension, this, true);
        editText = findViewById(R.id.rc_edit_text);
        voiceInput = findViewById(R.id.rc_voice_input);
        pluginBoard = findViewById(R.id.rc_plugin_board);
        pluginBoard.setAdapter(new PluginAdapter(plugins));
        pluginBoard.setOnItemClickListener((parent, view, position, id) -> {
            if (fragment != null) {
                plugins.get(position).onClick(fragment, this, position);
            }
        });
        findViewById(R.id.input_panel_send_btn).setOnClickListener(v -> sendText());
        findViewById(R.id.rc_plugin_toggle).setOnClickListener(v -> {
            if (pluginBoard.getVisibility() == VISIBLE) {
                collapseExtension();
            } else {
                hideKeyboard();
                pluginBoard.setVisibility(VISIBLE);
                setBoardState(true);
            }
        });
        findViewById(R.id.rc_voice_toggle).setOnClickListener(v -> {
            boolean toVoice = voiceInput.getVisibility() != VISIBLE;
            collapseExtension();
            voiceInput.setVisibility(toVoice ? VISIBLE : GONE);
            editText.setVisibility(toVoice ? GONE : VISIBLE);
        });
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && pluginBoard.getVisibility() == VISIBLE) {
                pluginBoard.setVisibility(GONE);
                setBoardState(false);
            }
        });
        // Only ACTION_UP sends the recording and ACTION_CANCEL drops it. The SDK's voice button
        // also cancels when the finger slides up out of it, which this stub does not track.
        voiceInput.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startVoice();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                stopVoice(event.getAction() == MotionEvent.ACTION_UP);
            }
            return true;
        });
    }

    /** Called by ConversationFragment: the conversation, and the plugins of the extension config. */
    public void bindToConversation(Fragment fragment, Conversation.ConversationType type, String targetId) {
        this.fragment = fragment;
        this.conversationType = type;
        this.targetId = targetId;
        viewModel = new ViewModelProvider(fragment).get(RongExtensionViewModel.class);
        plugins.clear();
        List<IPluginModule> configured = RongExtensionManager.getInstance().getExtensionConfig()
                .getPluginModules(type, targetId);
        if (configured != null) {
            plugins.addAll(configured);
        }
        ((BaseAdapter) pluginBoard.getAdapter()).notifyDataSetChanged();
    }

    /** The plugin board's list, in board order. */
    public List<IPluginModule> getPluginModules() {
        return plugins;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** Closes the plugin board and the keyboard, and stops a recording without sending it. */
    public void collapseExtension() {
        pluginBoard.setVisibility(GONE);
        hideKeyboard();
        stopVoice(false);
        setBoardState(false);
    }

    private void setBoardState(boolean open) {
        if (viewModel != null && !Boolean.valueOf(open).equals(viewModel.getExtensionBoardState().getValue())) {
            viewModel.getExtensionBoardState().setValue(open);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    private void sendText() {
        String text = editText.getText().toString();
        if (text.trim().isEmpty() || targetId == null) {
            return;
        }
        IMCenter.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)),
                null, null, null);
        editText.setText("");
    }

    private void startVoice() {
        Context context = getContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (fragment != null) {
                fragment.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 0);
            }
            return;
        }
        FeatureConfig config = RongConfigCenter.featureConfig();
        boolean aac = config.getVoiceMessageType() == IMCenter.VoiceMessageType.HighQuality || config.isForceUseAAC();
        voiceFile = new File(context.getCacheDir(), "voice_" + System.currentTimeMillis() + (aac ? ".m4a" : ".amr"));
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(aac ? MediaRecorder.OutputFormat.MPEG_4 : MediaRecorder.OutputFormat.AMR_NB);
            r.setAudioEncoder(aac ? MediaRecorder.AudioEncoder.AAC : MediaRecorder.AudioEncoder.AMR_NB);
            r.setOutputFile(voiceFile.getAbsolutePath());
            r.prepare();
            r.start();
            recorder = r;
            // Nothing caps how long a recording runs in this stub. The SDK's recorder stops by
            // itself at a configured maximum length.
            voiceStart = System.currentTimeMillis();
        } catch (Exception e) {
            r.release();
        }
    }

    /** Stops a recording; one of at least a second is sent as voice of the configured type. */
    private void stopVoice(boolean send) {
        MediaRecorder r = recorder;
        if (r == null) {
            return;
        }
        recorder = null;
        long millis = System.currentTimeMillis() - voiceStart;
        try {
            r.stop();
        } catch (RuntimeException e) {
            send = false;
        }
        r.release();
        if (!send || millis < 1000 || targetId == null) {
            voiceFile.delete();
            return;
        }
        int seconds = (int) Math.round(millis / 1000.0);
        Uri uri = Uri.fromFile(voiceFile);
        if (RongConfigCenter.featureConfig().getVoiceMessageType() == IMCenter.VoiceMessageType.HighQuality) {
            IMCenter.getInstance().sendMediaMessage(Message.obtain(targetId, conversationType,
                    HQVoiceMessage.obtain(uri, seconds)), null, null, null);
        } else {
            IMCenter.getInstance().sendMessage(Message.obtain(targetId, conversationType,
                    VoiceMessage.obtain(uri, seconds)), null, null, null);
        }
    }

    /** The plugin board's cells: icon and title of each plugin, over the extension's own list. */
    private static class PluginAdapter extends BaseAdapter {
        private final List<IPluginModule> plugins;

        PluginAdapter(List<IPluginModule> plugins) {
            this.plugins = plugins;
        }

        @Override
        public int getCount() {
            return plugins.size();
        }

        @Override
        public Object getItem(int position) {
            return plugins.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View cell = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_ext_plugin_item, parent, false);
            IPluginModule plugin = plugins.get(position);
            ((ImageView) cell.findViewById(R.id.rc_ext_plugin_icon)).setImageDrawable(plugin.obtainDrawable(parent.getContext()));
            ((TextView) cell.findViewById(R.id.rc_ext_plugin_title)).setText(plugin.obtainTitle(parent.getContext()));
            return cell;
        }
    }
}
