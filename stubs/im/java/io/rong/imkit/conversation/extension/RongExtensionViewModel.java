// Stand-in for the IM SDK's RongExtensionViewModel, written from the app's calls; see README
package io.rong.imkit.conversation.extension;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** Scoped to the ConversationFragment; RongExtension sets the board state into it. */
public class RongExtensionViewModel extends ViewModel {
    private final MutableLiveData<Boolean> extensionBoardState = new MutableLiveData<>(false);

    /** True while the plugin board is open. */
    public MutableLiveData<Boolean> getExtensionBoardState() {
        return extensionBoardState;
    }
}
