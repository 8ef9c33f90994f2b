// Stand-in for the media engine: tracks the playlists of an HLS stream, and its factory.
package com.bitmovin.media3.exoplayer.hls.playlist;

import com.bitmovin.media3.exoplayer.hls.HlsDataSourceFactory;
import com.bitmovin.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

public interface HlsPlaylistTracker {
    interface Factory {
        HlsPlaylistTracker createTracker(HlsDataSourceFactory dataSourceFactory,
                LoadErrorHandlingPolicy loadErrorHandlingPolicy, HlsPlaylistParserFactory playlistParserFactory);
    }
}
