/*
 * Callback for a tap on a list item, given by its adapter position.
 */
package com.mivorio.dev680484.app692995;

public interface ItemClickListener {
    void onItemClick(int position);
}
