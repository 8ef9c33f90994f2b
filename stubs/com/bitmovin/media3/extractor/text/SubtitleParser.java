// Stand-in for the media engine: a subtitle parser and its factory.
package com.bitmovin.media3.extractor.text;

public interface SubtitleParser {
    interface Factory {}
}
