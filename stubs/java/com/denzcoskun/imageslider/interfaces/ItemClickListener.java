/*
 * Stand-in for com.denzcoskun.imageslider.interfaces.ItemClickListener: told of a slide tap.
 */
package com.denzcoskun.imageslider.interfaces;

public interface ItemClickListener {
    void onItemSelected(int position);
}
