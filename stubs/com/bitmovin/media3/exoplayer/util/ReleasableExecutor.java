// Stand-in for the media engine: an executor that can be released.
package com.bitmovin.media3.exoplayer.util;

public interface ReleasableExecutor {}
