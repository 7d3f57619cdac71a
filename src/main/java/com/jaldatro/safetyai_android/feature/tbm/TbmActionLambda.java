package com.jaldatro.safetyai_android.feature.tbm;

/**
 * Redraws the read-aloud toggle. The constructor discards bits, the flags always come from the
 * constant 7, and the changed argument is ignored.
 */
public final class TbmActionLambda implements we.o_2 {
    public final String label; public final boolean active; public final boolean enabled; public final boolean loading; public final we.a_2 onClick;
    public TbmActionLambda(String label,boolean active,boolean enabled,boolean loading,we.a_2 onClick,int bits){this.label=label;this.active=active;this.enabled=enabled;this.loading=loading;this.onClick=onClick;}
    @Override
    public final Object invoke(Object composer, Object changed) { w0.p_2 c=(w0.p_2)composer; int flags=w0.x_2.E(7);
        TbmScreens.showReadAloudToggle(label,active,enabled,loading,onClick,c,flags); return he.s_2.a; }
}
