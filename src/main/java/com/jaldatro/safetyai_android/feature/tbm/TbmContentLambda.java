package com.jaldatro.safetyai_android.feature.tbm;

import kotlin.jvm.functions.Function1;

/**
 * Calls showChecklistItem with the captured values. The constructor accepts bits but never stores
 * it.
 */
public final class TbmContentLambda implements we.o_2 {
    public final ChecklistRow row; public final String label; public final boolean checked; public final boolean enabled; public final boolean readOnly;
    public final TbmFormState formState; public final Object image; public final we.a_2 onClick; public final Function1 onCheckedChange; public final Function1 onImageSelected;
    public TbmContentLambda(ChecklistRow row, String label, boolean checked, boolean enabled, boolean readOnly, TbmFormState formState, Object image, we.a_2 onClick, Function1 onCheckedChange, Function1 onImageSelected, int bits) {
        this.row=row;this.label=label;this.checked=checked;this.enabled=enabled;this.readOnly=readOnly;this.formState=formState;this.image=image;this.onClick=onClick;this.onCheckedChange=onCheckedChange;this.onImageSelected=onImageSelected;
    }
    @Override
    public final Object invoke(Object composer, Object changed) {
        // The flags always come from the constant 1, whatever bits the caller passed. The changed
        // argument is ignored.
        w0.p_2 c0=(w0.p_2)composer; int flags=w0.x_2.E(1);
        TbmScreens.showChecklistItem(row,label,checked,enabled,readOnly,formState,image,onClick,onCheckedChange,onImageSelected,c0,flags); return he.s_2.a;
    }
}
