/*
 * Renders a stored list into the current composition as a run of section headers. Type 0 expects a
 * list of maps. Each map draws an optional "source" line and then one header per entry of its
 * "items" list. Every other type expects a list of strings and draws one header per string. Both
 * types first ask $composer.S whether to draw, using the low bits of the second argument, and call
 * $composer.V instead when it returns false.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ui.m7_2;
import app.theme.ThemeTokens;

public final class DraftItemsRenderer implements Function2 {
    public final int type;
    public final Object items;

    public DraftItemsRenderer(List list, int type) {
        this.type = type;
        this.items = list;
    }

    @Override
    public final Object invoke(Object a4, Object a5) {
        switch (this.type) {
            case 0: {
                w0.p_2 $composer = (w0.p_2) a4;
                int a6 = ((Number) a5).intValue();
                // The second flag is true unless the low two bits of the int are exactly 2. For
                // example, 6 gives false and 7 gives true.
                if ($composer.S(a6 & 1, (a6 & 3) != 2)) {
                    Iterator it = ((Iterable) items).iterator();
                    while (it.hasNext()) {
                        // Each element must be a Map, and any other element fails this cast.
                        Map<String, Object> item = (Map) it.next();

                        String source = null;
                        Object objSource = item.get("source");
                        // A missing "source" key or a null value leaves source null. Otherwise its
                        // toString is used, and a string for which ef.h_2.j0 returns true is also
                        // treated as missing.
                        if (objSource == null || (source = objSource.toString()) == null) {
                            source = null;
                        } else if (ef.h_2.j0(source)) {
                            source = null;
                        }
                        // Each branch passes its own constant to a0 and is followed by q(false),
                        // so both paths make the same number of composer calls.
                        if (source == null) {
                            $composer.a0(-526132395);
                            $composer.q(false);
                        } else {
                            $composer.a0(-526132394);
                            String text = source;
                            // The source line is drawn through m7_2.b, with c8.a0_2.B(12) as its
                            // font size and the palette text colour.
                            long fontSize = c8.a0_2.B(12);
                            long color = ThemeTokens.palette.textColor;
                            m7_2.b(text, null, color, fontSize, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 3072, 0, 131058);
                            $composer.q(false);
                        }

                        List itemItems = null;
                        Object objItems = item.get("items");
                        // "items" is used only when it is a List. A missing key or any other value
                        // type takes the branch that draws nothing.
                        if (objItems instanceof List) {
                            itemItems = (List) objItems;
                        }

                        if (itemItems == null) {
                            $composer.a0(-525966173);
                        } else {
                            $composer.a0(-525966172);
                            Iterable<?> iterable = itemItems;

                            // Null elements, and elements whose toString is null, are skipped.
                            // Every other element is shown by its toString, so an Integer 3
                            // appears as "3".
                            for (Object object : iterable) {
                                String str = null;
                                if (object != null) {
                                    str = object.toString();
                                }
                                if (str != null) {
                                    SeldaRioScreensKt.SectionHeader(str, $composer, 0);
                                }
                            }
                        }
                        // This single q(false) follows the a0 call of whichever "items" branch ran
                        // above.
                        $composer.q(false);
                    }
                } else {
                    $composer.V();
                }

                return Unit.INSTANCE;

            }

            default: {
                w0.p_2 $composer = (w0.p_2) a4;
                int a6 = ((Number) a5).intValue();
                if ($composer.S(a6 & 1, (a6 & 3) != 2)) {
                    Iterator it = ((Iterable) items).iterator();
                    while (it.hasNext()) {
                        // Elements are cast to String, so a non-String element fails with
                        // ClassCastException.
                        String item = (String) it.next();
                        SeldaRioScreensKt.SectionHeader(item, $composer, 0);
                    }
                } else {
                    $composer.V();
                }

                return Unit.INSTANCE;

            }
        }
    }
}
