/*
 * Builds ten shared e1.c_2 values once, in the static initializer, each pairing a fixed int key
 * with a content object and false. Callers read the public static fields instead of creating new
 * instances, so every use of, say, ContentLambda4 sees the same object.
 */
package com.jaldatro.safetyai_android.feature.main;

import com.jaldatro.safetyai_android.feature.lab.draft.DraftActionContent;
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectContent;

public abstract class MainComposables {
    public static final e1.c_2 ContentLambda1;
    public static final e1.c_2 ContentLambda2;
    public static final e1.c_2 ContentLambda3;
    public static final e1.c_2 ContentLambda4;
    public static final e1.c_2 ContentLambda5;
    public static final e1.c_2 ContentLambda6;
    public static final e1.c_2 ContentLambda7;
    public static final e1.c_2 ContentLambda8;
    public static final e1.c_2 ContentLambda9;
    public static final e1.c_2 ContentLambda10;

    // Each composable lambda pairs a fixed key with a content variant.
    static {
        ContentLambda1 = new e1.c_2(1694665715, new LabProjectContent(7), false);
        ContentLambda2 = new e1.c_2(-628297087, new DraftActionContent(8), false);
        ContentLambda3 = new e1.c_2(-289793917, new DraftActionContent(9), false);
        ContentLambda4 = new e1.c_2(1422910472, new LabProjectContent(8), false);
        ContentLambda5 = new e1.c_2(1592162057, new LabProjectContent(9), false);
        ContentLambda6 = new e1.c_2(-1087504905, new LabProjectContent(10), false);
        ContentLambda7 = new e1.c_2(-1104792455, new LabProjectContent(11), false);
        ContentLambda8 = new e1.c_2(1367728549, new LabProjectContent(12), false);
        ContentLambda9 = new e1.c_2(-1983997682, new LabProjectContent(13), false);
        ContentLambda10 = new e1.c_2(1547925141, new LabProjectContent(14), false);
    }
}
