// Stand-in for the IM SDK's ConversationViewModel, written from the app's calls; see README
package io.rong.imkit.conversation;

import androidx.lifecycle.ViewModel;

/** The conversation screen's activity-scoped model; the stand-in keeps nothing in it. */
public class ConversationViewModel extends ViewModel {
}
