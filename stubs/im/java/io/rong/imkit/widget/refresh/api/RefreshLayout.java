// Stand-in for the IM SDK's RefreshLayout, written from the app's calls; see README
package io.rong.imkit.widget.refresh.api;

/** The message list's pull-to-load-older container; told when a load has finished. */
public interface RefreshLayout {
    void finishLoadMore();
}
