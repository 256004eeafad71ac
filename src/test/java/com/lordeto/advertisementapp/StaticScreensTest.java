/*
 * Builds WinnersActivity and TestActivity through create, start and resume with Robolectric and
 * checks that each has put its layout on screen.
 */
package com.lordeto.advertisementapp;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.lordeto.advertisementapp.activity.WinnersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StaticScreensTest {

    @Test
    public void winnersAndTestScreensOpenOnTheirLayouts() {
        WinnersActivity winners = Robolectric.buildActivity(WinnersActivity.class).setup().get();
        ViewGroup content = winners.findViewById(android.R.id.content);
        // The content frame's first child is the inflated layout's root; that root's own first
        // child must be a TextView reading "Winners".
        ViewGroup root = (ViewGroup) content.getChildAt(0);
        assertEquals("Winners", ((TextView) root.getChildAt(0)).getText().toString());

        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertEquals(1, ((ViewGroup) test.findViewById(android.R.id.content)).getChildCount());
    }
}
