package com.ellavik.util;

import java.util.Arrays;
import java.util.List;

public interface Constants {
    /**
     * Indicate whether this is a free version.
     */
    boolean IS_LITE_VERSION = false;

    /**
     * Maximum file size to process in the free version.
     */
    long MAX_FILE_SIZE_FOR_LITE = 2000000L;

    String OUTPUT_FILE_WITH_PATH = "OUTPUT_FILE_WITH_PATH";
    int SELECT_OUTPUT_FILE_RESULT_CODE = 102;
    String SHOW_CHECKBOX = "SHOW_CHECKBOX";

    /**
     * Play billing license key.
     */
    String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
    byte[] SALT = new byte[]{
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0
    };

    /**
     * Supported image file extensions.
     */
    List<String> SUPPORTED_IMAGE_FILES = Arrays.asList(new String[]{"jpg", "jpeg", "gif", "bmp", "tif", "tiff", "png"});

    /**
     * Google Analytics.
     */
    String ANALYTICS_TRACKING_ID = "YOUR_ANALYTICS_TRACKING_ID";
    /**
     * Appodeal key.
     */
    String APPODEAL_KEY = "YOUR_APPODEAL_KEY";
    /**
     * AdMob Key.
     */
    String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    /**
     * Test device id.
     */
    String TEST_DEVICE_ID = "YOUR_TEST_DEVICE_ID";
}
