/*
 * Checks, under Robolectric, how the player's HLS, Smooth Streaming and progressive sources are
 * built and which data sources they request, plus three small source helpers. RecordingFactory
 * logs the HttpRequestType of each data source it is asked for, with null for the untyped call,
 * along with every RecordingDataSource it hands out. Each of those sources logs the transfer
 * listeners added to it. Each test builds sources or periods through the factories, then asserts
 * on these logs and on the types and values returned.
 */
package com.bitmovin.player.core.source

import android.net.Uri
import com.bitmovin.media3.common.C
import com.bitmovin.media3.common.MediaItem
import com.bitmovin.media3.common.StreamKey
import com.bitmovin.media3.common.Timeline
import com.bitmovin.media3.common.TrackGroup
import com.bitmovin.media3.datasource.DataSource
import com.bitmovin.media3.datasource.TransferListener
import com.bitmovin.media3.exoplayer.analytics.PlayerId
import com.bitmovin.media3.exoplayer.drm.DrmSessionEventListener
import com.bitmovin.media3.exoplayer.drm.DrmSessionManager
import com.bitmovin.media3.exoplayer.hls.HlsMediaSource
import com.bitmovin.media3.exoplayer.hls.playlist.FilteringHlsPlaylistParserFactory
import com.bitmovin.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory
import com.bitmovin.media3.exoplayer.hls.playlist.HlsPlaylistTracker
import com.bitmovin.media3.exoplayer.smoothstreaming.manifest.SsManifest
import com.bitmovin.media3.exoplayer.source.MediaPeriod
import com.bitmovin.media3.exoplayer.source.MediaSource.MediaPeriodId
import com.bitmovin.media3.exoplayer.source.MediaSourceEventListener
import com.bitmovin.media3.exoplayer.upstream.Allocator
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.source.SourceOptions
import com.bitmovin.player.core.chunk.ChunkSampleStreamImpl
import com.bitmovin.player.core.datasource.ParameterizedDataSourceFactory
import com.bitmovin.player.core.hls.HlsMediaPeriodImpl
import com.bitmovin.player.core.hls.HlsMediaSourceImpl
import com.bitmovin.player.core.network.HttpRequestDataSourceFactory
import com.bitmovin.player.core.smoothstreaming.SsChunkSourceFactory
import com.bitmovin.player.core.smoothstreaming.SsMediaPeriodImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaSourcesTest {
    /**
     * Keeps every transfer listener added to it, in order, so a test can check which listener
     * reached the data source.
     */
    private class RecordingDataSource : DataSource {
        val listeners = mutableListOf<TransferListener>()
        override fun addTransferListener(transferListener: TransferListener) { listeners += transferListener }
    }

    private class RecordingFactory : HttpRequestDataSourceFactory {
        val requests = mutableListOf<HttpRequestType?>()
        val created = mutableListOf<RecordingDataSource>()
        override fun createDataSource(httpRequestType: HttpRequestType) = create(httpRequestType)
        override fun createDataSource() = create(null)
        /**
         * Both entry points end here and log the type and the new source together, so requests[i]
         * is always the type that produced created[i].
         */
        private fun create(type: HttpRequestType?) = RecordingDataSource().also { requests += type; created += it }
    }

    private val listener = object : TransferListener {}
    private val allocator = object : Allocator {}
    /**
     * The item has one fixed URI, no cache key and an unset image duration. Called with no keys,
     * it gives an empty stream-key list, which is the HLS test's unfiltered case.
     */
    private fun item(vararg keys: StreamKey) = MediaItem(MediaItem.LocalConfiguration(Uri.parse("https://cdn.example/v"), null, C.TIME_UNSET, keys.toList()))

    @Test
    fun `hls sources make periods with the extra flag and filter playlists by stream keys`() {
        val factory = HlsMediaSourceImpl.Factory(object : com.bitmovin.media3.exoplayer.hls.HlsDataSourceFactory {})
        val parsers = mutableListOf<HlsPlaylistParserFactory>()
        // Replaces the base factory's protected tracker factory by reflection, so each
        // createMediaSource call records the parser factory handed to its tracker. parsers[0]
        // comes from the keyed item and parsers[1] from the item without keys.
        HlsMediaSource.Factory::class.java.getDeclaredField("playlistTrackerFactory").apply { isAccessible = true }
            .set(factory, HlsPlaylistTracker.Factory { _, _, parser -> parsers += parser; object : HlsPlaylistTracker {} })
        factory.setExtraFlag(true)

        val source = factory.createMediaSource(item(StreamKey(0, 1)))
        source.prepareSource(listener, PlayerId())
        val period = source.createPeriod(MediaPeriodId("p0"), allocator, 0)
        factory.createMediaSource(item())

        assertTrue((period as HlsMediaPeriodImpl).extraFlag)
        assertTrue(parsers[0] is FilteringHlsPlaylistParserFactory)
        assertTrue(parsers[1] !is FilteringHlsPlaylistParserFactory)
        // A MediaItem with no local configuration must make createMediaSource throw a
        // NullPointerException.
        assertTrue(runCatching { factory.createMediaSource(MediaItem(null)) }.exceptionOrNull() is NullPointerException)
    }

    @Test
    fun `smooth streaming asks for the element's request type and builds streams of its track type`() {
        // Element 0 is video and element 1 is audio; the createChunkSource calls below name
        // elements by these indices.
        val manifest = SsManifest(SsManifest.StreamElement(C.TRACK_TYPE_VIDEO), SsManifest.StreamElement(C.TRACK_TYPE_AUDIO))
        val parameterized = RecordingFactory()
        val plain = RecordingFactory()
        // A plain DataSource.Factory has no way to pass a request type, so sources made through it
        // reach plain's untyped call and log null.
        val plainFactory = DataSource.Factory { plain.createDataSource() }
        val selection = com.bitmovin.media3.exoplayer.trackselection.ExoTrackSelection { TrackGroup("1") }

        // Stream element 1 is audio, so the parameterized factory is expected to be asked for
        // MediaAudio and to receive the listener given here.
        SsChunkSourceFactory(parameterized as ParameterizedDataSourceFactory).createChunkSource(object : com.bitmovin.media3.exoplayer.upstream.LoaderErrorThrower {}, manifest, 1, selection, listener, null)
        // This uses element 0 through the plain factory with no listener, so the only expected
        // trace is one null entry in plain.requests.
        SsChunkSourceFactory(plainFactory).createChunkSource(object : com.bitmovin.media3.exoplayer.upstream.LoaderErrorThrower {}, manifest, 0, selection, null, null)
        val period = SsMediaPeriodImpl(
            manifest, SsChunkSourceFactory(parameterized), null, object : com.bitmovin.media3.exoplayer.source.CompositeSequenceableLoaderFactory {}, null,
            DrmSessionManager.DRM_UNSUPPORTED, DrmSessionEventListener.EventDispatcher(MediaPeriodId("p")), object : com.bitmovin.media3.exoplayer.upstream.LoadErrorHandlingPolicy {},
            MediaSourceEventListener.EventDispatcher(MediaPeriodId("p")), object : com.bitmovin.media3.exoplayer.upstream.LoaderErrorThrower {}, allocator,
        )
        // Building the stream is expected to make a second chunk source through the parameterized
        // factory, which gives the second MediaAudio entry, and to return an audio
        // ChunkSampleStreamImpl.
        val stream = period.buildSampleStream(selection, 0)

        assertEquals(listOf<HttpRequestType?>(HttpRequestType.MediaAudio, HttpRequestType.MediaAudio), parameterized.requests)
        assertEquals(listOf(listener), parameterized.created[0].listeners)
        assertEquals(listOf<HttpRequestType?>(null), plain.requests)
        assertTrue(stream is ChunkSampleStreamImpl)
        assertEquals(C.TRACK_TYPE_AUDIO, stream.primaryTrackType)
    }

    @Test
    fun `progressive sources read through a progressive request with the transfer listener`() {
        val factory = RecordingFactory()
        val source = PlayerProgressiveSource.ProgressiveSourceFactory(factory).createMediaSource(item())
        source.prepareSource(listener, PlayerId())

        val period = source.createPeriod(MediaPeriodId("p0"), allocator, 0)

        assertTrue(period is PlayerProgressiveMediaPeriod)
        // By the time the period exists, exactly one data source has been requested, typed
        // MediaProgressive, and it received the listener given to prepareSource.
        assertEquals(listOf<HttpRequestType?>(HttpRequestType.MediaProgressive), factory.requests)
        assertEquals(listOf(listener), factory.created.single().listeners)
    }

    @Test
    fun `source helpers apply options, pair ids and replay period events`() {
        val timeline = object : Timeline() {
            override fun getWindowCount() = 1
            override fun getWindow(windowIndex: Int, window: Window, defaultPositionProjectionUs: Long) = window.apply { defaultPositionUs = 7 }
        }
        // The 2.5 in SourceOptions is expected to come out as 2,500,000 µs (2.5 × 1,000,000),
        // replacing the window's own 7 when the flag is true. With false, the 7 passes through
        // unchanged.
        assertEquals(2_500_000L, SourceOptionsTimeline(timeline, SourceOptions(2.5), true).getWindow(0, Timeline.Window(), 0).defaultPositionUs)
        assertEquals(7L, SourceOptionsTimeline(timeline, SourceOptions(2.5), false).getWindow(0, Timeline.Window(), 0).defaultPositionUs)

        // create takes the playlist id first and the source id second, and wraps each in its own
        // id type.
        val ids = CombinedPeriodId.create("playlist", "source")
        assertEquals(PeriodIds.SourceId("source"), ids.source)
        assertEquals(PeriodIds.PlaylistId("playlist"), ids.playlist)

        val period = object : MediaPeriod {}
        val calls = mutableListOf<String>()
        // Two events arrive before any callback is set. The expected log shows that setCallback
        // replays prepared ahead of the earlier continue, and that the later continue passes
        // straight through.
        val deferred = DeferredMediaPeriodCallback(period)
        deferred.onContinueLoadingRequested(period)
        deferred.onPrepared(period)
        deferred.setCallback(object : MediaPeriod.Callback {
            override fun onPrepared(mediaPeriod: MediaPeriod) { calls += "prepared"; assertSame(period, mediaPeriod) }
            override fun onContinueLoadingRequested(source: MediaPeriod) { calls += "continue" }
        })
        deferred.onContinueLoadingRequested(period)
        assertEquals(listOf("prepared", "continue", "continue"), calls)
    }
}
