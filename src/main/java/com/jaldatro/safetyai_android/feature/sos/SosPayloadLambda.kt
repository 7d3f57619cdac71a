package com.jaldatro.safetyai_android.feature.sos

import com.jaldatro.safetyai_android.core.mqtt.SosPayload
import p1.q_2
import app.ui.m7_2
import app.ui.r7_2
import app.ui.s7_2
import w0.p_2

/**
 * The single-argument constructor gives kind 1, which draws the column below. The two-argument one
 * gives kind 0, which delegates to SosScreens.SosPayloadContent.
 */
class SosPayloadLambda : Function2<p_2, Int, Unit> {
    @JvmField
    val kind: Int

    @JvmField
    val payload: SosPayload

    constructor(payload: SosPayload) {
        kind = 1
        this.payload = payload
    }

    constructor(payload: SosPayload, unused: Int) {
        kind = 0
        this.payload = payload
    }

    override fun invoke(composer: p_2, changed: Int) {
        when (kind) {
            0 -> SosScreens.SosPayloadContent(payload, composer, w0.x_2.E(1))
            else -> {
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Column showing the optional message followed by the location
                    val modifier = i1.o_2.a
                    val columnModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                    val measurePolicy = c0.x_2.a(c0.j_2.c, i1.c_2.x, composer, 48)
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = i1.a_2.c(columnModifier, composer)
                    val nodeFactory = h2.j_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    w0.x_2.B(measurePolicy, composer, h2.j_2.f)
                    w0.x_2.B(localMap, composer, h2.j_2.e)
                    val setCompositeHash = h2.j_2.g
                    if (composer.S || composer.P() != hashCode) {
                        u4.b_2.p(hashCode, composer, hashCode, setCompositeHash)
                    }
                    w0.x_2.B(materialized, composer, h2.j_2.d)
                    val message = payload.message
                    // The two branches pass different keys, 204758056 and 204758057, to
                    // composer.a0, so a null and a non-null message never share a key.
                    if (message == null) {
                        composer.a0(204758056)
                        composer.q(false)
                    } else {
                        composer.a0(204758057)
                        val messageColor = q_2.b(0.9f, q_2.e)
                        val messageStyle = (composer.j(s7_2.a) as r7_2).j
                        m7_2.b(message, null, messageColor, 0L, null, null, null, 0L, d3.k_2(3), 0L, 0, false, 0, 0,
                            messageStyle, composer, 384, 0, 65018)
                        // The 8 spacing sits inside the message branch, so a null message leaves
                        // no gap above the location line.
                        ag.b_2.v(modifier, 8, composer, false)
                    }
                    // Both coordinates are inserted unformatted through string templates. For
                    // example, 37.5 and 127.0 appear as "37.5, 127.0" after the label.
                    m7_2.b("위치: ${payload.locationLat}, ${payload.locationLng}", null,
                        q_2.b(0.7f, q_2.e), 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.j(s7_2.a) as r7_2).l, composer, 384, 0, 65530)
                    composer.q(true)
                } else {
                    composer.V()
                }
            }
        }
    }
}
