// Stand-in for the media engine: throws errors of a loader.
package com.bitmovin.media3.exoplayer.upstream;

public interface LoaderErrorThrower {}
