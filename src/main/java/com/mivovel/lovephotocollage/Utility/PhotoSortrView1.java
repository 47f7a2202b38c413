/*
 * Only passes its constructor on, so it draws and handles touch exactly as PhotoSortrView does,
 * and any change there applies here too.
 */
package com.mivovel.lovephotocollage.Utility;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The second photo view of the editors; it behaves as PhotoSortrView.
 */
public class PhotoSortrView1 extends PhotoSortrView {

    public PhotoSortrView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
