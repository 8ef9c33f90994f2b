// Stand-in for the media engine: a loader that can go on loading, and its callback.
package com.bitmovin.media3.exoplayer.source;

public interface SequenceableLoader {
    interface Callback<T> {
        void onContinueLoadingRequested(T source);
    }
}
