/*
 * Builds PropertyValuesHolder objects for the View rotation, translation and scale properties, for
 * use with property animators.
 */
package com.rennetra.lapple.persimmon.weight.Mymenu;

import android.animation.PropertyValuesHolder;

public class AnimatorUtils {
    /**
     * These strings must match View property names, because the animator finds the setter by name;
     * for example, rotation calls setRotation.
     */
    public static final String ROTATION = "rotation";
    public static final String TRANSLATION_X = "translationX";
    public static final String TRANSLATION_Y = "translationY";
    public static final String SCALE_X = "scaleX";
    public static final String SCALE_Y = "scaleY";
    /**
     * Each value is a keyframe: rotation(0f, 360f) spins one full turn, and a single value
     * animates from the current value to it.
     */
    public static PropertyValuesHolder rotation(float ... value){
        return PropertyValuesHolder.ofFloat(ROTATION, value);
    }
    public static PropertyValuesHolder translationX(float ... value){
        return PropertyValuesHolder.ofFloat(TRANSLATION_X, value);
    }
    public static PropertyValuesHolder translationY(float ... value){
        return PropertyValuesHolder.ofFloat(TRANSLATION_Y, value);
    }
    public static PropertyValuesHolder scaleX(float ... value){
        return PropertyValuesHolder.ofFloat(SCALE_X, value);
    }
    public static PropertyValuesHolder scaleY(float ... value){
        return PropertyValuesHolder.ofFloat(SCALE_Y, value);
    }


    /**
     * Utility class cannot be instantiated
     */
    private AnimatorUtils() {
    }
}
