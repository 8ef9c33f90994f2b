// Stand-in for the media engine: a period of media and its callback.
package com.bitmovin.media3.exoplayer.source;

public interface MediaPeriod {
    interface Callback extends SequenceableLoader.Callback<MediaPeriod> {
        void onPrepared(MediaPeriod mediaPeriod);
    }
}
