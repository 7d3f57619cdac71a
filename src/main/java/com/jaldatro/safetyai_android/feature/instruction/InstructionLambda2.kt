/*
 * Renders one of six Compose UI fragments, picked by the integer kind fixed at construction and
 * fed by two untyped captured arguments plus a boolean flag. invoke hands the caller's composer
 * and change bits to a stored composable lambda, which calls Content; each branch there casts arg0
 * and arg1 to the types it expects. The secondary constructors fix kind to 0, 5 or 1, while kinds
 * 2 to 4 are built only through the primary constructor. The flag means something different per
 * branch: edit permission, icon visibility, chip argument, hiding the add card, button enablement
 * or badge visibility.
 */
package com.jaldatro.safetyai_android.feature.instruction

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaldatro.safetyai_android.data.remote.dto.FormField
import com.jaldatro.safetyai_android.feature.lab.LabTitleText
import com.jaldatro.safetyai_android.feature.lab.draft.ClickableCard
import app.ui.Divider
import com.jaldatro.safetyai_android.feature.lab.draft.SeldaRioViewModel
import com.jaldatro.safetyai_android.feature.lab.draft.StatusToggleChip
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanFieldBadge
import icons.CommonIcons
import media.MediaIcons
import signature.SignatureIcons
import app.theme.ThemeTokens

class InstructionLambda2(private val kind: Int, private val arg0: Any?, private val arg1: Any?, private val flag: Boolean) : Function2<Composer, Int, Unit> {

    /**
     * Arguments are reordered here: peers becomes arg1 and isAdmin becomes flag, which branch 0
     * passes on as canEdit.
     */
    constructor(log: InstructionLog, isAdmin: Boolean, peers: List<*>, changed: Int) : this(0, log, peers, isAdmin)
    /**
     * Kind 5 has no branch of its own; the else branch handles it, so any kind outside 0 to 4
     * renders a field label too.
     */
    constructor(label: String, field: FormField, showBadge: Boolean) : this(5, label, field, showBadge)
    constructor(title: String, message: String, showIcon: Boolean) : this(1, title, message, showIcon)

    /**
     * Built once per instance, so every invoke runs the same lambda, which always dispatches on
     * the same kind.
     */
    private val content: @Composable () -> Unit = { Content() }

    override fun invoke(composer: Composer, changed: Int) {
        // Runs the composable body with the caller's composer, as a compiled composable lambda does.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    // kind selects which captured content this instance renders.
    @Composable
    private fun Content() {
        // The casts sit inside each branch, so a kind paired with wrong argument types fails with
        // ClassCastException only when that instance is composed.
        when (kind) {
            0 -> {
                InstructionTags(log = arg0 as InstructionLog, canEdit = flag, peers = arg1 as List<*>)
            }
            1 -> {
                val title = arg0 as String
                val message = arg1 as String
                // With flag set, a success-tinted icon is centered 10dp above the title block;
                // without it, only the title block is shown.
                if (flag) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(CommonIcons.doneIcon(), contentDescription = null, modifier = Modifier.size(34.dp), tint = ThemeTokens.palette.success)
                        Spacer(Modifier.height(10.dp))
                        LabTitleText(title, message)
                    }
                } else LabTitleText(title, message)
            }
            // Renders checklist items from loosely typed maps, keyed by whichever id field each
            // map carries.
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val tempChecked = arg0 as ArrayList<Map<*, *>>
                val draft = arg1 as SeldaRioViewModel
                // The legend holds the same two marker characters that prefix card rows below.
                Text("\u25a0 \ud544\uc218 \u00b7 \u25cb \uad8c\uc7a5", color = ThemeTokens.palette.info, fontSize = 12.sp)
                // Holds the previous category, so a header appears only when the category changes
                // between consecutive items; categories A, A, B, A give headers A, B, A.
                var lastCat: String? = null
                for (m in tempChecked) {
                    // Falls back to checklist_item_id; a map with neither key is skipped entirely,
                    // including its category header.
                    val id = m["id"] ?: m["checklist_item_id"]
                    if (id != null) {
                        val itemId = id.toString()
                        // Any non-null required value selects the card layout; only a missing or
                        // null value gives the plain bold text line.
                        val custom = m["required"]
                        val catText = m["category"]?.toString()
                        if (catText != null && catText != lastCat) {
                            lastCat = catText
                            Text(catText, Modifier.padding(top = 6.dp), color = ThemeTokens.palette.hint, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                        }
                        if (custom == null) {
                            val body = m["text"]?.toString().orEmpty()
                            Text(body, color = ThemeTokens.palette.info, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                        } else {
                            val status = m["status"]?.toString()
                            Column(
                                Modifier.fillMaxWidth()
                                    .clip(RoundedCornerShape(10.dp))
                                    .background(ThemeTokens.palette.cardBackground)
                                    .padding(12.dp),
                                verticalArrangement = Arrangement.spacedBy(6.dp)
                            ) {
                                val body = m["text"]?.toString().orEmpty()
                                // Only a Boolean true gets the filled marker; false, or a string
                                // such as "true", gets the hollow one.
                                Text((if (custom == true) "\u25a0 " else "\u25cb ") + body, color = ThemeTokens.palette.hint, fontSize = 13.sp)
                                // Statuses other than exactly PASSED or NA leave both chips
                                // unselected and, being non-null, also hide the unchecked label.
                                val passed = status == "PASSED"
                                val na = status == "NA"
                                Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                                    // Each handler sends null when its chip is already selected
                                    // and its own value otherwise, so a second tap clears the
                                    // status; flag is passed through to both chips.
                                    StatusToggleChip("\ud655\uc778", passed, flag) {
                                        draft.setCheckpointStatus(itemId, if (passed) null else "PASSED")
                                    }
                                    StatusToggleChip("\ud574\ub2f9\uc5c6\uc74c", na, flag) {
                                        draft.setCheckpointStatus(itemId, if (na) null else "NA")
                                    }
                                    if (status == null) Text("\ubbf8\ud655\uc778", color = ThemeTokens.palette.info, fontSize = 12.sp)
                                    // Shown only for a Boolean true photo value.
                                    if (m["photo"] == true) {
                                        Row(horizontalArrangement = Arrangement.spacedBy(3.dp), verticalAlignment = Alignment.CenterVertically) {
                                            Icon(MediaIcons.photoIcon(), contentDescription = null, modifier = Modifier.size(13.dp), tint = ThemeTokens.palette.info)
                                            Text("\uc0ac\uc9c4 \ud544\uc218", color = ThemeTokens.palette.info, fontSize = 11.sp)
                                        }
                                    }
                                }
                                // Blank steps are dropped; step_no 3 with step "Lock out" gives
                                // "3. Lock out", and a missing step_no gives just "Lock out".
                                val step = m["step"]?.toString()?.takeUnless { it.isBlank() }
                                if (step != null) {
                                    val stepText = listOfNotNull(m["step_no"]?.toString(), step).joinToString(". ")
                                    Text(stepText, color = ThemeTokens.palette.info, fontSize = 11.sp)
                                }
                            }
                        }
                    }
                }
            }
            // Lists participants with their signature state and offers an add card when flag is
            // false.
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val participants = arg0 as Iterable<Map<*, *>>
                val draft = arg1 as SeldaRioViewModel
                Text("\ub098\ub294 \uc624\ub298\ub3c4 T.B.M \ub0b4\uc6a9\uc744 \uc219\uc9c0\ud558\uc600\uc73c\uba70 \uc548\uc804\ud558\uac8c \uc791\uc5c5\ud560 \uac83\uc744 \ub2e4\uc9d0\ud569\ub2c8\ub2e4.", color = ThemeTokens.palette.info, fontSize = 12.sp)
                for (p in participants) {
                    // Participants without an id are skipped, divider included.
                    val uid = p["id"]
                    if (uid != null) {
                        val sigKey = p["sign_key"]?.toString()
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // A missing or blank name falls back to fixed text; the 72dp width
                            // keeps the status column aligned across rows.
                            val name = p["name"]?.toString().orEmpty().ifBlank { "\uc774\ub984 \uc5c6\uc74c" }
                            Text(name, Modifier.width(72.dp), color = ThemeTokens.palette.hint, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                            // A non-blank sign_key counts as signed and takes precedence over
                            // absent; otherwise a Boolean true absent picks one label and anything
                            // else the other.
                            if (sigKey != null && sigKey.isNotBlank()) {
                                Row(Modifier.weight(1f), horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                                    Icon(SignatureIcons.signedIcon(), contentDescription = null, modifier = Modifier.size(14.dp), tint = ThemeTokens.palette.success)
                                    // Keeps only the first 16 characters of signed_at, so a
                                    // 25-character value is cut to 16 behind the separator.
                                    val suffix = p["signed_at"]?.toString()?.let { " \u00b7 " + it.take(16) } ?: ""
                                    Text("\uc11c\uba85 \uc644\ub8cc" + suffix, color = ThemeTokens.palette.success, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                                }
                            } else if (p["absent"] == true) {
                                Text("\ubd88\ucc38", Modifier.weight(1f), color = ThemeTokens.palette.info, fontSize = 13.sp)
                            } else Text("\ubbf8\uc11c\uba85", Modifier.weight(1f), color = ThemeTokens.palette.info, fontSize = 13.sp)
                        }
                        Divider()
                    }
                }
                // Tapping the card calls addParticipant on the view model, which this branch
                // receives as arg1.
                if (!flag) ClickableCard("\ucc38\uc11d\uc790 \ucd94\uac00") { draft.addParticipant() }
            }
            // A single confirm button whose enablement follows flag.
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val onSelect = arg0 as (Boolean) -> Unit
                @Suppress("UNCHECKED_CAST")
                val checked = arg1 as MutableState<Boolean>
                // checked.value is read when the click happens, not during composition, so
                // onSelect gets the state current at that moment.
                TextButton(onClick = { onSelect(checked.value) }, enabled = flag) { Text("\ud655\uc778") }
            }
            else -> {
                val key = arg0 as String
                val field = arg1 as FormField
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Appends " *" when the field is required, e.g. key Name gives "Name *".
                    Text(key + if (field.required) " *" else "", fontSize = 13.sp)
                    // With flag set, a 6dp gap and a WorkPlanFieldBadge follow the label.
                    if (flag) {
                        Spacer(Modifier.width(6.dp))
                        WorkPlanFieldBadge()
                    }
                }
            }
        }
    }
}
