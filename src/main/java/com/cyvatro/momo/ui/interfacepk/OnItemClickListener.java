/*
 * Callback receiving a clicked item's position together with an untyped data object.
 */
package com.cyvatro.momo.ui.interfacepk;

public interface OnItemClickListener {
    void onItemClick(int position, Object data);
}
