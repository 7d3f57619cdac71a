package com.jaldatro.safetyai_android.launcher

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.text.StaticLayout
import android.text.TextPaint
import android.view.Gravity
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.Toast
import com.jaldatro.safetyai_android.app.MainActivity
import com.jaldatro.safetyai_android.host.CameraApp
import com.jaldatro.safetyai_android.host.HostRunner
import com.jaldatro.safetyai_android.host.Phone
import com.jaldatro.safetyai_android.host.Services
import com.jaldatro.safetyai_android.host.SftpStandIn
import com.jaldatro.safetyai_android.host.Speech
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.awt.BorderLayout
import java.awt.KeyboardFocusManager
import java.awt.event.KeyAdapter
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.awt.image.BufferedImage
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.swing.ImageIcon
import javax.swing.JFrame
import javax.swing.JLabel
import javax.swing.SwingUtilities
import java.awt.event.KeyEvent as AwtKey

/**
 * The host's part of a phone, nothing of the app's: Robolectric creates the app's Application (from the
 * manifest) and starts MainActivity; all the app's windows (activity, dialogs, sheets, popups) and its latest toast
 * are drawn into a Swing window, mouse presses, drags and releases become touch events of the window they start on
 * and typed keys become key events of the top window; F8 is the phone's PTT side key. With -Dapp.png=FILE it writes the screen to a PNG
 * after -Dapp.seconds (default 3) and stops. The phone is online; -Dapp.server=host:port (default 127.0.0.1:8443, the
 * stand-in backend) is the server setting the login screen's server dialog would write.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-mdpi")
class AppWindow {
    private sealed interface Input
    private data class Touch(val action: Int, val x: Float, val y: Float) : Input
    private data class Key(val events: List<KeyEvent>) : Input
    private data class Window(val view: View, val params: WindowManager.LayoutParams, val at: Rect)
    private var toasts = 0
    private var toastUntil = 0L

    @Test
    fun run() {
        // Unpaused, each vsync moves the clock on and runs at once, so an endless animation keeps idle() busy forever;
        // paused, a frame comes when the loop moves the clock past the next vsync.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        SftpStandIn.use(activity)
        Phone.online(activity)
        Phone.devices(activity)
        Phone.useServer(activity)
        looper.idleFor(Duration.ofMillis(100))
        val png = System.getProperty("app.png")
        val seconds = System.getProperty("app.seconds", if (png != null) "3" else "86400").toLong()
        val end = System.currentTimeMillis() + seconds * 1000
        if (png != null) {
            while (System.currentTimeMillis() < end) looper.idleFor(Duration.ofMillis(100))
            val out = File(png).absoluteFile
            out.parentFile?.mkdirs()
            FileOutputStream(out).use { snapshot(activity).compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("wrote $out")
            return
        }
        val inputs = LinkedBlockingQueue<Input>()
        val keys = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD)
        val label = JLabel(null, null, JLabel.LEADING).apply { verticalAlignment = JLabel.TOP }
        val shade = NotificationShade(activity)
        val prompt = PermissionPrompt(activity)
        val installer = InstallPrompt(activity)
        lateinit var frame: JFrame
        SwingUtilities.invokeAndWait {
            frame = JFrame("Safety AI")
            val mouse = object : MouseAdapter() {
                override fun mousePressed(e: MouseEvent) { inputs.add(Touch(MotionEvent.ACTION_DOWN, e.x.toFloat(), e.y.toFloat())) }
                override fun mouseDragged(e: MouseEvent) { inputs.add(Touch(MotionEvent.ACTION_MOVE, e.x.toFloat(), e.y.toFloat())) }
                override fun mouseReleased(e: MouseEvent) { inputs.add(Touch(MotionEvent.ACTION_UP, e.x.toFloat(), e.y.toFloat())) }
            }
            label.addMouseListener(mouse)
            label.addMouseMotionListener(mouse)
            frame.addKeyListener(object : KeyAdapter() {
                override fun keyTyped(e: AwtKey) {
                    val c = e.keyChar
                    if (c.code >= 32 && c.code != 127) keys.getEvents(charArrayOf(c))?.let { inputs.add(Key(it.toList())) }
                }
                var sideHeld = false
                override fun keyPressed(e: AwtKey) {
                    if (e.keyCode == SIDE_KEY) { if (!sideHeld) { sideHeld = true; inputs.add(side(KeyEvent.ACTION_DOWN)) }; return }
                    val code = when (e.keyCode) {
                        AwtKey.VK_BACK_SPACE -> KeyEvent.KEYCODE_DEL
                        AwtKey.VK_ENTER -> KeyEvent.KEYCODE_ENTER
                        AwtKey.VK_TAB -> KeyEvent.KEYCODE_TAB
                        AwtKey.VK_ESCAPE -> KeyEvent.KEYCODE_BACK
                        AwtKey.VK_LEFT -> KeyEvent.KEYCODE_DPAD_LEFT
                        AwtKey.VK_RIGHT -> KeyEvent.KEYCODE_DPAD_RIGHT
                        AwtKey.VK_UP -> KeyEvent.KEYCODE_DPAD_UP
                        AwtKey.VK_DOWN -> KeyEvent.KEYCODE_DPAD_DOWN
                        else -> return
                    }
                    val t = SystemClock.uptimeMillis()
                    inputs.add(Key(listOf(KeyEvent(t, t, KeyEvent.ACTION_DOWN, code, 0), KeyEvent(t, t, KeyEvent.ACTION_UP, code, 0))))
                }
                override fun keyReleased(e: AwtKey) {
                    if (e.keyCode == SIDE_KEY && sideHeld) { sideHeld = false; inputs.add(side(KeyEvent.ACTION_UP)) }
                }
            })
            // typed keys go to the app even when a button of the side panels has the focus
            KeyboardFocusManager.getCurrentKeyboardFocusManager().let { kfm -> kfm.addKeyEventDispatcher { kfm.redispatchEvent(frame, it); true } }
            frame.contentPane.add(label, BorderLayout.CENTER)
            frame.contentPane.add(shade.component, BorderLayout.EAST)
            frame.contentPane.add(javax.swing.Box.createVerticalBox().apply { add(prompt.component); add(installer.component) }, BorderLayout.SOUTH)
            frame.defaultCloseOperation = JFrame.DISPOSE_ON_CLOSE
            label.icon = ImageIcon(image(snapshot(activity)))
            frame.pack()
            frame.isVisible = true
        }
        var downAt = 0L
        var touched = windows(activity).last()
        while (System.currentTimeMillis() < end && frame.isDisplayable) {
            when (val input = inputs.poll(50, TimeUnit.MILLISECONDS)) {
                is Touch -> {
                    val now = SystemClock.uptimeMillis()
                    if (input.action == MotionEvent.ACTION_DOWN) { downAt = now; touched = windows(activity).last() }
                    val event = MotionEvent.obtain(downAt, now, input.action, input.x - touched.at.left, input.y - touched.at.top, 0)
                    touched.view.dispatchTouchEvent(event)
                    event.recycle()
                }
                is Key -> windows(activity).last().view.let { top -> input.events.forEach { top.dispatchKeyEvent(it) } }
                null -> {}
            }
            looper.idleFor(Duration.ofMillis(50))
            Services.run(activity.application)
            shade.poll()
            prompt.poll()
            installer.poll()
            CameraApp.poll(activity)
            Speech.poll()
            if (inputs.isEmpty()) {
                val img = image(snapshot(activity))
                SwingUtilities.invokeLater { label.icon = ImageIcon(img) }
            }
        }
        SwingUtilities.invokeAndWait { frame.dispose() }
    }

    /** The phone's PTT side key (key code 0x3F7, one of MainActivity's PTT keys), F8 on the keyboard: held, it is down (once, not repeated); let go, it is up. */
    private fun side(action: Int) = SystemClock.uptimeMillis().let { Key(listOf(KeyEvent(it, it, action, 0x3F7, 0))) }
    private val SIDE_KEY = AwtKey.VK_F8

    /** The app's windows, bottom first (WindowManagerGlobal's roots), each placed on the screen as its params say. */
    private fun windows(context: Context): List<Window> {
        val screen = context.resources.displayMetrics.let { Rect(0, 0, it.widthPixels, it.heightPixels) }
        val global = WindowManagerGlobal.getInstance()
        val views = ReflectionHelpers.getField<List<View>>(global, "mViews")
        val params = ReflectionHelpers.getField<List<WindowManager.LayoutParams>>(global, "mParams")
        return views.indices.filter { views[it].visibility == View.VISIBLE }.map { i ->
            val at = Rect()
            Gravity.apply(params[i].gravity, views[i].width, views[i].height, screen, params[i].x, params[i].y, at, View.LAYOUT_DIRECTION_LTR)
            Window(views[i], params[i], at)
        }
    }

    /** The screen: the windows stacked, what is under a FLAG_DIM_BEHIND one dimmed, and the latest toast for its duration. */
    private fun snapshot(context: Context): Bitmap {
        val metrics = context.resources.displayMetrics
        val bmp = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        for (w in windows(context)) {
            if (w.params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb(w.params.dimAmount, 0f, 0f, 0f))
            canvas.save()
            canvas.translate(w.at.left.toFloat(), w.at.top.toFloat())
            w.view.draw(canvas)
            canvas.restore()
        }
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount()
            toastUntil = System.currentTimeMillis() + if (ShadowToast.getLatestToast().duration == Toast.LENGTH_LONG) 3500 else 2000
        }
        val text = ShadowToast.getTextOfLatestToast()
        if (text != null && System.currentTimeMillis() < toastUntil && !shadowOf(ShadowToast.getLatestToast()).isCancelled) {
            val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textSize = 14 * metrics.density }
            val pad = 16 * metrics.density
            val width = minOf(StaticLayout.getDesiredWidth(text, paint), bmp.width - 6 * pad).toInt() + 1
            val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, width).build()
            val left = (bmp.width - width) / 2f
            val top = bmp.height - 4 * pad - layout.height
            canvas.drawRoundRect(RectF(left - pad, top - pad / 2, left + width + pad, top + layout.height + pad / 2), pad, pad, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(0.85f, 0.2f, 0.2f, 0.2f) })
            canvas.save()
            canvas.translate(left, top)
            layout.draw(canvas)
            canvas.restore()
        }
        return bmp
    }

    private fun image(bmp: Bitmap): BufferedImage {
        val px = IntArray(bmp.width * bmp.height)
        bmp.getPixels(px, 0, bmp.width, 0, 0, bmp.width, bmp.height)
        return BufferedImage(bmp.width, bmp.height, BufferedImage.TYPE_INT_ARGB).apply { setRGB(0, 0, width, height, px, 0, width) }
    }
}

/** Swing's fonts here may have no Hangul: the shade and the prompt use the Korean face of Robolectric's CJK font. */
internal val hangul: java.awt.Font by lazy {
    AppWindow::class.java.getResourceAsStream("/fonts/NotoSansCJK-Regular.ttc")!!.use { java.awt.Font.createFonts(it) }.first { it.family.startsWith("Noto Sans CJK KR") }
        .also { java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(it) } // HTML labels find it by name
}

/** Runs [AppWindow] outside `mvn test`: `main` is the README's start command. */
object Launch {
    @JvmStatic
    fun main(args: Array<String>) {
        if (System.getProperty("app.png") == null) {
            // Robolectric sets java.awt.headless=true; ask for a display before it does.
            System.setProperty("java.awt.headless", "false")
            check(!java.awt.GraphicsEnvironment.isHeadless()) { "no display: start Xvfb and set DISPLAY" }
            java.awt.Toolkit.getDefaultToolkit()
        }
        val result = org.junit.runner.JUnitCore.runClasses(AppWindow::class.java)
        result.failures.forEach { println(it.trace) }
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }
}
