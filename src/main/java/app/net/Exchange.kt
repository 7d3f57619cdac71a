/*
 * Plays two roles chosen by constructor: an HTTP exchange that carries one request and response
 * through a codec, and a media clock that reads from a standalone clock or a delegate clock. In
 * HTTP mode it creates the request body, reads response headers and can take over the raw socket.
 * IOExceptions seen in bodyComplete and readResponseHeaders go through trackFailure, which updates
 * the finder and the connection's reuse and failure counters under the connection's lock.
 */
package app.net

import codec.ExchangeCodec
import connection.Connection
import connection.ConnectionFinder
import connection.HttpCall
import connection.RequestBodySink
import connection.SocketStreams
import http.Request
import http.ResponseBuilder
import multiplex.ShutdownException
import multiplex.StreamResetException
import player.PlaybackParams
import util.Clock
import java.io.IOException
import java.net.Socket
import java.net.SocketException

class Exchange : MediaClock {

	@JvmField
	var failed: Boolean = false

	@JvmField
	val finder: Any?

	@JvmField
	val call: Any?

	@JvmField
	var duplex: Boolean = false

	@JvmField
	var exchangeFinder: Any? = null

	@JvmField
	var delegate: Any? = null

	/**
	 * HTTP mode: delegate starts as the codec's connection, and duplex stays false until
	 * createRequestBody sets it.
	 */
	constructor(call: HttpCall, finder: ConnectionFinder, exchangeFinder: ExchangeCodec) {
		this.call = call
		this.finder = finder
		this.exchangeFinder = exchangeFinder
		this.delegate = exchangeFinder.connection()
	}

	/**
	 * Clock mode: finder holds the listener, call holds a new standalone clock over the given
	 * clock, duplex is set, and delegate is left null.
	 */
	constructor(finder: ClockListener, clock: Clock) {
		this.finder = finder
		this.call = StandaloneClock(clock)
		this.duplex = true
	}

	/**
	 * The delegate, when present, gets the parameters first, and whatever it reports back
	 * afterwards is what the standalone clock receives.
	 */
	override fun setParameters(parameters: PlaybackParams) {
		var parameters = parameters
		val clock = this.delegate as MediaClock?
		if (clock != null) {
			clock.setParameters(parameters)
			parameters = (this.delegate as MediaClock).parameters()
		}
		(call as StandaloneClock).setParameters(parameters)
	}

	override fun positionUs(): Long {
		// With duplex set, as clock mode does in its constructor, position comes from the
		// standalone clock; otherwise delegate must be a MediaClock.
		if (duplex) {
			return (call as StandaloneClock).positionUs()
		}
		val clock = delegate as MediaClock
		return clock.positionUs()
	}

	override fun hasSkippedSilence(): Boolean {
		if (duplex) {
			return false
		}
		val clock = delegate as MediaClock
		return clock.hasSkippedSilence()
	}

	fun bodyComplete(
		trailersReceived: Boolean,
		requestDone: Boolean,
		e: IOException?
	): IOException? {
		val call = this.call as HttpCall
		// The failure is recorded on the route and connection before the call decides how the
		// message ends.
		if (e != null) {
			trackFailure(e)
		}
		return call.messageDone(this, requestDone, trailersReceived, e)
	}

	override fun parameters(): PlaybackParams {
		val clock = this.delegate as MediaClock?
		if (clock != null) {
			return clock.parameters()
		}
		return (call as StandaloneClock).currentParameters
	}

	fun createRequestBody(request: Request, duplex: Boolean): RequestBodySink {
		this.duplex = duplex
		// A request without a body throws here; its content length goes to both the codec and the
		// sink.
		val requestBody = request.body!!
		val contentLength = requestBody.contentLength()
		val response = (exchangeFinder as ExchangeCodec).createRequestBody(request, contentLength)
		return RequestBodySink(this, response, contentLength)
	}

	@Throws(SocketException::class)
	fun openSocketStreams(): SocketStreams {
		val call = this.call as HttpCall
		// The socket can be taken over once per call: a second attempt fails this check.
		if (call.timeoutEarlyExit) {
			throw IllegalStateException("Check failed.")
		}
		call.timeoutEarlyExit = true
		call.timeout.exit()
		val e = (this.exchangeFinder as ExchangeCodec).connection()
		val socket: Socket = e.socket!!
		val source = e.source!!
		val sink = e.sink!!
		// A zero timeout lets reads on the taken-over socket block without limit, and
		// preventNewExchanges keeps the connection out of reuse.
		socket.setSoTimeout(0)
		e.preventNewExchanges()
		return SocketStreams(source, sink, this)
	}

	fun readResponseHeaders(z1: Boolean): ResponseBuilder? {
		try {
			val result = (this.exchangeFinder as ExchangeCodec).readResponseHeaders(z1)
			if (result != null) {
				result.exchange = this
			}
			return result
		} catch (e: IOException) {
			trackFailure(e)
			throw e
		}
	}

	fun trackFailure(e: IOException?) {
		this.failed = true
		(finder as ConnectionFinder).trackFailure(e)
		val e2 = (this.exchangeFinder as ExchangeCodec).connection()
		val call = this.call as HttpCall
		synchronized(e2) {
			if (e is StreamResetException) {
				val intValue = e.errorCode
				if (intValue == 8) {
					// Example: the first refusal moves the count from 0 to 1 and leaves the
					// connection usable; the second makes it 2, which marks it and counts a route
					// failure.
					val i = e2.refusedStreamCount + 1
					e2.refusedStreamCount = i
					if (i > 1) {
						e2.noNewExchanges = true
						e2.routeFailureCount++
					}
				} else if (intValue != 9 || !call.canceled) {
					e2.noNewExchanges = true
					e2.routeFailureCount++
				}
			} else if (e2.multiplexer == null || e is ShutdownException) {
				e2.noNewExchanges = true
				if (e2.successCount == 0) {
					Connection.connectFailed(call.client, e2.route, e)
					e2.routeFailureCount++
				}
			}
		}
	}
}
