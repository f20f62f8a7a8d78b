/* Stand-in for Facebook Audience Network's AdSettings: records the data processing options set. */
package com.facebook.ads;

/**
 * Only stores the last options, country and state; Audience Network applies them to later ad
 * requests.
 */
public final class AdSettings
{
    private static String[] gDataProcessingOptions;
    private static int gDataProcessingCountry;
    private static int gDataProcessingState;

    private AdSettings()
    {
    }

    /** Country and state 0: Facebook geolocates. */
    public static void setDataProcessingOptions(String[] options)
    {
        setDataProcessingOptions(options, 0, 0);
    }

    public static void setDataProcessingOptions(String[] options, int country, int state)
    {
        gDataProcessingOptions = options == null ? null : options.clone();
        gDataProcessingCountry = country;
        gDataProcessingState = state;
    }

    /** Null until set. */
    public static String[] getDataProcessingOptions()
    {
        return gDataProcessingOptions == null ? null : gDataProcessingOptions.clone();
    }

    public static int getDataProcessingCountry()
    {
        return gDataProcessingCountry;
    }

    public static int getDataProcessingState()
    {
        return gDataProcessingState;
    }
}
