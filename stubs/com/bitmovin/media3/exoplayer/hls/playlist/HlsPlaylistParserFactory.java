// Stand-in for the media engine: makes HLS playlist parsers.
package com.bitmovin.media3.exoplayer.hls.playlist;

public interface HlsPlaylistParserFactory {}
