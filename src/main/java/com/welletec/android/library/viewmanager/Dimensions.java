/*
 * Holds a screen size as its longer side (major) and shorter side (minor), plus a flag that is 1
 * when the longer side is the horizontal one.
 */
package com.welletec.android.library.viewmanager;

public class Dimensions
{
    int major=960,minor=640;
    int rotationFromPortrait=0;

    boolean ExceedsByFactor(float factor,Dimensions dimensions)
    {
        // Both ratios must reach the factor: 1920x1080 against the default 960x640 gives 2.0 and
        // 1.6875, so a factor of 1.5 passes and 2.0 fails.
        return major/(float)dimensions.major >= factor && minor/(float)dimensions.minor >= factor;
    }

    Dimensions()
    {
    }

    Dimensions(int maxX,int maxY)
    {
        // A square size takes the else branch and is marked as rotated.
        if (maxY>maxX)
        {
            major=maxY;
            minor=maxX;
            rotationFromPortrait=0;
        }
        else
        {
            major=maxX;
            minor=maxY;
            rotationFromPortrait=1;
        }
    }

    Dimensions(Dimensions other)
    {
        major=other.major;
        minor=other.minor;
        rotationFromPortrait=other.rotationFromPortrait;
    }
}
