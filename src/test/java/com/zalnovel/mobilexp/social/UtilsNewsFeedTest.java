/*
 * Checks how UtilsNewsFeed.getPostType maps feed post type names to view-type numbers.
 */
package com.zalnovel.mobilexp.social;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsNewsFeedTest {

    @Test
    public void feedPostTypesMapToTheirViewTypesAndUnknownOnesToZero() {
        assertEquals(2, UtilsNewsFeed.getPostType("Reservation"));
        assertEquals(6, UtilsNewsFeed.getPostType("Experience"));
        assertEquals(10, UtilsNewsFeed.getPostType("Shared"));
        assertEquals(14, UtilsNewsFeed.getPostType("Campaign"));
        // Matching is case-sensitive: lowercase "shared" is not the Shared type, so it falls to
        // the default 0, as any unknown name does.
        assertEquals(0, UtilsNewsFeed.getPostType("shared"));
    }
}
