// Stand-in for the media engine: a media session, and the info of a controller connecting to it.
package com.bitmovin.media3.session;

import android.content.Context;

public class MediaSession {
    public MediaSession(Context context) {}

    public static final class ControllerInfo {
        public final int controllerVersion;

        public ControllerInfo(int controllerVersion) {
            this.controllerVersion = controllerVersion;
        }
    }
}
