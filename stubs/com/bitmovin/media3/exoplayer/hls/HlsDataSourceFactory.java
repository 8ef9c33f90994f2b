// Stand-in for the media engine: makes the data sources of an HLS stream.
package com.bitmovin.media3.exoplayer.hls;

public interface HlsDataSourceFactory {}
