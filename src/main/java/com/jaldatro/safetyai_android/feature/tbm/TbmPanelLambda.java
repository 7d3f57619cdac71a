/*
 * Draws a PhotoThumbnail for a captured image with the given modifier.
 */
package com.jaldatro.safetyai_android.feature.tbm;

public final class TbmPanelLambda implements kotlin.jvm.functions.Function2 { public final androidx.compose.ui.Modifier modifier; public final Object image; public final int bits; public final int mode;
    public TbmPanelLambda(Object image, androidx.compose.ui.Modifier modifier, int bits, int mode){ this.mode=mode; this.image=image; this.modifier=modifier; this.bits=bits; }
    @Override
    public final Object invoke(Object composer, Object changed) { androidx.compose.runtime.Composer cmp=(androidx.compose.runtime.Composer)composer;
      // Both modes make the identical PhotoThumbnail call. bits gets its lowest bit set before
      // updateChangedFlags, for example 4 becomes 5, and the final 0 is passed as is.
      switch(mode){case 0: TbmScreensKt.PhotoThumbnail(image,modifier,cmp,androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(bits|1),0); return kotlin.Unit.INSTANCE; default: TbmScreensKt.PhotoThumbnail(image,modifier,cmp,androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(bits|1),0); return kotlin.Unit.INSTANCE;}}
}
