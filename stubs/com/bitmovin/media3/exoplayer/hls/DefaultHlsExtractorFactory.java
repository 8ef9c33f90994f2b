// Stand-in for the media engine: the default HLS extractor factory, keeping its subtitle settings.
package com.bitmovin.media3.exoplayer.hls;

import com.bitmovin.media3.extractor.text.SubtitleParser;

public final class DefaultHlsExtractorFactory implements HlsExtractorFactory {
    public SubtitleParser.Factory subtitleParserFactory;
    public boolean parseSubtitlesDuringExtraction;

    @Override
    public void setSubtitleParserFactory(SubtitleParser.Factory subtitleParserFactory) {
        this.subtitleParserFactory = subtitleParserFactory;
    }

    @Override
    public void experimentalParseSubtitlesDuringExtraction(boolean parseSubtitlesDuringExtraction) {
        this.parseSubtitlesDuringExtraction = parseSubtitlesDuringExtraction;
    }
}
