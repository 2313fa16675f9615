// Stand-in for the MediaChooser gallery library: its settings, read by the gallery activity.
package com.learnncode.mediachooser;

public class MediaChooser {
    static int imageSize = 20;
    static int selectionLimit = 100;
    static int selectedMediaCount;

    /** Largest picture the gallery lets pick, in MB. */
    public static void setImageSize(int sizeInMb) {
        imageSize = sizeInMb;
    }

    public static int getImageSize() {
        return imageSize;
    }

    public static void setSelectionLimit(int limit) {
        selectionLimit = limit;
    }

    public static int getSelectionLimit() {
        return selectionLimit;
    }

    public static void setSelectedMediaCount(int count) {
        selectedMediaCount = count;
    }

    public static int getSelectedMediaCount() {
        return selectedMediaCount;
    }

    /** The gallery lists pictures only. */
    public static void showOnlyImageTab() {
    }
}
