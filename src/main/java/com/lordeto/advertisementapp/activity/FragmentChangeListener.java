/*
 * Lets a host swap its displayed fragment through either of two methods.
 */
package com.lordeto.advertisementapp.activity;

import androidx.fragment.app.Fragment;

public interface FragmentChangeListener {
    public void replaceFragment(Fragment fragment);

    public void replaceFragmentWithout(Fragment fragment);
}
