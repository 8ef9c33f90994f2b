// Stand-in for the media engine: makes the extractors of HLS segments.
package com.bitmovin.media3.exoplayer.hls;

import com.bitmovin.media3.extractor.text.SubtitleParser;

public interface HlsExtractorFactory {
    void setSubtitleParserFactory(SubtitleParser.Factory subtitleParserFactory);

    void experimentalParseSubtitlesDuringExtraction(boolean parseSubtitlesDuringExtraction);
}
