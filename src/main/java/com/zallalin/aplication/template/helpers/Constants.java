/*
 * Holds the frame drawable ids in one lazily created instance that EditorActivity reads by index.
 */
package com.zallalin.aplication.template.helpers;

import com.zallalin.aplication.template.R;

import java.util.ArrayList;
import java.util.Arrays;

public class Constants {
    private static Constants instance;
    // Frame drawables in list order: frame index i (1-based) is frames.get(i - 1)
    public ArrayList<Integer> frames = new ArrayList<>(Arrays.asList(
            R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4, R.drawable.frame_5));

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static Constants getInstance() {
        if (instance == null) {
            instance = new Constants();
        }
        return instance;
    }
}
