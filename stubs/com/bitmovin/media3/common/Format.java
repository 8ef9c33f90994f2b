// Stand-in for the media engine: a media format (no properties are read).
package com.bitmovin.media3.common;

public final class Format {}
