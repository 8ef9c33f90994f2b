// Stand-in for the media engine: how load errors are handled.
package com.bitmovin.media3.exoplayer.upstream;

public interface LoadErrorHandlingPolicy {}
