/*
 * Captures everything needed to draw one checklist card and, when invoked with a Composer, draws
 * it through ChecklistItemCard.
 */
package com.jaldatro.safetyai_android.feature.tbm;

import kotlin.jvm.functions.Function1;

public final class TbmContentLambda implements kotlin.jvm.functions.Function2 {
    public final ChecklistRow row; public final String label; public final boolean checked; public final boolean enabled; public final boolean readOnly;
    public final TbmFormState formState; public final Object image; public final kotlin.jvm.functions.Function0 onClick; public final Function1 onCheckedChange; public final Function1 onImageSelected;
    public TbmContentLambda(ChecklistRow row, String label, boolean checked, boolean enabled, boolean readOnly, TbmFormState formState, Object image, kotlin.jvm.functions.Function0 onClick, Function1 onCheckedChange, Function1 onImageSelected, int bits) {
        this.row=row;this.label=label;this.checked=checked;this.enabled=enabled;this.readOnly=readOnly;this.formState=formState;this.image=image;this.onClick=onClick;this.onCheckedChange=onCheckedChange;this.onImageSelected=onImageSelected;
    }
    @Override
    public final Object invoke(Object composer, Object changed) {
        // The changed argument is not read; the card always receives updateChangedFlags(1).
        androidx.compose.runtime.Composer c0=(androidx.compose.runtime.Composer)composer; int flags=androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        // Arguments pass through in constructor order: row, label, checked, enabled, readOnly,
        // formState, image and then the three callbacks. Both orders must be kept in step if
        // ChecklistItemCard's parameters change.
        TbmScreensKt.ChecklistItemCard(row,label,checked,enabled,readOnly,formState,image,onClick,onCheckedChange,onImageSelected,c0,flags); return kotlin.Unit.INSTANCE;
    }
}
