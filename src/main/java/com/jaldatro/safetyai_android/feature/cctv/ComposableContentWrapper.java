/*
 * Holds the arguments of one WhepVideoTile call and replays them each time it is invoked as a
 * two-argument function with a Composer and an Integer. Each invoke passes the stored target,
 * modifier, attach key, title and stall callback unchanged, derives fresh changed flags from
 * $$changed, and returns Unit.
 */
package com.jaldatro.safetyai_android.feature.cctv;

import app.stream.StreamTarget;

import kotlin.Unit;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableContentWrapper implements Function2 {
    public final StreamTarget $target;
    public final Modifier $modifier;
    public final String $attachKey;
    public final String $title;
    public final Function0 $onStall;
    public final int $$changed;
    public final int $$default;

    public ComposableContentWrapper(StreamTarget target, Modifier modifier, String attachKey, String title, Function0 onStall, int changed, int defaults) {
        this.$target = target;
        this.$modifier = modifier;
        this.$attachKey = attachKey;
        this.$title = title;
        this.$onStall = onStall;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    /**
     * The Integer argument is only type-checked. WhepVideoTile gets $$changed with its low bit
     * set, so 4 becomes 5, before updateChangedFlags is applied.
     */
    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        StreamTarget streamTarget = this.$target;
        Modifier modifier = this.$modifier;
        // $$default is forwarded as given, so the default-parameter mask from the first call is
        // reused on every replay. The argument order here must match WhepVideoTile's parameter
        // list.
        WhepVideoTileKt.WhepVideoTile(streamTarget, modifier, this.$attachKey, this.$title, this.$onStall, composer, updateChangedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
