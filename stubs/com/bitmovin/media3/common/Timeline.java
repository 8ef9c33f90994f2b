// Stand-in for the media engine: a timeline of windows.
package com.bitmovin.media3.common;

public abstract class Timeline {
    public static final class Window {
        /** Where playback of the window starts by default. */
        public long defaultPositionUs;
    }

    public abstract int getWindowCount();

    public abstract Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs);
}
