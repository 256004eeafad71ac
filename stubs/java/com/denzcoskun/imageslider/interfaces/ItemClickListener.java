package com.denzcoskun.imageslider.interfaces;

/** Stand-in for com.denzcoskun.imageslider.interfaces.ItemClickListener: told of a slide tap. */
public interface ItemClickListener {
    void onItemSelected(int position);
}
