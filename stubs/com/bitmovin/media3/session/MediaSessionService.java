// Stand-in for the media engine: a service that hosts media sessions.
package com.bitmovin.media3.session;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import java.util.HashSet;
import java.util.Set;

public abstract class MediaSessionService extends Service {
    private final Set<MediaSession> sessions = new HashSet<>();

    /** The session a connecting controller gets, or null to reject it. */
    public abstract MediaSession onGetSession(MediaSession.ControllerInfo controllerInfo);

    public final void addSession(MediaSession session) {
        sessions.add(session);
    }

    public final void removeSession(MediaSession session) {
        sessions.remove(session);
    }

    public final boolean isSessionAdded(MediaSession session) {
        return sessions.contains(session);
    }

    /** The stand-in does not bind. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
