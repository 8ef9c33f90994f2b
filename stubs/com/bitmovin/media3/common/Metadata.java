// Stand-in for the media engine: decoded metadata (no entries are read).
package com.bitmovin.media3.common;

public final class Metadata {}
