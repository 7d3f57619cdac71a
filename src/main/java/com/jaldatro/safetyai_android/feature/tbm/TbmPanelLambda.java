package com.jaldatro.safetyai_android.feature.tbm;

public final class TbmPanelLambda implements we.o_2 { public final i1.r_2 modifier; public final Object image; public final int bits; public final int mode;
    public TbmPanelLambda(Object image, i1.r_2 modifier, int bits, int mode){ this.mode=mode; this.image=image; this.modifier=modifier; this.bits=bits; }
    @Override
    public final Object invoke(Object composer, Object changed) { w0.p_2 cmp=(w0.p_2)composer;
      // Both modes make the same call. bits|1 sets the lowest bit, so bits 6 becomes 7.
      switch(mode){case 0: TbmScreens.showPhotoPreview(image,modifier,cmp,w0.x_2.E(bits|1)); return he.s_2.a; default: TbmScreens.showPhotoPreview(image,modifier,cmp,w0.x_2.E(bits|1)); return he.s_2.a;}}
}
