/*
 * Stand-in for the platform's JDFrescoUtils.
 */
package com.weltetia.jdsdk.image;

import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

public class JDFrescoUtils {
    public static final String NO_IMAGE_KEY = "no_image_mode";

    /** Whether the user chose to see no images (the setting "no_image_mode", off by default). */
    public static boolean needNoImage() {
        return SharedPreferencesUtil.getBoolean(NO_IMAGE_KEY, false);
    }
}
