package com.jaldatro.safetyai_android.feature.tbm

import com.jaldatro.safetyai_android.data.remote.dto.TbmGuide

/** Reads part of a TBM guide aloud: kind 0 reads the hazards, any other kind
 *  the work title and the procedures. The text goes to [TbmSpeaker] together
 *  with a [TbmSectionLoader] for the same text. */
class TbmSpeechAction(private val guide: TbmGuide, private val speaker: TbmSpeaker, private val viewModel: TbmViewModel, private val kind: Int): () -> Unit {

    override fun invoke() {
        when (kind) {
            // Kind 0 treats a null guide.hazards as an empty list. A
            // guide with an empty list falls back to the default sentence.
            0 -> {
                // Hazards (위험요소), read as one utterance.
                val hazards = guide.hazards.orEmpty()
                val text = buildString {
                    for (hazard in hazards) {
                        // Without a ttsText, read the situation and prevention
                        // texts instead; skip the hazard if there's nothing.
                        val say = hazard.ttsText
                            ?: listOfNotNull(
                            hazard.situationText,
                            hazard.preventionText?.let { "대책 $it" }
                        ).joinToString(". ")
                        if (say.isBlank()) continue
                        // For example, hazards with ttsText "A" and "B" give "A. B. ". A hazard
                        // with no ttsText, situation "S" and prevention "P" is read as "S. 대책 P.
                        // ".
                        append(say).append(". ")
                    }
                }.ifBlank { "위험요소를 안내합니다." }

                // The hazards text goes to loader section 1 and the work text to section 0, which
                // is the reverse of this action's kind values.
                speaker.speak(text, TbmSectionLoader(1, viewModel, text))
            }
            else -> {
                val id = guide.workInfo
                val work = StringBuilder().apply {
                    if (id != null) {
                        val s = id.title
                        if (s != null) {
                            val india = "작업명 ${s}. "
                            append(india)
                        }
                    }
                    val it = guide.procedures
                    if (it != null) {
                        for (indi in it) {
                            // Text is chosen as ttsText, then body, then title. A procedure where
                            // all three are null, or where the chosen text is blank, adds nothing.
                            val finish = indi.ttsText ?: (indi.body ?: indi.title)
                            if (finish != null) {
                                if (finish.isBlank()) continue
                                append(finish).append(". ")
                            }
                        }
                    }
                }.toString().ifBlank { "작업 안내를 시작합니다." }

                // For example, title "T" and procedures "a" and "b" give "작업명 T. a. b. ".
                speaker.speak(work, TbmSectionLoader(0, viewModel, work))
            }
        }
    }
}
