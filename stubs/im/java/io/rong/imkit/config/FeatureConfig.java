// Stand-in for the IM SDK's FeatureConfig, written from the app's calls; see README
package io.rong.imkit.config;

import io.rong.imkit.IMCenter;

/** Settings read by the input bar's voice recorder; the reference (quote) switch is only kept. */
public class FeatureConfig {
    private IMCenter.VoiceMessageType voiceMessageType = IMCenter.VoiceMessageType.Ordinary;
    private boolean forceUseAAC;
    private boolean referenceEnabled = true;

    public void setVoiceMessageType(IMCenter.VoiceMessageType type) {
        voiceMessageType = type;
    }

    public IMCenter.VoiceMessageType getVoiceMessageType() {
        return voiceMessageType;
    }

    public void setForceUseAAC(boolean forceUseAAC) {
        this.forceUseAAC = forceUseAAC;
    }

    public boolean isForceUseAAC() {
        return forceUseAAC;
    }

    public void enableReference(Boolean enabled) {
        referenceEnabled = Boolean.TRUE.equals(enabled);
    }

    public boolean isReferenceEnabled() {
        return referenceEnabled;
    }
}
