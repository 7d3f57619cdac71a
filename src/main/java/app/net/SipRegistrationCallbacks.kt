/*
 * Bundles many single-method callbacks into one class: target holds the object each callback works
 * on, and kind selects the branch taken by invoke. Each interface method casts target to the type
 * it needs, so an instance only works for the callback matching what it was built with. The SIP
 * state handler updates registration and error state holders, logs elapsed time since the flow
 * timer started, and switches call audio mode on the client's scope. The other methods score
 * codecs, open a database helper, map time to a sample index, build track candidates, forward
 * player and stats events, and pass results on.
 */
package app.net

import analytics.EventTime
import analytics.StatsTracker
import android.content.Context
import android.util.Log
import codecs.CodecEntry
import codecs.CodecSelector
import codecs.Scorer
import collect.FixedCollection
import collect.FixedList
import collect.FixedListBuilder
import com.norbelio.ptt.PttFloor
import com.norbelio.voip.VTCallsManager
import com.norbelio.voip.VoipApi
import database.DatabaseHelper
import extractor.SampleLookup
import extractor.StreamInfo
import function.Mapper
import kotlinx.coroutines.launch
import logging.Logs
import model.Entry
import player.MediaDetails
import player.PlaybackReport
import player.PlayerFailure
import player.PlayerListener
import player.TrackFormat
import player.TrackList
import player.TrackSet
import processing.ProcessedFrame
import processing.Processor
import result.ResultCallback
import selection.CandidateFactory
import selection.SelectionParams
import selection.TrackCandidate
import sip.CallAudio
import sip.PttController
import sip.RegistrationStatus
import sip.SipClient
import snapshot.SnapshotGlobals
import source.LoadInfo
import source.MediaLoad
import sqlite.HelperConfig
import sqlite.HelperFactory
import sqlite.OpenHelper
import state.ValueHolder
import text.CaptionGroup
import trace.FlowTimer
import util.Consumer
import util.ListenerEvent
import util.Numbers

import java.io.IOException

class SipRegistrationCallbacks(@JvmField val target: Any?, @JvmField val kind: Int) : ListenerEvent, HelperFactory, VoipApi.OnVTCallStateListener, PttFloor.GroupFetcher, ResultCallback, Scorer, Mapper, CandidateFactory, Consumer, SampleLookup {
	/**
	 * The event-time constructors ignore their first argument; the time-based one fixes kind 9 and
	 * the load-error one keeps only the load, with kind 8.
	 */
	constructor(eventTime: EventTime, target: Any?, kind: Int) : this(target, kind)
	constructor(eventTime: EventTime, target: Any?, time: Long) : this(target, 9)
	constructor(eventTime: EventTime, loadInfo: LoadInfo, mediaLoad: MediaLoad, error: IOException, canceled: Boolean) : this(mediaLoad, 8)

	fun dispose() {
		// Removes target from the global apply-observer collection by building a new list without
		// its first occurrence, under the snapshot lock so concurrent replacements are not lost.
		val monitor = target as Function2<*, *, *>
		synchronized(SnapshotGlobals.lock) {
			@Suppress("UNCHECKED_CAST")
			SnapshotGlobals.applyObservers = (SnapshotGlobals.applyObservers as Iterable<Any?>) - monitor
		}
	}

	override fun onVTCallStateChanged(callId: Int, state: Int) {
		val instance = target as SipClient
		when (state) {
			1 -> {
				// State 1: registration succeeded, so the status becomes registered and any
				// earlier error text is cleared.
				val status = instance.registrationState
				status.updateState(null, RegistrationStatus.REGISTERED)
				val showReg = instance.errorMessage
				showReg.updateState(null, "")
				// The elapsed figure is milliseconds since FlowTimer.startedAt, or 0 when that
				// start time was never set.
				Logs.write(
					"[%5d ms] %-22s %s", 3, "SIPFLOW",
					arrayOf<Any?>(
						if (FlowTimer.startedAt != 0L) System.currentTimeMillis() - FlowTimer.startedAt else 0L,
						"4 등록 완료", "${instance.username}@${instance.domain}"
					)
				)
				Log.i("SipManager", "SIP 등록 완료 — ${instance.username}@${instance.domain}")
			}

			2 -> {
				// State 2: while re-registration runs the status is left as it is; otherwise it
				// goes to idle.
				if (instance.isReregistering()) {
					Log.i("SipManager", "SIP 등록 해제 — 재등록이 도는 중이라 상태는 그대로 둔다")
				} else {
					val status2 = instance.registrationState
					status2.updateState(null, RegistrationStatus.IDLE)
					Log.w("SipManager", "SIP 등록 해제")
				}
			}

			7 -> {
				Logs.write(
					"[%5d ms] %-22s %s", 3, "SIPFLOW",
					arrayOf<Any?>(
						if (FlowTimer.startedAt != 0L) System.currentTimeMillis() - FlowTimer.startedAt else 0L,
						"7 통화 연결", "callId=$callId — 통화 오디오 모드로 바꾼다"
					)
				)
				// State 7: call audio mode is switched on in the client's coroutine scope.
				instance.scope.launch { CallAudio.setInCall(true) }
			}

			8 -> {
				Logs.write(
					"[%5d ms] %-22s %s", 3, "SIPFLOW",
					arrayOf<Any?>(
						if (FlowTimer.startedAt != 0L) System.currentTimeMillis() - FlowTimer.startedAt else 0L,
						"7 통화 종료", "callId=$callId"
					)
				)
				// A failed lookup counts as no active call.
				val hasActiveCalls = runCatching {
					// A null call list gives null, which, like false or a thrown lookup, leaves
					// hasActiveCalls not true.
					VTCallsManager.getCallList()?.isNotEmpty()
				}.getOrDefault(false)
				// Audio mode is switched off only when no call remains, so ending one of two calls
				// keeps in-call audio.
				if (hasActiveCalls != true) {
					instance.scope.launch { CallAudio.setInCall(false) }
				}
			}

			-1 -> {
				// State -1: registration failed.
				instance.registrationState.updateState(null, RegistrationStatus.FAILED)
				val regFailReason: String = PttFloor.regFailReason()
				Log.e(
					"SIPFLOW",
					String.format(
						"[%5d ms] %-22s %s",
						if (FlowTimer.startedAt != 0L) System.currentTimeMillis() - FlowTimer.startedAt else 0L,
						"4 등록 실패", regFailReason
					)
				)
				val sipManager = instance.errorMessage
				val regFailReason2 = PttFloor.regFailReason()
				// A null or blank reason falls back to a fixed message.
				val message = if (regFailReason2.isNullOrBlank()) "SIP 등록에 실패했습니다." else regFailReason2
				sipManager.updateState(null, message)
				Log.w("SipManager", "SIP 등록 실패 — ${instance.errorMessage.value}")
			}

			else -> {
				// Any other state is only logged.
				Log.d("SipManager", "voip state callId=${callId} state=${state}")
			}
		}
	}

	override fun fetch() {
		val controller = target as PttController
		// Group loading runs on the controller's scope, so fetch returns at once.
		controller.scope.launch { controller.loadGroups() }
	}

	override fun score(o: Any?): Int {
		val format = target as TrackFormat
		val codec = o as CodecEntry
		val mimeType = codec.mimeType
		// A codec scores 0 unless its MIME type matches the format's sample type or its
		// alternative; a matching codec scores 1 only if it supports the format with the second
		// argument false.
		if (!mimeType.equals(format.sampleMimeType) && !mimeType.equals(CodecSelector.alternativeMimeType(format))) {
			return 0
		}
		if (codec.supports(format, false)) {
			return 1
		}
		return 0
	}

	override fun create(config: HelperConfig): OpenHelper {
		val context = target as Context
		val name = config.name
		val callback = config.callback
		// A missing or empty name throws before any helper is built.
		if (name == null || name.length == 0) {
			throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
		}
		return DatabaseHelper(context, name, callback, true, true)
	}

	override fun sampleIndex(timeUs: Long): Long {
		val stream = target as StreamInfo
		// Microseconds scale to samples and clamp to the last valid index; e.g. 48000 Hz at 500000
		// us gives 24000, but with 1000 total samples the result clamps to 999.
		return Numbers.clamp(timeUs * stream.sampleRate / 1000000L, 0L, stream.totalSamples - 1L)
	}

	override fun createCandidates(rendererIndex: Int, group: TrackSet, support: IntArray): FixedList {
		val params = target as SelectionParams
		val builder = FixedCollection.builder()
		// One candidate per track, each with its own support entry, so support needs at least
		// group.length entries.
		for (i in 0 until group.length) {
			builder.add(TrackCandidate(rendererIndex, group, i, params, support[i]))
		}
		return builder.build()
	}

	/**
	 * Adds the incoming entry to the target builder; anything but an Entry fails the cast.
	 */
	override fun accept(o: Any?) {
		(target as FixedListBuilder).add(o as Entry)
	}

	override fun invoke(o: Any?) {
		// kind decides what target holds and which listener method receives it; kinds 5, 9 and any
		// other value only cast the argument to StatsTracker.
		when (kind) {
			0 -> {
				val details = target as MediaDetails
				(o as PlayerListener).onDetailsChanged(details)
			}
			1 -> {
				val tracks = target as TrackList
				(o as PlayerListener).onTracksChanged(tracks)
			}
			2 -> {
				val captions = target as CaptionGroup
				(o as PlayerListener).onCaptions(captions)
			}
			3 -> {
				// Kind 3 sends the engine's current details to the same listener method as kind 0.
				val engine = target as PlayerEngine
				(o as PlayerListener).onDetailsChanged(engine.info.details)
			}
			4 -> {
				val failure = target as PlayerFailure
				(o as PlayerListener).onPlayerFailure(failure)
			}
			6 -> {
				val report = target as PlaybackReport
				(o as StatsTracker).lastReport = report
			}
			7 -> {
				val counters = target as DecoderCounters
				val tracker = o as StatsTracker
				// Kind 7 adds to running totals, while kinds 6 and 8 overwrite a single field.
				tracker.droppedTotal += counters.droppedBuffers
				tracker.renderedTotal += counters.renderedBuffers
			}
			8 -> {
				val load = target as MediaLoad
				(o as StatsTracker).lastDataType = load.dataType
			}
			else -> {
				o as StatsTracker
			}
		}
	}

	/**
	 * target's held value must be a one-argument function; the result is handed to it.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun onResult(o: Any?) {
		((target as ValueHolder).value as (Any?) -> Any?).invoke(o)
	}

	/**
	 * Returns the input unchanged, typed as a frame; target is only type-checked.
	 */
	override fun apply(o: Any?): Any? {
		target as Processor
		return o as ProcessedFrame?
	}
}
