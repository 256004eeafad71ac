/*
 * Adds only a context constructor to ViewPager; all paging behaviour is inherited unchanged.
 */
package com.lordeto.advertisementapp;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

public class VerticalViewPager extends ViewPager {
    public VerticalViewPager(Context context) {
        super(context);
    }
}
