// Stand-in for the media engine: a playlist parser factory that keeps only the given streams.
package com.bitmovin.media3.exoplayer.hls.playlist;

import com.bitmovin.media3.common.StreamKey;
import java.util.List;

public final class FilteringHlsPlaylistParserFactory implements HlsPlaylistParserFactory {
    /**
     * Arguments are ignored; the real factory filters playlists by these keys.
     */
    public FilteringHlsPlaylistParserFactory(HlsPlaylistParserFactory hlsPlaylistParserFactory, List<StreamKey> streamKeys) {}
}
