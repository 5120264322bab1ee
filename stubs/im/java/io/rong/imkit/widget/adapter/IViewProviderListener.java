// Stand-in for the IM SDK's IViewProviderListener, written from the app's calls; see README
package io.rong.imkit.widget.adapter;

/** Told of clicks inside a provider's row. */
public interface IViewProviderListener<T> {
    void onViewClick(int clickType, T data);
}
