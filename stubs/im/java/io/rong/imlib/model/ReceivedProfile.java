// Stand-in for the IM SDK's ReceivedProfile, written from the app's calls; see README
package io.rong.imlib.model;

/** How a received message arrived: messages left in its batch, and whether it was sent while offline. */
public class ReceivedProfile {
    private final int left;
    private final boolean hasPackage;
    private final boolean offline;

    public ReceivedProfile(int left, boolean hasPackage, boolean offline) {
        this.left = left;
        this.hasPackage = hasPackage;
        this.offline = offline;
    }

    public int getLeft() {
        return left;
    }

    public boolean hasPackage() {
        return hasPackage;
    }

    public boolean isOffline() {
        return offline;
    }
}
