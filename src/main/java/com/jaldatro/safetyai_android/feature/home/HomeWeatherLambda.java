/*
 * Composable body whose behaviour depends on which constructor built it. Kind 0 draws
 * HomeScreenKt.WeatherRiskBadge from a CurrentWeather and an action. Kind 1 draws
 * LabProjectComposablesKt.nameList from a list and a modifier. data and extra are shared Object
 * slots whose types depend on kind, and invoke casts them back.
 */
package com.jaldatro.safetyai_android.feature.home;

import com.jaldatro.safetyai_android.data.remote.dto.CurrentWeather;
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectComposablesKt;

import java.util.List;

import w0.x_2;

public final class HomeWeatherLambda implements we.o_2 {
    public final int kind;
    public final Object data;
    public final int index;
    public final int changed;
    public final int defaults;
    public final Object extra;

    /**
     * changedFlags is not stored. Kind 0 passes the stored changed value as its own argument and
     * uses x_2.E(1) as the flag.
     */
    public HomeWeatherLambda(CurrentWeather weather, int index, int changed, int defaults, we.a_2 action, int changedFlags) {
        this.kind = 0;
        this.data = weather;
        this.index = index;
        this.changed = changed;
        this.defaults = defaults;
        this.extra = action;
    }

    public HomeWeatherLambda(List items, i1.r_2 modifier, int index, int changed, int defaults) {
        this.kind = 1;
        this.data = items;
        this.extra = modifier;
        this.index = index;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    CurrentWeather weather = (CurrentWeather) this.data;
                    we.a_2 action = (we.a_2) this.extra;
                    w0.p_2 $composer = (w0.p_2) obj;
                    int $dirty = x_2.E(1);
                    HomeScreenKt.WeatherRiskBadge(weather, this.index, changed, defaults, action, $composer, $dirty);
                    break;
                }
            default:
                {
                    List selected = (List) this.data;
                    i1.r_2 modifier = (i1.r_2) this.extra;
                    w0.p_2 $composer2 = (w0.p_2) obj;
                    // This branch ORs the stored changed value with 1 before x_2.E: changed 6
                    // becomes 7, and changed 7 stays 7.
                    int $dirty2 = x_2.E(changed | 1);
                    // The argument order differs from kind 0: the flag value comes before
                    // defaults, and no action is passed.
                    LabProjectComposablesKt.nameList(selected, modifier, this.index, $composer2, $dirty2, defaults);
                    break;
                }
        }
        return he.s_2.a;
    }
}
