/*
 * Callback receiving the position of a clicked item, with no data.
 */
package com.cyvatro.momo.ui.interfacepk;

public interface ItemClickListener {

    void onItemClick(int position);
    
}
