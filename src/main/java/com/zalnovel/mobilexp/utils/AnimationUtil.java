/*
 * Builds a fresh animation on each call, so several views can each run one without sharing state.
 * Callers still have to start it themselves.
 */
package com.zalnovel.mobilexp.utils;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

    /**
     * Slides a view in from the left edge of its parent to its own place.
     */
    public static Animation animLtoR() {
        // The start x is minus one parent width and y stays put. For example, in a 1080 px parent
        // the view begins 1080 px left of its place.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(500);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }
}
