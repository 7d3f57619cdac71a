/*
 * Mirrors the app's posted notifications into a Swing side panel and carries clicks back to the
 * app. Each poll, on the main thread, first runs the clicks queued since the last poll and then
 * reads the active notifications. It rebuilds the rows only when the list of keys and post times
 * has changed. Swing listeners never touch the app: they only add lambdas to a shared queue, which
 * the next poll drains.
 */
package com.jaldatro.safetyai_android.launcher

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.service.notification.StatusBarNotification
import com.jaldatro.safetyai_android.host.Phone
import java.awt.BorderLayout
import java.awt.Color
import java.awt.Dimension
import java.awt.FlowLayout
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.util.concurrent.ConcurrentLinkedQueue
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.SwingUtilities

/**
 * The window's notification shade: the notifications the app posted, newest first, each with its title and text (in the
 * phone's own CJK font) and its action buttons. A click is a phone's tap ([Phone.tap]) and a button sends its action's intent.
 */
class NotificationShade(private val activity: Activity) {
    private val manager = activity.getSystemService(NotificationManager::class.java)!!
    /**
     * Filled by Swing listeners on the event thread and drained by poll on the main thread, so it
     * has to be a concurrent queue.
     */
    private val taps = ConcurrentLinkedQueue<() -> Unit>()
    /**
     * The key and post time of each row last built, newest first; a repost with a new post time
     * counts as a change.
     */
    private var shown: List<Pair<String, Long>> = emptyList()
    private val textFont = hangul.deriveFont(12f)
    private val list = JPanel().apply { layout = BoxLayout(this, BoxLayout.Y_AXIS) }
    /**
     * The list sits at NORTH so the rows keep their own height at the top instead of being
     * stretched over the panel.
     */
    val component: JComponent = JScrollPane(JPanel(BorderLayout()).apply { add(list, BorderLayout.NORTH) },
        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER).apply {
        // A height of 0 leaves the height to the frame's layout; only the 220 px width is asked
        // for.
        preferredSize = Dimension(220, 0)
        isFocusable = false
        verticalScrollBar.isFocusable = false
    }

    /** On the main thread: sends the intents of the clicked notifications and shows the posted ones. */
    fun poll() {
        // Runs every queued click before reading the notifications, so a tap that cancels a
        // notification already shows in this poll's list.
        while (true) (taps.poll() ?: break)()
        // Newest post time first; notifications posted in the same millisecond fall back to the
        // higher id first.
        val posted = manager.activeNotifications.sortedWith(compareByDescending<StatusBarNotification> { it.postTime }.thenByDescending { it.id })
        val now = posted.map { it.key to it.postTime }
        if (now == shown) return
        shown = now
        // Titles, texts and intents are read here on the main thread; the Swing side only gets
        // strings and lambdas.
        val rows = posted.map { sbn ->
            val extras = sbn.notification.extras
            // A notification without actions gives an empty list, and so no button row.
            val actions = sbn.notification.actions.orEmpty().map { it.title.toString() to { Phone.send(activity, it.actionIntent) } }
            Triple("${extras.getCharSequence(Notification.EXTRA_TITLE) ?: ""}\n${extras.getCharSequence(Notification.EXTRA_TEXT) ?: ""}", { Phone.tap(activity, sbn) }, actions)
        }
        SwingUtilities.invokeLater {
            list.removeAll()
            rows.forEach { (text, tap, actions) -> list.add(row(text, tap, actions)) }
            list.revalidate()
            list.repaint()
        }
    }

    private fun row(text: String, tap: () -> Unit, actions: List<Pair<String, () -> Unit>>) = JPanel(BorderLayout()).apply {
        border = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.LIGHT_GRAY),
            BorderFactory.createEmptyBorder(6, 8, 6, 8))
        // The & is escaped first so the later entities are not escaped twice; the first newline
        // closes the bold, so "A\nB" becomes a bold A, a line break and B.
        val html = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replaceFirst("\n", "</b><br>")
        // The fixed body width makes the HTML label wrap long text.
        add(JLabel("<html><body style='width:140px'><b>$html</body></html>").also { it.font = textFont }, BorderLayout.CENTER)
        addMouseListener(object : MouseAdapter() {
            // The click is only queued; the tap itself runs on the main thread at the next poll.
            override fun mouseClicked(e: MouseEvent) { taps.add(tap) }
        })
        if (actions.isNotEmpty()) add(JPanel(FlowLayout(FlowLayout.LEFT, 0, 2)).apply {
            actions.forEach { (title, send) -> add(JButton(title).apply { font = textFont; isFocusable = false; addActionListener { taps.add(send) } }) }
        }, BorderLayout.SOUTH)
    }
}
