/*
 * Holds four untyped slots whose meaning depends on which constructor built the instance, and each
 * method casts them to the types it needs. The roles cover several areas: a nested configuration
 * map addressed by dotted paths, EGL setup and teardown, forwarding media and DRM events for one
 * child source, a Room-style SystemIdInfo query and insert, an async-call dispatcher with global
 * and per-host limits, wrappers for action-mode callbacks and menus, a per-dimension animation
 * spec, pointer-interop dispatch, and image-renderer construction. A method only works on an
 * instance built by the matching constructor, because its casts assume that constructor's slot
 * contents. Some methods replace slot contents as they run: the executor, EGL handles, event
 * dispatchers, animation vectors and the pointer state.
 */
package app.gl

import android.content.Context
import android.database.Cursor
import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.opengl.Matrix
import android.util.Log
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.Surface
import androidx.work.impl.WorkDatabase_Impl
import app.animation.AnimationVector
import app.animation.Animations
import app.animation.FloatAnimationSpec
import app.animation.VectorizedAnimationSpec
import app.collection.SimpleArrayMap
import app.compat.SupportMenuItem
import app.core.Component
import app.cursor.CursorUtil
import app.dbutil.DBUtil
import app.geometry.Viewport
import app.http.call.AsyncCall
import app.http.util.NamedThreadFactory
import app.http.util.Util
import app.image.ComponentRegistry
import app.image.LoaderComponentInitializer
import app.image.RendererHolder
import app.image.request.DefaultRequestOptions
import app.image.util.Defaults
import app.image.util.ImageLoaderOptions
import app.layout.LayoutCoordinates
import app.media.events.DrmEventListener
import app.media.events.EventDispatcher
import app.media.source.CompositeMediaSource
import app.media.source.LoadEventInfo
import app.media.source.MediaLoadData
import app.media.source.MediaPeriodId
import app.media.source.MediaSourceEventListener
import app.media.util.MediaUtil
import app.menu.MenuBuilder
import app.menu.MenuItemWrapper
import app.menu.MenuWrapper
import app.room.LazyInitializer
import app.room.RoomDatabase
import app.room.RoomSQLiteQuery
import app.tasks.InteropFilter
import app.tasks.MultiActionLambda
import app.tasks.PointerDispatchState
import app.tasks.PointerEvent
import app.tasks.TouchForwardLambda
import app.tasks.TouchHandlerHolder
import app.util.MapConversions
import app.video.Holder
import app.video.TextureRenderer
import app.view.ActionModeCallback
import app.view.ActionModeWrapper
import app.view.SupportActionMode
import java.io.IOException
import java.io.InterruptedIOException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Each interface override reads the slots as set by the constructor for that role, so one instance
 * serves only one of the implemented interfaces in practice.
 */
class SurfaceManager : Component, MediaSourceEventListener, DrmEventListener, ActionModeCallback,
    VectorizedAnimationSpec {

    /**
     * Holds the base configuration map, a TextureRenderer, an EGL context, an application Context,
     * an Animations, a database, an executor created lazily by promoteAsyncCalls,
     * LayoutCoordinates, an ActionMode.Callback, or the child id used for media mapping, depending
     * on the role.
     */
    @JvmField
    var eglContext: Any? = null
    /**
     * Holds the set of list paths written by putList, a Holder, the deque of waiting async calls,
     * an EGL surface, default request options, the media event dispatcher, the pointer dispatch
     * state, the reused value vector, or the Context for menu wrappers.
     */
    @JvmField
    var eglSurface: Any? = null
    /**
     * Holds the per-path sets of ids added by putUniqueEntry, an observer or wrapper list, the
     * deque of running async calls, an EGL display, an optional Lazy, the reused velocity vector,
     * or the DRM event dispatcher.
     */
    @JvmField
    var eglDisplay: Any? = null
    /**
     * Holds the EGL ready flag, the per-path sets of removed ids, a third call deque,
     * ImageLoaderOptions, the CompositeMediaSource, the menu cache, the InteropFilter, or the
     * reused end-velocity vector.
     */
    @JvmField
    var readyFlag: Any? = null

    /**
     * Copies the map into a LinkedHashMap so putValue can mutate it without touching the caller's
     * map. A null map gives an empty configuration.
     */
    constructor(map: Map<*, *>?) {
        eglContext = MapConversions.toLinkedHashMap(map ?: emptyMap<Any?, Any?>())
        eglSurface = LinkedHashSet<Any?>()
        eglDisplay = LinkedHashMap<Any?, Any?>()
        readyFlag = LinkedHashMap<Any?, Any?>()
    }

    /**
     * Kind 6 sets up the texture role used by notifyObservers and setViewport. Kind 8 sets up the
     * three dispatcher deques and leaves eglContext null, so promoteAsyncCalls creates the
     * executor on first use. Any other kind stores the EGL "no" sentinels, so release on a fresh
     * instance only logs, and initEgl is allowed to run because the flag starts false.
     */
    constructor(kind: Int) {
        when (kind) {
            6 -> {
                eglContext = TextureRenderer()
                eglSurface = Holder()
                eglDisplay = ArrayList<Any?>()
                readyFlag = AtomicBoolean(false)
            }
            8 -> {
                eglSurface = ArrayDeque<Any?>()
                eglDisplay = ArrayDeque<Any?>()
                readyFlag = ArrayDeque<Any?>()
            }
            else -> {
                eglContext = EGL14.EGL_NO_CONTEXT
                eglSurface = EGL14.EGL_NO_SURFACE
                eglDisplay = EGL14.EGL_NO_DISPLAY
                readyFlag = AtomicBoolean(false)
            }
        }
    }

    /**
     * Leaves eglDisplay null, which makes createRenderer use its default lazy instead of a
     * supplied one.
     */
    constructor(context: Context) {
        eglContext = context.applicationContext
        eglSurface = Defaults.DEFAULT_REQUEST_OPTIONS
        eglDisplay = null
        readyFlag = ImageLoaderOptions()
    }

    /**
     * Only the specs are set. getValueFromNanos, getVelocityFromNanos and getEndVelocity allocate
     * their vectors into the other slots on first call.
     */
    constructor(animations: Animations) {
        eglContext = animations
    }

    // Uses the same float spec for every dimension of the vector
    constructor(anim: FloatAnimationSpec) : this(object : Animations {
        // Ignores the index, so every dimension animates with the same spec.
        override fun get(index: Int): FloatAnimationSpec = anim
    })

    /**
     * All four slots start null.
     */
    constructor()

    companion object {
        @JvmStatic
        fun getValueAt(map: LinkedHashMap<*, *>, path: String): Any? {
            var current: Any? = map
            for (segment in path.split(*charArrayOf('.'))) {
                current = (current as? Map<*, *>)?.get(segment) ?: return null
            }
            return current
        }
    }

    /**
     * Forwards the event only if updateEglState can map the parent ids to this child. It reads
     * eglSurface after that call because updateEglState may replace the dispatcher.
     */
    override fun onUpstreamDiscarded(windowIndex: Int, mediaPeriodId: MediaPeriodId?, mediaLoadData: MediaLoadData) {
        if (updateEglState(windowIndex, mediaPeriodId)) {
            (eglSurface as EventDispatcher).upstreamDiscarded(clampEventTimes(mediaLoadData, mediaPeriodId))
        }
    }

    /**
     * Follows the same map-then-forward pattern as onUpstreamDiscarded, with the media times
     * translated by clampEventTimes.
     */
    override fun onDownstreamFormatChanged(windowIndex: Int, mediaPeriodId: MediaPeriodId?, mediaLoadData: MediaLoadData) {
        if (updateEglState(windowIndex, mediaPeriodId)) {
            (eglSurface as EventDispatcher).downstreamFormatChanged(clampEventTimes(mediaLoadData, mediaPeriodId))
        }
    }

    /**
     * Returns only the first matching row, or null when none matches. The cursor and statement are
     * released in finally, even if a column lookup throws.
     */
    fun getSystemIdInfo(id: IndexLookup): Resolution? {
        val _id = id.workSpecId
        val generation = id.generation
        val __db: RoomDatabase = eglContext as WorkDatabase_Impl
        // The 2 is the number of bind parameters. Indices 1 and 2 below match the two ?
        // placeholders in order.
        val _statement = RoomSQLiteQuery.acquire(2, "SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?")
        if (_id == null) _statement.bindNull(1) else _statement.bindString(1, _id)
        _statement.bindLong(2, generation.toLong())
        // The query must not run inside a suspending transaction, and this throws if it does.
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(__db, _statement)
        try {
            // Throws if the result set lacks the named column, instead of returning -1.
            val _cursorIndexOfWorkSpecId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "work_spec_id")
            val _cursorIndexOfGeneration: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "generation")
            val _cursorIndexOfSystemId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "system_id")
            val _result: Resolution?
            if (_cursor.moveToFirst()) {
                val _tmpWorkSpecId: String?
                if (_cursor.isNull(_cursorIndexOfWorkSpecId)) {
                    _tmpWorkSpecId = null
                } else {
                    _tmpWorkSpecId = _cursor.getString(_cursorIndexOfWorkSpecId)
                }
                val _tmpGeneration: Int = _cursor.getInt(_cursorIndexOfGeneration)
                val _tmpSystemId: Int = _cursor.getInt(_cursorIndexOfSystemId)
                _result =
                    Resolution(_tmpWorkSpecId, _tmpGeneration, _tmpSystemId)
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * The insert runs inside a transaction. setTransactionSuccessful is reached only if insert
     * returns normally, so a throwing insert makes endTransaction roll back.
     */
    fun insertSystemIdInfo(systemIdInfo: Resolution) {
        val __db: RoomDatabase = eglContext as WorkDatabase_Impl
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            (eglSurface as CheckLine).insert(systemIdInfo)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Numbers are truncated, so 3.9 gives 3. Strings are trimmed and parsed, so " 42 " gives 42
     * while "4.2" gives null. Missing or other values give null.
     */
    fun getIntValue(key: String): Int? {
        val value = getValue(key)
        return when (value) {
            is Number -> value.toInt()
            is String -> value.trim().toIntOrNull()
            else -> null
        }
    }

    /**
     * Binds the same surface for drawing and reading. It needs the display, surface and context
     * from initEgl, and on failure it logs and returns false instead of throwing.
     */
    fun makeCurrent(): Boolean {
        val display = eglDisplay
        val surface = eglSurface
        if (!EGL14.eglMakeCurrent(display as EGLDisplay?, surface as EGLSurface?, surface, eglContext as EGLContext?)) {
            Log.e("SurfaceManager", "eglMakeCurrent failed")
            return false
        } else {
            return true
        }
    }

    /**
     * Translates parent event ids into this child's ids. A non-null period id that the composite
     * source cannot map returns false, so the caller drops the event, while a null period id
     * passes through as null. Each dispatcher is rebuilt, reusing the source's listener list, only
     * when its window index or period id differs. Callers must therefore read eglSurface and
     * eglDisplay after this call.
     */
    fun updateEglState(windowIndex: Int, mediaPeriodId: MediaPeriodId?): Boolean {
        val childId = eglContext
        val mediaSource = readyFlag as CompositeMediaSource

        val childPeriodId: MediaPeriodId?

        if (mediaPeriodId != null) {
            childPeriodId = mediaSource.getMediaPeriodIdForChildMediaPeriodId(childId, mediaPeriodId)
            if (childPeriodId == null) {
                return false
            }
        } else {
            childPeriodId = null
        }
        val childWindowIndex = mediaSource.getWindowIndexForChildWindowIndex(windowIndex, childId)
        val eventDispatcher = eglSurface as EventDispatcher
        if (eventDispatcher.windowIndex != childWindowIndex || !MediaUtil.areEqual(eventDispatcher.mediaPeriodId, childPeriodId)) {
            eglSurface = EventDispatcher(mediaSource.eventDispatcher.listenerAndHandlers, childWindowIndex, childPeriodId)
        }
        val drmEventDispatcher = eglDisplay as EventDispatcher
        if (drmEventDispatcher.windowIndex != childWindowIndex || !MediaUtil.areEqual(drmEventDispatcher.mediaPeriodId, childPeriodId)) {
            eglDisplay = EventDispatcher(mediaSource.drmEventDispatcher.listenerAndHandlers, childWindowIndex, childPeriodId)
        }

        return true
    }

    /**
     * Maps both media times through the composite source. When neither time changes, the same
     * object is returned with no allocation. Otherwise a copy is built that keeps every other
     * field and carries the new start and end times.
     */
    fun clampEventTimes(mediaLoadData: MediaLoadData, mediaPeriodId: MediaPeriodId?): MediaLoadData {
        val mediaSource = readyFlag as CompositeMediaSource
        val childId = eglContext
        val startTimeMs = mediaLoadData.mediaStartTimeMs
        val newStartTimeMs = mediaSource.getMediaTimeForChildMediaTime(startTimeMs, childId)
        val endTimeMs = mediaLoadData.mediaEndTimeMs
        val newEndTimeMs = mediaSource.getMediaTimeForChildMediaTime(endTimeMs, childId)
        if (newStartTimeMs == startTimeMs && newEndTimeMs == endTimeMs) {
            return mediaLoadData
        }
        return MediaLoadData(
            mediaLoadData.dataType, mediaLoadData.trackType, mediaLoadData.trackFormat,
            mediaLoadData.trackSelectionReason, mediaLoadData.trackSelectionData, newStartTimeMs, newEndTimeMs
        )
    }

    /**
     * Returns the first path whose last segment is a key present in the configuration,
     * or the first path if none is.
     */
    fun resolveFirstPresent(vararg paths: String): String {

        // Intermediate segments that are missing or not maps fail the check. A key present with a
        // null value counts as found, unlike in getValue. Example: for {"a":{"b":1}}, the paths
        // "x.y","a.b" give "a.b". Called with no paths, first() throws NoSuchElementException.
        return paths.find { path ->
            val segments = path.split(*charArrayOf('.'))
            var current: Any? = eglContext // Start with the base map
            // Traverse the path except for the last segment
            for (i in 0 until segments.size - 1) {
                current = (current as? Map<*, *>)?.get(segments[i])
            }
            // Check the last segment
            (current as? Map<*, *>)?.containsKey(segments.last()) ?: false
        } ?: paths.first() // Return the first path if nothing is found

    }

    /**
     * Moves waiting calls from eglSurface to the running deque in eglDisplay while holding the
     * lock, then submits them to the executor outside the lock. Doing this keeps callbacks and
     * thread creation out of the monitor. Waiting calls are visited in queue order.
     */
    fun promoteAsyncCalls() {
        val calls = ArrayList<AsyncCall>()
        var executorService: ThreadPoolExecutor
        synchronized(this) {
            val i = (eglSurface as ArrayDeque<AsyncCall>).iterator()
            while (i.hasNext()) {
                val asyncCall = i.next()
                // The global limit of 64 ends the scan for good. The per-host limit of 5 only
                // skips that call, leaving it queued in place so later calls for other hosts can
                // still start.
                if ((eglDisplay as ArrayDeque<*>).size >= 64) break // Max capacity.
                if (asyncCall.callsPerHost.get() >= 5) continue // Host max capacity.

                i.remove()
                asyncCall.callsPerHost.incrementAndGet()
                calls.add(asyncCall)
                (eglDisplay as ArrayDeque<AsyncCall>).add(asyncCall)
            }

            synchronized(this) {
                (eglDisplay as ArrayDeque<*>).size + (readyFlag as ArrayDeque<*>).size
            }
        }

        for (i in 0 until calls.size) {
            val call = calls.get(i)

            // The executor is created on first dispatch. It has zero core threads, no maximum and
            // a SynchronousQueue, so each task is handed to an idle thread or gets a new one. Idle
            // threads exit after 60 seconds.
            synchronized(this) {
                if (eglContext == null) {
                    eglContext = ThreadPoolExecutor(
                        0,
                        Int.MAX_VALUE,
                        60.toLong(),
                        TimeUnit.SECONDS,
                        SynchronousQueue<Runnable>(),
                        NamedThreadFactory(Util.clientName + " Dispatcher", false)
                    )
                }

                executorService = eglContext as ThreadPoolExecutor
            }

            val realCall = call.realCall
            var success = false
            // On rejection the call fails with an InterruptedIOException that carries the cause.
            // The finally block then hands the call to the client's dispatcher through
            // finishAsyncCall, which frees its host count and running slot.
            try {
                executorService.execute(call)
                success = true
            } catch (e: RejectedExecutionException) {
                val ioException = InterruptedIOException("executor rejected")
                ioException.initCause(e)
                realCall.noMoreExchanges(ioException)
                call.responseCallback.onFailure(realCall, ioException)
            } finally {
                // A call that is not running anymore is released here
                if (!success) {
                    realCall.client.dispatcher.finishAsyncCall(call)
                }
            }
        }
    }

    /**
     * Stores a LinkedHashMap copy of each element and records the path in the eglSurface set, so
     * the set lists every path written as a list.
     */
    fun putList(path: String, value: ArrayList<Map<*, *>>) {
        putValue(value.map { MapConversions.toLinkedHashMap(it) }, path)
        (eglSurface as LinkedHashSet<Any?>).add(path)
    }

    /**
     * Teardown runs in order: unbind the current context, destroy the surface, destroy the
     * context, release the thread, then terminate the display. Resetting the slots to sentinels
     * makes a second call log instead of destroying handles again. The flag is cleared in both
     * branches, so initEgl can run again afterwards.
     */
    fun release() {
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(
                eglDisplay as EGLDisplay?, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT
            )
            EGL14.eglDestroySurface(eglDisplay as EGLDisplay?, eglSurface as EGLSurface?)
            EGL14.eglDestroyContext(eglDisplay as EGLDisplay?, eglContext as EGLContext?)
            EGL14.eglReleaseThread()
            EGL14.eglTerminate(eglDisplay as EGLDisplay?)
            Log.i("SurfaceManager", "GL released")
            eglDisplay = EGL14.EGL_NO_DISPLAY
            eglContext = EGL14.EGL_NO_CONTEXT
            eglSurface = EGL14.EGL_NO_SURFACE
        } else {
            Log.e("SurfaceManager", "GL already released")
        }
        (readyFlag as AtomicBoolean).set(false)
    }

    /**
     * A missing or non-list value gives an empty list. Elements that are not maps are dropped.
     */
    fun getMapList(path: String): List<Map<*, *>> {
        return getValue(path).let {
            (it as? List<*>)?.filterIsInstance<Map<*, *>>() ?: emptyList()
        }
    }

    /**
     * Creates missing intermediate maps. An intermediate holding a non-map value fails the as?
     * cast and is replaced by a new map, which discards the old value. Example: on {"a":5},
     * putValue(1,"a.b") leaves {"a":{"b":1}}.
     */
    fun putValue(value: Any?, path: String) {
        val segments = path.split(*charArrayOf('.'))
        var current: MutableMap<Any?, Any?> = eglContext as LinkedHashMap<Any?, Any?>
        // Navigate to the second-to-last segment, creating missing maps
        for (i in 0 until segments.size - 1) {
            var next = current[segments[i]] as? MutableMap<Any?, Any?>
            if (next == null) {
                next = LinkedHashMap<Any?, Any?>()
                current[segments[i]] = next
            }
            current = next
        }
        // Set the value at the last segment
        current[segments.last()] = value
    }

    /**
     * Entries are identified by the id stored under the empty-string key. A match is merged, with
     * the update's values winning, and otherwise the entry is appended. The id is then recorded in
     * eglDisplay's set for the path and removed from readyFlag's set for the path, if that set
     * exists. Example: [{"":"7","n":1}] with update {"n":2} and id "7" becomes [{"":"7","n":2}].
     */
    fun putUniqueEntry(updateSegments: Map<String, Any?>, path: String, id: String) {
        val existingList = ArrayList<Map<*, *>>(getMapList(path))
        val newEntry = (updateSegments + Pair("", id)).toMutableMap()

        val index = existingList.indexOfFirst { it[""] == id }

        if (index >= 0) {
            existingList[index] = (existingList[index] as Map<String, Any?>) + newEntry
        } else {
            existingList.add(newEntry)
        }

        putList(path, existingList)
        (eglDisplay as LinkedHashMap<Any?, MutableCollection<Any?>>).getOrPut(path) { LinkedHashSet<Any?>() }.add(id)
        ((readyFlag as LinkedHashMap<*, *>)[path] as MutableSet<Any?>?)?.remove(id)
    }

    /**
     * Sends a final event only while the state is Dispatching, using the root position of the
     * layout origin. A missing LayoutCoordinates throws only in that case. The state is reset to
     * NotDispatching whatever the prior state was.
     */
    fun dispatchUnlocked(pointerEvent: PointerEvent) {
        if (eglSurface == PointerDispatchState.Dispatching) {
            val coordinates = eglContext as LayoutCoordinates?
                ?: throw IllegalStateException("layoutCoordinates not set")
            TouchHandlerHolder.dispatchMotionEvent(
                pointerEvent, coordinates.localToRoot(0L), MultiActionLambda(readyFlag as InteropFilter, 1), true
            )
        }
        eglSurface = PointerDispatchState.NotDispatching
    }

    /**
     * A missing or null value gives an empty string. Any other value uses its toString.
     */
    fun getStringValue(path: String): String {
        return getValue(path)?.toString() ?: ""
    }

    /**
     * A failed swap is logged and the method returns normally.
     */
    fun swapBuffers() {
        if (!EGL14.eglSwapBuffers(eglDisplay as EGLDisplay?, eglSurface as EGLSurface?)) {
            Log.e("SurfaceManager", "eglSwapBuffers failed")
        }
    }

    /**
     * The vector animation lasts as long as its slowest dimension, so the result is the maximum
     * per-dimension duration. Example: 100 and 300 give 300, and a zero-size vector gives 0.
     */
    override fun getDurationNanos(
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): Long {
        var maxDuration = 0L
        (0 until initialValue.size).forEach {
            maxDuration = Math.max(
                maxDuration,
                (eglContext as Animations).get(it)
                    .getDurationNanos(initialValue.get(it), targetValue.get(it), initialVelocity.get(it))
            )
        }
        return maxDuration
    }

    /**
     * The menu wrapper is cached per native menu, so create and prepare hand the callback the same
     * wrapper object. The menu must be a MenuBuilder for the cast to succeed.
     */
    override fun onCreateActionMode(mode: SupportActionMode, menu: Menu): Boolean {
        val callback = eglContext as ActionMode.Callback
        val wrapper = getActionModeWrapper(mode)
        val menus = readyFlag as SimpleArrayMap<Menu, Menu>
        var wrappedMenu = menus.get(menu)
        if (wrappedMenu == null) {
            wrappedMenu = MenuWrapper(eglSurface as Context, menu as MenuBuilder)
            menus.put(menu, wrappedMenu)
        }
        return callback.onCreateActionMode(wrapper, wrappedMenu)
    }

    override fun onLoadStarted(
        windowIndex: Int,
        mediaPeriodId: MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        if (updateEglState(windowIndex, mediaPeriodId)) {
            (eglSurface as EventDispatcher).loadStarted(loadEventInfo, clampEventTimes(mediaLoadData, mediaPeriodId))
        }
    }

    // Vectors are allocated on first use and reused afterwards
    override fun getEndVelocity(
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        // The vector's size comes from initialVelocity on the first call. The same instance is
        // returned every time, so a caller that keeps a result must copy it before the next call.
        if (readyFlag == null) {
            readyFlag = initialVelocity.newVector()
        }
        val endVelocityVector = readyFlag as AnimationVector
        for (i in 0 until endVelocityVector.size) {
            endVelocityVector.set(
                i,
                (eglContext as Animations).get(i)
                    .getEndVelocity(initialValue.get(i), targetValue.get(i), initialVelocity.get(i))
            )
        }
        return endVelocityVector
    }

    /**
     * Uses the same cache lookup as onCreateActionMode, so a menu first seen here is also wrapped
     * and cached.
     */
    override fun onPrepareActionMode(mode: SupportActionMode, menu: Menu): Boolean {
        val callback = eglContext as ActionMode.Callback
        val wrapper = getActionModeWrapper(mode)
        val menus = readyFlag as SimpleArrayMap<Menu, Menu>
        var wrappedMenu = menus.get(menu)
        if (wrappedMenu == null) {
            wrappedMenu = MenuWrapper(eglSurface as Context, menu as MenuBuilder)
            menus.put(menu, wrappedMenu)
        }
        return callback.onPrepareActionMode(wrapper, wrappedMenu)
    }

    override fun onLoadError(
        windowIndex: Int,
        mediaPeriodId: MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        if (updateEglState(windowIndex, mediaPeriodId)) {
            (eglSurface as EventDispatcher).loadError(
                loadEventInfo, clampEventTimes(mediaLoadData, mediaPeriodId), error, wasCanceled
            )
        }
    }

    /**
     * Unlike menus, the item wrapper is built fresh on each click and not cached.
     */
    override fun onActionItemClicked(mode: SupportActionMode, item: MenuItem): Boolean {
        return (eglContext as ActionMode.Callback).onActionItemClicked(
            getActionModeWrapper(mode), MenuItemWrapper(eglSurface as Context, item as SupportMenuItem)
        )
    }

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        // Allocated from initialValue on first use and overwritten in place on each later call.
        if (eglSurface == null) {
            eglSurface = initialValue.newVector()
        }
        val valueVector = eglSurface as AnimationVector
        for (i in 0 until valueVector.size) {
            valueVector.set(
                i,
                (eglContext as Animations).get(i)
                    .getValueFromNanos(playTimeNanos, initialValue.get(i), targetValue.get(i), initialVelocity.get(i))
            )
        }
        return valueVector
    }

    override fun onDestroyActionMode(mode: SupportActionMode) {
        (eglContext as ActionMode.Callback).onDestroyActionMode(getActionModeWrapper(mode))
    }

    /**
     * Starts from eglContext and returns null if any value along the way is not a map. An empty
     * path splits into [""], so it looks up the key "" in the base map.
     */
    fun getValue(path: String): Any? {
        var current: Any? = eglContext
        for (frame in path.split(*charArrayOf('.'))) {
            current = when (current) {
                is Map<*, *> -> current[frame]
                else -> return null
            }
        }
        return current
    }

    /**
     * "TRUE" and "1" give true, while "yes" gives false. Numbers are truncated first, so 0.5
     * becomes 0 and gives false. Missing values give false.
     */
    fun getBooleanValue(path: String): Boolean {
        return when (val value = getValue(path)) {
            is Boolean -> value
            is Number -> value.toInt() != 0
            is String -> value.equals("true", ignoreCase = true) || value == "1"
            else -> false
        }
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        // Sized from initialVelocity on first use and reused in place afterwards.
        if (eglDisplay == null) {
            eglDisplay = initialVelocity.newVector()
        }
        val velocityVector = eglDisplay as AnimationVector
        for (i in 0 until velocityVector.size) {
            velocityVector.set(
                i,
                (eglContext as Animations).get(i)
                    .getVelocityFromNanos(playTimeNanos, initialValue.get(i), targetValue.get(i), initialVelocity.get(i))
            )
        }
        return velocityVector
    }

    /**
     * Needs the Context constructor. Its two lazies are built from this instance with indices 0
     * and 1, and the component registry starts empty.
     */
    fun createRenderer(): RendererHolder {
        return RendererHolder(
            eglContext as Context,
            eglSurface as DefaultRequestOptions,
            lazy(LoaderComponentInitializer(this, 0)),
            lazy(LoaderComponentInitializer(this, 1)),
            (eglDisplay as Lazy<*>?) ?: lazy(LazyInitializer(7)),
            ComponentRegistry(emptyList(), emptyList(), emptyList(), emptyList(), emptyList()),
            readyFlag as ImageLoaderOptions
        )
    }

    override fun onLoadCompleted(
        windowIndex: Int,
        mediaPeriodId: MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        if (updateEglState(windowIndex, mediaPeriodId)) {
            (eglSurface as EventDispatcher).loadCompleted(loadEventInfo, clampEventTimes(mediaLoadData, mediaPeriodId))
        }
    }

    override fun onLoadCanceled(
        windowIndex: Int,
        mediaPeriodId: MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        if (updateEglState(windowIndex, mediaPeriodId)) {
            (eglSurface as EventDispatcher).loadCanceled(loadEventInfo, clampEventTimes(mediaLoadData, mediaPeriodId))
        }
    }

    /**
     * If any change is already consumed, the method hands off to dispatchUnlocked, which ends an
     * ongoing dispatch and resets the state. Otherwise it forwards the event. If the state is
     * Dispatching afterwards, it consumes every change on the main pass only, and marks movement
     * consumption as suppressed whenever intercepting is not disallowed.
     */
    fun applyLayoutResult(source: PointerEvent, isMainPass: Boolean) {
        val interopFilter = readyFlag as InteropFilter
        for (change in source.changes) {
            if (change.isConsumed) {
                dispatchUnlocked(source)
                return
            }
        }
        val lc = eglContext as LayoutCoordinates? ?: throw IllegalStateException("layoutCoordinates not set")
        TouchHandlerHolder.dispatchMotionEvent(source, lc.localToRoot(0L), TouchForwardLambda(0, this, interopFilter), false)
        if (eglSurface == PointerDispatchState.Dispatching) {
            if (isMainPass) {
                for (change in source.changes) {
                    change.consume()
                }
            }
            source.internalPointerEvent?.suppressMovementConsumption = !interopFilter.disallowIntercept
        }
    }

    fun notifyObservers(encoding: Boolean) {
        val observers = eglDisplay as ArrayList<*>
        val pending = ArrayList<Any>()
        val iterator = observers.iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                throw NullPointerException()
            }
            throw ClassCastException()
        }

        val renderer = eglContext as TextureRenderer
        if (pending.size > 0) {
            (renderer.texture.handles as IntArray)[0]
            throw ClassCastException()
        }
        if (!pending.isEmpty()) {
            throw ClassCastException()
        }
        // This point is reached only with an empty observer list. The renderer's first texture
        // handle becomes the holder's texture id.
        val newTexName: Int = (renderer.texture.handles as IntArray)[0]

        (eglSurface as Holder).textureId = newTexName
        val pendingIterator = pending.iterator()
        if (pendingIterator.hasNext()) {
            throw ClassCastException()
        }
    }

    fun setViewport(width: Int, height: Int, isEncoding: Boolean) {
        val holder = (eglSurface as Holder)
        val mtx = holder.mvpMatrix
        // Set identity matrix for MVP.
        Matrix.setIdentityM(mtx, 0 * 16)

        Matrix.scaleM(mtx, 0 * 16, 1.0.toFloat(), 1.0.toFloat(), 1f)
        Matrix.rotateM(mtx, 0 * 16, 0.toFloat(), 0.0f, 0f, -1f);
        val viewport: Viewport
        // Set to a correct aspect ratio that preserve video ratio
        val scale = width.toFloat() / height.toFloat()
        // Example: 1920x1080 encoding gives a scale of about 1.778, newWidth 607 and offsetX 656.
        // 1080x1920 not encoding gives a scale of 0.5625, newHeight 607 and offsetY 656. The two
        // remaining cases use the full area.
        if (scale >= 1.0f) {
            // Image is wider or square
            if (isEncoding) {
                val newWidth: Int = (height / scale).toInt()
                val offsetX = (width - newWidth) / 2
                viewport = Viewport(offsetX, 0, newWidth, height)
            } else {
                viewport = Viewport(0, 0, width, height)
            }
        } else {
            // Image is taller
            if (isEncoding) {
                viewport = Viewport(0, 0, width, height)
            } else {
                val newHeight: Int = (width * scale).toInt()
                val offsetY = (height - newHeight) / 2
                viewport = Viewport(0, offsetY, width, newHeight)
            }
        }
        GLES20.glViewport(viewport.elem1, viewport.elem2, viewport.elem3, viewport.elem4)
        holder.draw()
    }

    fun initEgl(width: Int, height: Int, s: Surface?, c: EGLContext?) {
        // A second call while ready is ignored, so release must run before reinitializing.
        if ((readyFlag as AtomicBoolean).get()) {
            Log.e("SurfaceManager", "already ready, ignored")
            return
        }
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
            throw RuntimeException("unable to get EGL14 display")
        }
        val version = IntArray(2)
        // The major version is written to index 0 and the minor version to index 1.
        if (!EGL14.eglInitialize(eglDisplay as EGLDisplay?, version, 0, version, 1)) {
            throw RuntimeException("unable to initialize EGL14")
        }

        var configAttribList: IntArray
        // Every branch builds the same list holding only EGL_NONE, so config selection is
        // unconstrained and configs[0] is whatever eglChooseConfig returns first.
        if (c == null && s == null) {
            configAttribList = intArrayOf(EGL14.EGL_NONE)
        } else if (c == null) {
            configAttribList = intArrayOf(EGL14.EGL_NONE)
        } else if (s == null) {
            configAttribList = intArrayOf(EGL14.EGL_NONE)
        } else {
            configAttribList = intArrayOf(EGL14.EGL_NONE)
        }

        var configs = arrayOfNulls<EGLConfig>(1)
        var numConfigs = IntArray(1)
        EGL14.eglChooseConfig(
            eglDisplay as EGLDisplay?, configAttribList, 0,
            configs, 0, configs.size,
            numConfigs, 0
        )
        val EGL_CONTEXT_CLIENT_VERSION = 0x3098
        val contextAttribs = intArrayOf(
            EGL_CONTEXT_CLIENT_VERSION, 2,
            EGL14.EGL_NONE
        )
        // Requests an OpenGL ES 2 context. It shares objects with c when c is given, and with no
        // context otherwise.
        eglContext = EGL14.eglCreateContext(
            eglDisplay as EGLDisplay?, configs[0], c
                ?: EGL14.EGL_NO_CONTEXT, contextAttribs, 0
        )

        // Without an output Surface, an offscreen pbuffer of width by height is made. Otherwise a
        // window surface is made on s.
        if (s == null) {
            val surfaceAttribs = intArrayOf(
                EGL14.EGL_WIDTH, width,
                EGL14.EGL_HEIGHT, height,
                EGL14.EGL_NONE
            )
            eglSurface = EGL14.eglCreatePbufferSurface(eglDisplay as EGLDisplay?, configs[0], surfaceAttribs, 0)
        } else {
            val surfaceAttribs = intArrayOf(
                EGL14.EGL_NONE
            )
            eglSurface = EGL14.eglCreateWindowSurface(eglDisplay as EGLDisplay?, configs[0], s, surfaceAttribs, 0)
        }
        (readyFlag as AtomicBoolean).set(true)
        Log.i("SurfaceManager", "GL initialized")
    }

    /**
     * Removal happens under the lock and must find the call. Promotion runs after the lock is
     * released so the freed slot is filled at once.
     */
    fun finishCall(calls: ArrayDeque<Any?>, call: Any?) {
        synchronized(this) {
            if (!calls.remove(call)) {
                throw AssertionError("Call wasn't in-flight!")
            }
        }
        promoteAsyncCalls()
    }

    fun finishAsyncCall(call: AsyncCall) {
        // The host count is decremented before promotion, so a call waiting on the same host can
        // start in this same pass.
        call.callsPerHost.decrementAndGet()
        finishCall(eglDisplay as ArrayDeque<Any?>, call)
    }

    /**
     * Looks up an existing wrapper by identity. A miss creates a wrapper and caches it, so the
     * list keeps every mode ever wrapped.
     */
    fun getActionModeWrapper(callback: SupportActionMode): ActionModeWrapper {
        val wrappers = eglDisplay as ArrayList<ActionModeWrapper?>
        val size = wrappers.size
        for (i in 0 until size) {
            val mode = wrappers[i]
            if (mode != null && mode.wrappedObject === callback) {
                return mode
            }
        }

        val mode = ActionModeWrapper(eglSurface as Context, callback)
        wrappers.add(mode)
        return mode
    }

    fun getSurfaceTexture2(): SurfaceTexture {
        // Only valid on an instance built with kind 6.
        return (eglContext as TextureRenderer).surfaceTexture
    }
}
