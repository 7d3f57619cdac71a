/*
 * Draws one worker card through PpeWorkerCard, using values captured at construction.
 */
package com.jaldatro.safetyai_android.feature.tbm;

import com.jaldatro.safetyai_android.data.remote.dto.TbmWorker;

import kotlin.jvm.functions.Function1;

public final class TbmWorkerLambda implements kotlin.jvm.functions.Function2 { public final TbmWorker worker; public final boolean checked; public final int index; public final String label; public final boolean editable; public final Object image; public final Function1 onCheckedChange; public final Function1 onImageSelected;
    public TbmWorkerLambda(TbmWorker worker, boolean checked, int index, String label, boolean editable, Object image, Function1 onCheckedChange, Function1 onImageSelected, int bits){this.worker=worker;this.checked=checked;this.index=index;this.label=label;this.editable=editable;this.image=image;this.onCheckedChange=onCheckedChange;this.onImageSelected=onImageSelected;}
    @Override
    public final Object invoke(Object composer, Object changed) { androidx.compose.runtime.Composer c0=(androidx.compose.runtime.Composer)composer;
        // changed is not read, and flags are always updateChangedFlags(1). worker, checked, index,
        // label, editable, image and the two callbacks pass through in this order, which must
        // match PpeWorkerCard's parameters.
        int flags=androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1); TbmScreensKt.PpeWorkerCard(worker,checked,index,label,editable,image,onCheckedChange,onImageSelected,c0,flags); return kotlin.Unit.INSTANCE; }
}
