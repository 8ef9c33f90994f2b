// Stand-in for the media engine: a renderer.
package com.bitmovin.media3.exoplayer;

public interface Renderer {}
