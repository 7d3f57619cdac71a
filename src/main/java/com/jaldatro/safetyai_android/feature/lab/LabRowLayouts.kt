/*
 * Builds three kinds of lab list rows: a document row, a centered info block with an optional
 * action, and a record entry row made from a template's columns. Each function first folds its
 * `changed` argument and per-parameter checks into a `dirty` bitmask. It runs its body only when
 * that mask fails a skip test, and otherwise calls `V()`. Every nested row or column is set up
 * with the same writes through the shared `h2.j_2` setters, and each started node is later paired
 * with a `q(true)`. Each function ends by storing, on the scope from `composer.u()`, a lambda that
 * repeats the call with bit 1 of `changed` set.
 */
package com.jaldatro.safetyai_android.feature.lab

import androidx.compose.foundation.layout.LayoutWeightElement
import com.jaldatro.safetyai_android.data.remote.dto.LabDocumentResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabRecordEntryResponse
import java.util.ArrayList
import app.ui.m7_2
import app.ui.q4_2
import app.ui.r7_2
import app.ui.s2_2
import app.ui.s7_2
import theme.appColors
import w0.m2

/**
 * Holds no state except the two content fields; the row functions are static and take the
 * composer, `changed` flags and, for `LabInfoRow`, `defaults` as their last arguments.
 */
public object LabComposablesKt {
    // Contents of the action buttons in the document row and the record entry row.
    lateinit var documentActionContent: e1.c_2
    /**
     * Both fields are `lateinit` with no initializer here, so reading one before assignment throws
     * `UninitializedPropertyAccessException`. `LabDocumentRow` reads `documentActionContent` on
     * every full pass, while `LabRecordEntryRow` reads `recordActionContent` only when
     * `showAction` is true.
     */
    lateinit var recordActionContent: e1.c_2

    /**
     * Lays out a leading icon, a weighted column with title and meta line, a downloaded or
     * online-only icon, and the open action in one row. `onOpen` is handed to the action call as
     * is, so this function never invokes it itself.
     */
    @JvmStatic
    fun LabDocumentRow(item: LabDocumentItem, onOpen: we.a_2, composer: w0.p_2, changed: Int) {
        composer.c0(-87258655)
        // Bit 4 or 2 records the check on `item` and 32 or 16 the check on `onOpen`; for example,
        // with `changed` = 0 and both checks false, `dirty` = 0 | 2 | 16 = 18.
        val dirty = changed or (if (composer.f(item)) 4 else 2) or (if (composer.h(onOpen)) 32 else 16)
        // 0x13 keeps bits 1, 2 and 16, and the second argument is false only when those equal 18
        // (2 from item, 16 from onOpen, bit 1 clear). Any other mix passes true, such as `changed`
        // = 1 from the restart lambda giving 19. The else branch calls `V()` instead of the body.
        if (composer.S(dirty and 1, (dirty and 0x13) != 18)) {
            val document: LabDocumentResponse = item.document
            // Every modifier chain in this function starts from this same base value, so the size
            // and padding calls below build fresh chains rather than stacking onto `rowModifier`.
            val modifier = i1.o_2.a
            val rowModifier = androidx.compose.foundation.layout.c_2.e(
                androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), 16f, 0.0f, 2
                ), 64f
            )
            val verticalCenter = i1.c_2.u
            val rowPolicy = c0.s1_2.a(c0.j_2.a, verticalCenter, composer, 48)
            // `keyHash` is read before `e0()` and compared after the policy and locals are
            // written. The `g` setter then runs on the first pass (`S` true) or whenever `P()` no
            // longer matches it.
            val keyHash = composer.T.hashCode()
            val locals = composer.l()
            val materialized = i1.a_2.c(rowModifier, composer)
            val factory = h2.j_2.b
            composer.e0()
            // Exactly one of `k(factory)` or `o0()` runs for this node, chosen by `S`; the
            // `q(true)` after the action call is the matching end for this row.
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.o0()
            }
            val setPolicy = h2.j_2.f
            w0.x_2.B(rowPolicy, composer, setPolicy)
            val setLocals = h2.j_2.e
            w0.x_2.B(locals, composer, setLocals)
            val setKeyHash = h2.j_2.g
            if (composer.S || composer.P() != keyHash) {
                u4.b_2.p(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = h2.j_2.d
            w0.x_2.B(materialized, composer, setModifier)
            val leadingIcon = a.a_2.A()
            val colors = appColors
            s2_2.b(leadingIcon, null, androidx.compose.foundation.layout.c_2.k(modifier, 20f), colors.primary, composer, 432, 0)
            c0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, 12f), composer)
            if (!(1.0f > 0.0)) {
                val message = k0.i0_2.g("invalid weight ", 1.0f, "; must be greater than zero")
                throw IllegalArgumentException(message.toString())
            }
            // Weight 1.0 is positive and below `Float.MAX_VALUE`, so it is used unchanged with
            // fill set to true. The column therefore takes the row width left over by the
            // fixed-size icons, spacers and action.
            val weightElement = LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true)
            val columnPolicy = c0.x_2.a(c0.j_2.c, i1.c_2.w, composer, 0)
            val columnKeyHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnModifier = i1.a_2.c(weightElement, composer)
            composer.e0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.o0()
            }
            w0.x_2.B(columnPolicy, composer, setPolicy)
            w0.x_2.B(columnLocals, composer, setLocals)
            if (composer.S || composer.P() != columnKeyHash) {
                u4.b_2.p(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            w0.x_2.B(columnModifier, composer, setModifier)
            val title = document.title
            val typographyLocal: m2 = s7_2.a
            val titleStyle = (composer.j(typographyLocal) as r7_2).j
            m7_2.b(title, null, 0L, 0L, null, w2.t_2.p, null, 0L, null, 0L, 2, false, 1, 0, titleStyle, composer, 196608, 3120, 55262)
            // Meta line: page count and revision, blank parts left out.
            val pageCount = document.pageCount
            // `pagesText` stays null when `pageCount` is null; otherwise the count goes through
            // `toInt()` before being formatted with the fixed suffix string.
            val pagesText = if (pageCount != null) u4.b_2.g(pageCount.toInt(), "\ucabd") else null
            val revision = document.revision
            // A revision is passed only when it is non-null and `j0` returns false for it, leaving
            // null in that slot otherwise. The resulting text is checked with `j0` again below, so
            // a meta string for which `j0` returns true draws nothing.
            val meta = ie.p_2.z0(
                ie.n_2.Z(arrayOf(pagesText, if (revision != null && !ef.h_2.j0(revision)) revision else null)),
                " \u00b7 ", null, null, null, 62
            )
            // The two branches open with different key numbers and share the `q(false)` after the
            // if, so the same number of start and end calls runs either way.
            if (!ef.h_2.j0(meta)) {
                composer.a0(-263972610)
                val metaStyle = (composer.j(typographyLocal) as r7_2).n
                m7_2.b(meta, null, colors.textSecondary, c8.a0_2.B(12), null, null, null, 0L, null, 0L, 0, false, 0, 0, metaStyle, composer, 3072, 0,
                    65522)
            } else {
                composer.a0(-269543589)
            }
            // `q(false)` pairs with whichever meta branch's `a0` ran, and `q(true)` pairs with the
            // weighted column's `e0()`, leaving the row open for the status icon and action.
            composer.q(false)
            composer.q(true)
            // Marks whether the document is kept on the device or only available online.
            if (item.isDownloaded) {
                composer.a0(-1036644185)
                // The DownloadDone vector is built only by the first call that finds `bg.d_2.d`
                // null and is stored back there. Later rows and passes reuse the same built icon
                // instead of rebuilding its two paths.
                var downloadDoneIcon = bg.d_2.d
                if (downloadDoneIcon == null) {
                    val builder = v1.e_2("Filled.DownloadDone", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillColor = p1.q_2.b
                    val fill = p1.k0_2(fillColor)
                    // Two separate paths share the builder and fill color, this one and the one
                    // below; both are added to `builder` before `b()` is called.
                    val checkPath = ArrayList<Any>(32)
                    checkPath.add(v1.n_2(20.13f, 5.41f))
                    checkPath.add(v1.u_2(-1.41f, -1.41f))
                    checkPath.add(v1.u_2(-9.19f, 9.19f))
                    checkPath.add(v1.u_2(-4.25f, -4.24f))
                    checkPath.add(v1.u_2(-1.41f, 1.41f))
                    checkPath.add(v1.u_2(5.66f, 5.66f))
                    // The same close command object is appended to both paths.
                    val close = v1.j_2.c
                    checkPath.add(close)
                    v1.e_2.a(builder, checkPath, 0, fill)
                    val baseFill = p1.k0_2(fillColor)
                    val basePath = ArrayList<Any>(32)
                    basePath.add(v1.n_2(5.0f, 18.0f))
                    basePath.add(v1.t_2(14.0f))
                    basePath.add(v1.z_2(2.0f))
                    basePath.add(v1.t_2(-14.0f))
                    basePath.add(close)
                    v1.e_2.a(builder, basePath, 0, baseFill)
                    downloadDoneIcon = builder.b()
                    bg.d_2.d = downloadDoneIcon
                }
                val downloadedTint = colors.success
                s2_2.b(downloadDoneIcon, "\ubc1b\uc544\ub460", androidx.compose.foundation.layout.c_2.k(modifier, 18f), downloadedTint, composer, 432, 0)
                composer.q(false)
            } else {
                composer.a0(-1036449722)
                // Same build-once caching as the downloaded icon, keyed on `lg.h_2.f`. Here a
                // single path is produced through the `i0_2.o` path builder instead of explicit
                // command lists.
                var cloudIcon = lg.h_2.f
                if (cloudIcon == null) {
                    val builder = v1.e_2("Filled.CloudQueue", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = p1.k0_2(p1.q_2.b)
                    val path = k0.i0_2.o(19.35f, 10.04f)
                    path.i(18.67f, 6.59f, 15.64f, 4.0f, 12.0f, 4.0f)
                    path.i(9.11f, 4.0f, 6.6f, 5.64f, 5.35f, 8.04f)
                    path.i(2.34f, 8.36f, 0.0f, 10.91f, 0.0f, 14.0f)
                    path.j(0.0f, 3.31f, 2.69f, 6.0f, 6.0f, 6.0f)
                    path.m(13.0f)
                    path.j(2.76f, 0.0f, 5.0f, -2.24f, 5.0f, -5.0f)
                    path.j(0.0f, -2.64f, -2.05f, -4.78f, -4.65f, -4.96f)
                    path.h()
                    path.p(19.0f, 18.0f)
                    path.l(6.0f)
                    path.j(-2.21f, 0.0f, -4.0f, -1.79f, -4.0f, -4.0f)
                    path.r(1.79f, -4.0f, 4.0f, -4.0f)
                    path.m(0.71f)
                    path.i(7.37f, 7.69f, 9.48f, 6.0f, 12.0f, 6.0f)
                    path.j(3.04f, 0.0f, 5.5f, 2.46f, 5.5f, 5.5f)
                    path.t(0.5f)
                    path.l(19.0f)
                    path.j(1.66f, 0.0f, 3.0f, 1.34f, 3.0f, 3.0f)
                    path.r(-1.34f, 3.0f, -3.0f, 3.0f)
                    path.h()
                    v1.e_2.a(builder, path.b, 0, fill)
                    cloudIcon = builder.b()
                    lg.h_2.f = cloudIcon
                }
                // The `textTertiary` tint sets the online-only state apart from the success-tinted
                // downloaded icon.
                val onlineOnlyTint = colors.textTertiary
                s2_2.b(cloudIcon, "\uc628\ub77c\uc778\uc5d0\uc11c\ub9cc", androidx.compose.foundation.layout.c_2.k(modifier, 18f), onlineOnlyTint,
                    composer, 432, 0)
                composer.q(false)
            }
            c0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, 8f), composer)
            // `(dirty shr 3) and 0xe` moves onOpen's flag down, so 32 becomes 4 and 16 becomes 2,
            // and 0x30000000 is added on top for the action call.
            q4_2.m(onOpen, null, false, null, null, null, documentActionContent, composer, ((dirty shr 3) and 0xe) or 0x30000000, 510)
            composer.q(true)
        } else {
            composer.V()
        }
        // The stored lambda repeats this call with the same `item` and `onOpen` and `changed or
        // 1`. With `changed` = 0 it passes 1, so bit 1 is set and the masked value can no longer
        // equal 18.
        val scope = composer.u()
        if (scope != null) {
            scope.d = { restartComposer: w0.p_2, _: Int ->
                LabDocumentRow(item, onOpen, restartComposer, changed or 1)
            }
        }
    }

    /**
     * Draws a centered column with an icon, title, message and, when `action` is non-null, an
     * action whose label and callback come from its `b` and `c` fields. Bit 4 of `defaults` makes
     * `action` count as null.
     */
    @JvmStatic
    fun LabInfoRow(title: String, message: String, action: he.j_2?, composer: w0.p_2, changed: Int, defaults: Int) {
        composer.c0(1568516470)
        val withMessage: Int
        // Only `message` is checked, and only when the caller left bits 16 and 32 clear; otherwise
        // the caller's flags are kept. `title` gets no check, so its bits come only from
        // `changed`.
        if ((changed and 0x30) == 0) {
            withMessage = changed or (if (composer.f(message)) 32 else 16)
        } else {
            withMessage = changed
        }
        val actionDefaulted = defaults and 4
        val dirty: Int
        var currentAction: he.j_2?
        if (actionDefaulted != 0) {
            dirty = withMessage or 0x180
            currentAction = action
        } else {
            currentAction = action
            dirty = withMessage or (if (composer.f(action)) 256 else 128)
        }
        // 0x93 keeps bits 1, 2, 16 and 128, and the second argument is false only when they equal
        // 146. Example: `changed` = 2 with both checks false gives 2 | 16 | 128 = 146.
        if (composer.S(dirty and 1, (dirty and 0x93) != 146)) {
            // The null replacement happens only inside the body, so on the skip path
            // `currentAction` still holds the passed argument.
            currentAction = if (actionDefaulted != 0) null else currentAction
            val centerHorizontally = i1.c_2.x
            val modifier = i1.o_2.a
            val paddedModifier = androidx.compose.foundation.layout.a_2.j(modifier, 32f)
            val columnPolicy = c0.x_2.a(c0.j_2.c, centerHorizontally, composer, 48)
            val keyHash = composer.T.hashCode()
            val locals = composer.l()
            val materialized = i1.a_2.c(paddedModifier, composer)
            val factory = h2.j_2.b
            composer.e0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.o0()
            }
            w0.x_2.B(columnPolicy, composer, h2.j_2.f)
            w0.x_2.B(locals, composer, h2.j_2.e)
            val setKeyHash = h2.j_2.g
            if (composer.S || composer.P() != keyHash) {
                u4.b_2.p(keyHash, composer, keyHash, setKeyHash)
            }
            w0.x_2.B(materialized, composer, h2.j_2.d)
            val icon = d8.s_2.A()
            val colors = appColors
            val iconTint = colors.textTertiary
            s2_2.b(icon, null, androidx.compose.foundation.layout.c_2.k(modifier, 44f), iconTint, composer, 432, 0)
            c0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, 14f), composer)
            val typographyLocal: m2 = s7_2.a
            val titleStyle = (composer.j(typographyLocal) as r7_2).h
            val titleWeight = w2.t_2.r
            m7_2.b(title, null, colors.textPrimary, 0L, null, titleWeight, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 196614, 0, 65498)
            c0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, 6f), composer)
            val messageStyle = (composer.j(typographyLocal) as r7_2).k
            // `(dirty shr 3) and 0xe` passes message's flag down: 32 becomes 4 and 16 becomes 2.
            m7_2.b(message, null, colors.textSecondary, 0L, null, null, null, 0L, d3.k_2(3), 0L, 0, false, 0, 0, messageStyle, composer,
                (dirty shr 3) and 0xe, 0, 65018)
            if (currentAction == null) {
                composer.a0(1924794317)
            } else {
                composer.a0(1924794318)
                // Both casts are unchecked against the field types, so a label that is not a
                // `String` or a callback that is not `we.a_2` throws `ClassCastException` here.
                val actionLabel = currentAction.b as String
                val onAction = currentAction.c as we.a_2
                c0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, 10f), composer)
                // `actionLabel` is captured by value in the content lambda built with its own key,
                // so the button shows the label read on this pass. 805306368 equals 0x30000000,
                // and no callback bits are passed down.
                q4_2.m(onAction, null, false, null, null, null,
                    e1.i_2.d(492793754, { _: Any?, contentComposer: w0.p_2, contentChanged: Int ->
                        if (contentComposer.S(contentChanged and 1, (contentChanged and 0x11) != 16)) {
                            m7_2.b(actionLabel, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, contentComposer, 0, 0,
                                131070)
                        } else {
                            contentComposer.V()
                        }
                    }, composer), composer,
                    805306368, 510)
            }
            composer.q(false)
            composer.q(true)
        } else {
            composer.V()
        }
        val scope = composer.u()
        if (scope != null) {
            // `finalAction` gives the lambda a stable value to capture. `defaults` is passed on
            // unchanged, so a defaulted action is turned to null again when the call repeats.
            val finalAction = currentAction
            scope.d = { restartComposer: w0.p_2, _: Int ->
                LabInfoRow(title, message, finalAction, restartComposer, changed or 1, defaults)
            }
        }
    }

    /**
     * Draws a column with a header row (index, date, author, optional action), followed by one
     * label-value line per template column. A line appears only when the column's value in
     * `entry.rowData` is present and `j0` returns false for its text.
     */
    @JvmStatic
    fun LabRecordEntryRow(template: LabRecordTemplate, entry: LabRecordEntryResponse, index: Int?, showAction: Boolean, onAction: we.a_2,
            composer: w0.p_2, changed: Int) {
        composer.c0(-1049339960)
        // The flags per parameter are 4/2 for `template`, 32/16 for `entry`, 256/128 for `index`,
        // 2048/1024 for `showAction` and 16384/8192 for `onAction`.
        val dirty = changed or (if (composer.h(template)) 4 else 2) or (if (composer.h(entry)) 32 else 16) or (if (composer.f(index)) 256 else 128) or
            (if (composer.g(showAction)) 2048 else 1024) or (if (composer.h(onAction)) 16384 else 8192)
        // 0x2493 is 9363, and the masked value must be 9362 = 2 + 16 + 128 + 1024 + 8192: every
        // parameter took the lower flag and bit 1 is clear.
        if (composer.S(dirty and 1, (dirty and 0x2493) != 9362)) {
            // A null `rowData` falls back to `ie.x_2.b`, so the column loop below reads from that
            // map instead of failing on null.
            val rowData: Map<*, *> = entry.rowData ?: ie.x_2.b
            val modifier = i1.o_2.a
            val paddedModifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), 16f,
                12f)
            val columnPolicy = c0.x_2.a(c0.j_2.c, i1.c_2.w, composer, 0)
            val keyHash = composer.T.hashCode()
            val locals = composer.l()
            val materialized = i1.a_2.c(paddedModifier, composer)
            val factory = h2.j_2.b
            composer.e0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.o0()
            }
            val setPolicy = h2.j_2.f
            w0.x_2.B(columnPolicy, composer, setPolicy)
            val setLocals = h2.j_2.e
            w0.x_2.B(locals, composer, setLocals)
            val setKeyHash = h2.j_2.g
            if (composer.S || composer.P() != keyHash) {
                u4.b_2.p(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = h2.j_2.d
            w0.x_2.B(materialized, composer, setModifier)
            // Header: index, entry date, author and the optional action.
            val verticalCenter = i1.c_2.u
            val headerPolicy = c0.s1_2.a(c0.j_2.a, verticalCenter, composer, 48)
            val headerKeyHash = composer.T.hashCode()
            val headerLocals = composer.l()
            val headerModifier = i1.a_2.c(modifier, composer)
            composer.e0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.o0()
            }
            w0.x_2.B(headerPolicy, composer, setPolicy)
            w0.x_2.B(headerLocals, composer, setLocals)
            if (composer.S || composer.P() != headerKeyHash) {
                u4.b_2.p(headerKeyHash, composer, headerKeyHash, setKeyHash)
            }
            w0.x_2.B(headerModifier, composer, setModifier)
            // A null index draws nothing in that slot, so the header starts with the date; both
            // branches still balance their `a0` with `q(false)`.
            if (index == null) {
                composer.a0(-940469689)
                composer.q(false)
            } else {
                composer.a0(-940469688)
                val indexText = index.toString()
                val indexStyle = (composer.j(s7_2.a) as r7_2).m
                val indexColor = appColors.textSecondary
                val indexWeight = w2.t_2.r
                m7_2.b(indexText, androidx.compose.foundation.layout.c_2.o(modifier, 24f), indexColor, 0L, null, indexWeight, null, 0L, null, 0L, 0,
                    false, 0, 0, indexStyle, composer, 196656, 0, 65496)
                composer.q(false)
            }
            // Falls back to the date part of the creation timestamp.
            var entryDate = entry.entryDate
            // Only a null `entryDate` triggers the fallback: `D0(10, createdAt)` is used when
            // `createdAt` exists. If that yields null, or `createdAt` is null, an empty string is
            // shown, so the date text is always drawn.
            if (entryDate == null) {
                val createdAt = entry.createdAt
                if (createdAt != null) {
                    entryDate = ef.h_2.D0(10, createdAt)
                } else {
                    entryDate = null
                }
                if (entryDate == null) {
                    entryDate = ""
                }
            }
            val typographyLocal: m2 = s7_2.a
            val dateStyle = (composer.j(typographyLocal) as r7_2).m
            val dateWeight = w2.t_2.r
            val colors = appColors
            m7_2.b(entryDate, null, colors.primary, 0L, null, dateWeight, null, 0L, null, 0L, 0, false, 0, 0, dateStyle, composer, 196608, 0, 65498)
            val rowScope = c0.w1_2.a
            c0.c_2.b(rowScope.a(1.0f, true), composer)
            var createdByName = entry.createdByName
            // A null name and a name for which `j0` returns true are both reduced to null, so the
            // author text is drawn only for other names.
            if (createdByName == null || ef.h_2.j0(createdByName)) {
                createdByName = null
            }
            if (createdByName == null) {
                composer.a0(-939809327)
                composer.q(false)
            } else {
                composer.a0(-939809326)
                val authorStyle = (composer.j(typographyLocal) as r7_2).n
                m7_2.b(createdByName, null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, authorStyle, composer, 0, 0,
                    65530)
                composer.q(false)
            }
            if (showAction) {
                composer.a0(-939575431)
                c0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, 6f), composer)
                // `(dirty shr 12) and 0xe` brings onAction's flag down: 16384 becomes 4 and 8192
                // becomes 2.
                q4_2.m(onAction, null, false, null, null, null, recordActionContent, composer, ((dirty shr 12) and 0xe) or 0x30000000, 510)
            } else {
                composer.a0(-950883456)
            }
            // `q(false)` pairs with the action branch's `a0`, and `q(true)` pairs with the header
            // row's `e0()`.
            composer.q(false)
            composer.q(true)
            c0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, 4f), composer)
            // One line per template column that has a non-blank value.
            composer.a0(-1999968798)
            for (column in template.columns) {
                // A missing key and a null value both skip the column. `continue` comes before
                // `e0()`, so a skipped column starts no node and every `e0()` in the loop keeps
                // its matching `q(true)`.
                val rawValue = rowData[column.key] ?: continue
                // `toString()` accepts any value type, so numbers and booleans in `rowData` show
                // in their string form and are then checked with `j0`.
                val value = rawValue.toString()
                if (ef.h_2.j0(value)) {
                    continue
                }
                val fieldModifier = androidx.compose.foundation.layout.a_2.l(modifier, 0.0f, 2f, 1)
                val fieldPolicy = c0.s1_2.a(c0.j_2.a, i1.c_2.t, composer, 0)
                val fieldKeyHash = composer.T.hashCode()
                val fieldLocals = composer.l()
                val fieldMaterialized = i1.a_2.c(fieldModifier, composer)
                val fieldFactory = h2.j_2.b
                composer.e0()
                if (composer.S) {
                    composer.k(fieldFactory)
                } else {
                    composer.o0()
                }
                w0.x_2.B(fieldPolicy, composer, h2.j_2.f)
                w0.x_2.B(fieldLocals, composer, h2.j_2.e)
                val fieldSetKeyHash = h2.j_2.g
                if (composer.S || composer.P() != fieldKeyHash) {
                    u4.b_2.p(fieldKeyHash, composer, fieldKeyHash, fieldSetKeyHash)
                }
                w0.x_2.B(fieldMaterialized, composer, h2.j_2.d)
                // The label shown is `column.label`, not the key used for the lookup, so two
                // columns with equal labels but different keys both appear.
                val label = column.label
                val fieldTypography: m2 = s7_2.a
                val labelStyle = (composer.j(fieldTypography) as r7_2).n
                val labelColor = appColors.textSecondary
                val labelSize = c8.a0_2.B(12)
                m7_2.b(label, androidx.compose.foundation.layout.c_2.o(modifier, 112f), labelColor, labelSize, null, null, null, 0L, null,
                    0L, 0, false, 0, 0, labelStyle, composer, 3120, 0, 65520)
                val valueStyle = (composer.j(fieldTypography) as r7_2).k
                m7_2.b(value, rowScope.a(1.0f, true), 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, valueStyle, composer, 0,
                    0, 65532)
                composer.q(true)
            }
            composer.q(false)
            composer.q(true)
        } else {
            composer.V()
        }
        // The restart lambda repeats the call with all five arguments unchanged and `changed or
        // 1`, which sets bit 1 so the masked value cannot equal 9362.
        val scope = composer.u()
        if (scope != null) {
            scope.d = { restartComposer: w0.p_2, _: Int ->
                LabRecordEntryRow(template, entry, index, showAction, onAction, restartComposer, changed or 1)
            }
        }
    }
}
