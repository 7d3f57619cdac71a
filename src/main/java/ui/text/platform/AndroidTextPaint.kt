/*
 * Extends the platform TextPaint so text styling can be applied again and again while the platform
 * paint is touched only when a value really changes. Each setter compares its argument with a
 * cached copy and returns early when they are equal. Brush and solid color share state. Applying a
 * color drops the cached shader brush, and applying a shader brush drops the cached color, so
 * switching between them always reapplies. The paint wrapper is created on first use and reused
 * afterwards.
 */
package ui.text.platform

import a.a_2
import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import d3.TextDecoration
import o1.Size
import p1.Brush
import p1.Color
import p1.ColorKt
import p1.Shadow
import p1.ShaderBrush
import p1.SolidColor
import r1.DrawStyle
import r1.Fill
import r1.Stroke
import w0.State
import w0.x_2
import x4.AndroidPaint

class AndroidTextPaint(
    flags: Int
) : TextPaint(flags) {
    /**
     * Last decoration applied. It is compared by equality, so repeated calls with the same value
     * skip the platform flag updates.
     */
    private var textDecoration: TextDecoration? = null

    internal var platformPaint: AndroidPaint? = null
    /**
     * Builds the wrapper around this paint on the first call. Every later call returns that same
     * instance.
     */
    fun getPlatformPaint(): AndroidPaint {
        return this.platformPaint ?: AndroidPaint(this).also {
            platformPaint = it
        }
    }

    private var shaderState: State<*>? = null
    private var brush: Brush? = null
    /**
     * Size the current shader was built for. Together with brush, it decides whether the shader
     * state must be rebuilt.
     */
    private var shaderSize: Size? = null

    internal var shadow: Shadow? = null

    var hinting: Int = 0
        set(value) {
            // Equal values return early, so the wrapper is only called on a change.
            if (value == field) {
                return
            }
            getPlatformPaint().h(value)
            field = value
        }

    /*
    * Brush or paint and alpha.
    * If the brush is a SolidColor then we can avoid Shader creation and use Color.
    */
    fun setBrush(brush: Brush?, p: Long, alpha: Float) {
        // Null clears the whole brush cache and removes the shader, but leaves the paint's current
        // color as it is.
        if (brush == null) {
            this.shaderState = null
            this.brush = null
            this.shaderSize = null
            setShader(null as Shader?)
        } else if (brush is SolidColor) {
            // Solid colors skip shader creation. The color passed on is derived from both alpha
            // and the brush color.
            setColor2(a_2.D(alpha, brush.a))
        } else if (brush is ShaderBrush) {
            // For example, the same brush at the same cached size skips this block and reuses the
            // existing shader state. A different brush or a different size rebuilds it.
            if (this.brush != brush || shaderSize == null || !Size.b(shaderSize!!.a, p)) {
                // If shader has to be updated (Size or Brush changed)
                // 9205357640488583168L is the packed value of an unspecified size
                if (p != 9205357640488583168L) {
                    // An unspecified size leaves the previous brush, size and state untouched, so
                    // the old shader, if any, is still applied below.
                    this.brush = brush
                    this.shaderSize = Size(p)
                    this.shaderState = x_2.q(
                        SwitchSupplier(
                            brush,
                            p
                        )
                    )
                }
            }

            // This is null when no shader state has been built yet, for example when the first
            // shader brush arrived with an unspecified size.
            val shader = shaderState?.value
            getPlatformPaint().m(shader as Shader?)
            // Clearing the cached color forces the next setColor2 call to apply its color, even if
            // it equals the color set before the shader.
            this.color = null
            k_2.b(this, alpha)
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    private var color: Color? = null
    /*
    * Solid color; drops any brush shader. 0x10L is the unspecified color.
    */
    fun setColor2(color: Long) {
        val thisColor = this.color
        // Reapplies only when no color is cached or the new packed color differs from the cached
        // one. An unspecified color changes nothing, not even the cache.
        if (thisColor == null || (!Color.c(thisColor.a, color))) {
            if (color != 0x10L) {
                val thisColor = Color(color)
                this.color = thisColor
                setColor(ColorKt.w(color))
                // Dropping the brush cache means a later shader brush is rebuilt, even if it
                // equals the previous one.
                this.shaderState = null
                this.brush = null
                this.shaderSize = null
                setShader(null as Shader?)
            }
        }
    }

    private var drawStyle: DrawStyle? = null
    /*
    * Paint style. Fill and Stroke are supported.
    * For strokes, width, miter, join and cap are applied through [AndroidPaint].
    */
    fun setDrawStyle(drawStyle: DrawStyle?) {
        // Null leaves the current style unchanged.
        if (drawStyle == null) {
            return
        }

        if (
            this.drawStyle != drawStyle
        ) {
            this.drawStyle = drawStyle
            if (drawStyle == Fill.a) {
                this.style = Paint.Style.FILL
            } else if (drawStyle is Stroke) {
                getPlatformPaint().q(1)
                getPlatformPaint().p(drawStyle.a)
                (getPlatformPaint().c as Paint).strokeMiter = drawStyle.b
                getPlatformPaint().o(drawStyle.d)
                getPlatformPaint().n(drawStyle.c)
                (getPlatformPaint().c as Paint).pathEffect = null
            } else {
                throw NoWhenBranchMatchedException()
            }
        }
    }

    fun setShadow(shadow: Shadow?) {
        if (shadow == null) {
            return
        }
        val newShadow = shadow

        if (this.shadow != newShadow) {
            this.shadow = newShadow
            // A shadow equal to Shadow.d removes the layer. Otherwise a zero blur radius is raised
            // to Float.MIN_VALUE, because the platform removes the shadow layer when the radius is
            // 0; this way a sharp shadow still draws.
            if (newShadow == Shadow.d) {
                clearShadowLayer()
            } else {
                // The offset packs x in the high 32 bits and y in the low 32 bits
                setShadowLayer(
                    if (shadow.c == 0f) Float.MIN_VALUE else shadow.c,
                    Float.fromBits((newShadow.b shr 32).toInt()),
                    Float.fromBits((newShadow.b and 0xffffffffL).toInt()),
                    ColorKt.w(newShadow.a)
                )
            }
        }
    }

    fun setTextDecoration(textDecoration: TextDecoration?) {
        if (textDecoration == null) {
            return
        }
        if (this.textDecoration != textDecoration) {
            this.textDecoration = textDecoration
            // Bit 1 marks underline and bit 2 marks line-through. For example, a = 3 turns both
            // on, and a = 2 turns on only strike-through.
            val hasUnderline = textDecoration.a and 1 == 1
            isUnderlineText = hasUnderline
            val hasLineThrough = textDecoration.a and 2 == 2
            isStrikeThruText = hasLineThrough
        }
    }
}
