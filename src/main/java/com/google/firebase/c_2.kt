/*
 * Implements many unrelated callback and factory interfaces in one class whose only state is the
 * immutable Int a, set at construction. apply, then, onComplete, onPurchasesUpdated, a(event),
 * extract and createExtractors switch on a to pick a call or an extractor, with an else branch for
 * every unlisted value. The other methods behave the same whatever a is. Most methods forward
 * their argument to one static call and return its result, so nothing is kept between calls and no
 * method relies on another having run.
 */
package com.google.firebase

import androidx.core.view.OnApplyWindowInsetsListener as ApplyInsetsListener
import androidx.core.view.WindowInsetsCompat as InsetsState

import android.content.Context
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoTimeoutException
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.metadata.id3.Id3Decoder
import androidx.media3.extractor.mp4.Mp4Extractor
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.common.collect.ImmutableList
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.inmobi.media.jh
import com.mbridge.msdk.config.component.log.LogCpt
import com.mbridge.msdk.tracker.e_2
import com.mbridge.msdk.tracker.f_2
import com.unity3d.ads.adplayer.FullScreenWebViewDisplay
import com.unity3d.services.ads.token.INativeTokenGeneratorListener
import com.unity3d.services.ads.token.InMemoryTokenStorage
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker
import com.unity3d.services.core.webview.bridge.Invocation
import com.unity3d.services.core.webview.bridge.SharedInstances
import com.vungle.ads.internal.util.q_2
import com.vungle.ads.internal.util.r_2

import formats.SimpleExtractor

import java.io.InputStream
import java.io.ObjectInputStream

import containers.BasicExtractor
import containers.DefaultExtractor
import containers.PlainExtractor
import containers.StreamExtractor
import containers.TimedExtractor

import tracks.FallbackExtractor

import dalnorix.GlobalVariables
import dalnorix.WrapJNI

/**
 * The values of a that matter differ per method: 4 in apply, 5 in then, 27 in onComplete, 16 in
 * onPurchasesUpdated, 8 in a(event), 0 and 1 in extract, and 15, 18 and 21 to 25 in
 * createExtractors.
 */
class c_2(@JvmField val a: Int) :
    LibraryVersionComponent.VersionExtractor<Context>,
    OnFailureListener,
    Transformer<Any?, Any?>,
    Continuation<Any?, Any?>,
    f_2,
    ActivityResultCallback<ActivityResult>,
    INativeTokenGeneratorListener,
    IInvocationCallbackInvoker,
    q_2,
    Id3Decoder.FramePredicate,
    ExtractorsFactory,
    PurchasesUpdatedListener,
    com.mbridge.msdk.config.component.info.provider.listener.a_2,
    ApplyInsetsListener,
    OnCompleteListener<Any?>,
    ListenerSet.Event<Player.Listener> {

    // ============================================================
    // 1. Transformer
    // ============================================================
    override fun apply(input: Any?): Any? = when (a) {
        // input must be a CrashlyticsReport when a is 4 and a MessagingClientEventExtension for
        // any other a; otherwise the cast throws ClassCastException.
        4 -> DataTransportCrashlyticsReportSender.a(input as CrashlyticsReport)

        else -> (input as MessagingClientEventExtension).toByteArray()
    }

    /**
     * Ignores a and returns whatever r_2.a builds from input.
     */
    override fun provideObjectInputStream(input: InputStream): ObjectInputStream =
        r_2.a(input)

    // ============================================================
    // 2. OnFailureListener
    // ============================================================
    override fun onFailure(e: Exception) {
        FirebaseCrashlytics.a(e)
    }

    // ============================================================
    // 3. Activity result
    // ============================================================
    override fun onActivityResult(result: ActivityResult) {
        FullScreenWebViewDisplay.d(result)
    }

    // ============================================================
    // 4. Window insets
    // ============================================================
    override fun onApplyWindowInsets(v: View, insets: InsetsState): InsetsState {
        // Reads the insets for mask 519 and sets them as the view's padding on all four sides,
        // replacing any earlier padding. It returns insets unchanged rather than a consumed copy.
        val inset = insets.getInsets(519)

        v.setPadding(inset.left, inset.top, inset.right, inset.bottom)
        return insets
    }

    // ============================================================
    // 5. OnCompleteListener / Continuation
    // ============================================================
    override fun then(task: Task<Any?>): Any? = when (a) {
        // An a of 5 hands the task to d, and any other a hands it to c; that call's result becomes
        // the continuation's result.
        5 -> FcmBroadcastProcessor.d(task)
        else -> FcmBroadcastProcessor.c(task)
    }

    override fun onComplete(task: Task<Any?>) {
        when (a) {
            // An a of 27 ignores the finished task entirely.
            27 -> { /* Empty Handling */
            }
            else -> {
                // A failed or cancelled task returns here, leaving the stored token and the native
                // side as they were.
                if (!task.isSuccessful) {
                    return
                }

                // The result must be a String or the cast throws. A null result passes this cast
                // but fails at the !! below with NullPointerException, before anything is stored.
                val token = task.result as String?

                val globalVariables = GlobalVariables.instance
                // The token is saved in GlobalVariables before the JNI call, so the shared value
                // stays set even if setPushNotificationInfo throws.
                globalVariables.tokenNotification = token!!
                WrapJNI.setPushNotificationInfo(token, "")
            }
        }
    }

    override fun onReady(token: String?) {
        // The token is passed on as received, null included.
        InMemoryTokenStorage.a(token)
    }

    // ============================================================
    // 6. Invoker / Callback
    // ============================================================
    override fun invoke(listener: Player.Listener) {
        // Every call reports the same unexpected error: the player's release timed out.
        val e = ExoTimeoutException(ExoTimeoutException.TIMEOUT_OPERATION_RELEASE)
        // A new exception pair is built on each call, so each listener gets its own instance; a is
        // not consulted.
        listener.onPlayerError(
            ExoPlaybackException.createForUnexpected(
                e, PlaybackException.ERROR_CODE_TIMEOUT
            )
        )
    }

    override fun invokeCallback(invocation: Invocation) {
        SharedInstances.a(invocation)
    }

    // ============================================================
    // 7. BillingClient
    // ============================================================
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        when (a) {
            // purchases may be null and is passed on unchanged. An a of 16 routes to jh.b, and any
            // other a to jh.a.
            16 -> jh.b(billingResult, purchases)
            else -> jh.a(billingResult, purchases)
        }
    }

    // ============================================================
    // 8. Others
    // ============================================================
    override fun a(info: Map<*, *>?) {
        com.mbridge.msdk.config.component.info.provider.a_2
            .b(info)
    }

    override fun a(event: e_2?): Boolean = when (a) {
        // Returns the Boolean from the chosen call: metrics a_2.b when a is 8, and LogCpt.g
        // otherwise. event may be null in both cases.
        8 -> com.mbridge.msdk.config.component.common.metrics.a_2.b(event)

        else -> LogCpt.g(event)
    }

    /**
     * 0 goes to b, 1 to d, and anything else to a.
     */
    override fun extract(context: Context): String = when (a) {
        0 -> FirebaseCommonRegistrar.b(context)
        1 -> FirebaseCommonRegistrar.d(context)

        else -> FirebaseCommonRegistrar.a(context)
    }

    /**
     * This returns true only for two exact triples of id0..id2. When majorVersion is 2, the id3
     * check is waived: (2, 67, 79, 77, 0) is true, but (1, 67, 79, 77, 0) is false.
     */
    override fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        // Any majorVersion other than 2 also needs the exact id3. For example, (3, 77, 76, 76, 84)
        // is true and (3, 77, 76, 76, 0) is false, while (2, 77, 76, 76, 0) is true. a is not
        // consulted.
        return (
            (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)) ||
                (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2))
            )
    }

    override fun createExtractors(): Array<Extractor> {
        // The same UNSUPPORTED factory is shared by the branches for 15 and 25, so neither of
        // those extractors gets a subtitle parser.
        val parserFactory = SubtitleParser.Factory.UNSUPPORTED

        // Every branch returns a one-element array of newly built extractors, so no extractor
        // object is shared between calls. Values 19 and 20, like any other unlisted a, fall to
        // FallbackExtractor.
        return when (a) {
            // With FLAG_EMIT_RAW_SUBTITLE_DATA, subtitle samples keep their source format instead
            // of being transcoded during extraction.
            15 -> arrayOf(
                Mp4Extractor(
                    parserFactory,
                    Mp4Extractor.FLAG_EMIT_RAW_SUBTITLE_DATA
                )
            )
            18 -> arrayOf(
                SimpleExtractor()
            )
            21 -> arrayOf(
                BasicExtractor()
            )
            22 -> arrayOf(
                PlainExtractor()
            )
            23 -> arrayOf(
                DefaultExtractor()
            )
            24 -> arrayOf(
                StreamExtractor()
            )
            // Builds a fresh TimestampAdjuster starting at 0 and an empty format list for the
            // payload reader factory on each call.
            25 -> arrayOf(
                TimedExtractor(
                    1,
                    parserFactory,
                    TimestampAdjuster(0L),
                    DefaultTsPayloadReaderFactory(
                        25,
                        ImmutableList.of()
                    )
                )
            )

            else -> arrayOf(
                FallbackExtractor()
            )
        }
    }
}
