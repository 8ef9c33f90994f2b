// Stand-in for the media engine: a playback error with its cause and error code.
package com.bitmovin.media3.exoplayer;

public final class ExoPlaybackException extends Exception {
    public final int errorCode;

    public ExoPlaybackException(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }
}
