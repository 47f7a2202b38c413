/*
 * Holds static values that screens share instead of passing them in intents: the frame list, the
 * chosen frame, the last saved collage path and the text style. They last only as long as the
 * process, so a new process starts again from these defaults.
 */
package com.mivovel.lovephotocollage.Utility;

import android.graphics.Color;
import android.graphics.Typeface;

import com.mivovel.lovephotocollage.R;

/**
 * Values shared between the screens.
 */
public class AppConfig {

    /**
     * The frames offered on the start screen: frame1 to frame10 are landscape and open
     * EditActivity, frame21 to frame30 are portrait and open PortraitEditActivity.
     */
    public static int[] frames = {
            R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4,
            R.drawable.frame5, R.drawable.frame6, R.drawable.frame7, R.drawable.frame8,
            R.drawable.frame9, R.drawable.frame10,
            R.drawable.frame21, R.drawable.frame22, R.drawable.frame23, R.drawable.frame24,
            R.drawable.frame25, R.drawable.frame26, R.drawable.frame27, R.drawable.frame28,
            R.drawable.frame29, R.drawable.frame30
    };
    /**
     * Index into frames of the frame tapped on the start screen.
     */
    public static int selectedFrame = 0;
    /**
     * Absolute path of the PNG that the last Done saved.
     */
    public static String savedImagePath;
    /**
     * Colour and typeface for text placed on the collage. They start as red and the default face,
     * and any change persists for the whole process.
     */
    public static int textColor = Color.RED;
    public static Typeface textTypeface = Typeface.DEFAULT;
}
