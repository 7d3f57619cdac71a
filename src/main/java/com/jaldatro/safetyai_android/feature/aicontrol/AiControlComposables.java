/*
 * Defines eight shared composable lambdas as static final fields. Each one is built once in the
 * static initializer by wrapping a ButtonLabelLambda or UiEventHandler body in a
 * ComposableLambdaImpl with a fixed int key.
 */
package com.jaldatro.safetyai_android.feature.aicontrol;

import com.jaldatro.safetyai_android.app.ButtonLabelLambda;
import com.jaldatro.safetyai_android.app.UiEventHandler;

import composable.ComposableLambdaImpl;

// Composable lambda singletons, each keyed by its group id.
public abstract class AiControlComposables {

    public static final ComposableLambdaImpl startButtonLabel;

    public static final ComposableLambdaImpl stopButtonLabel;

    public static final ComposableLambdaImpl contentWrapper;

    public static final ComposableLambdaImpl detailContent;

    public static final ComposableLambdaImpl tabIndicator;

    public static final ComposableLambdaImpl previewWrapper;

    public static final ComposableLambdaImpl extraContent;

    public static final ComposableLambdaImpl screenPreview;

    static {
        // Every wrapper is created when the class is first initialized, so all readers share the
        // same instances. The class is abstract and has no other members, so it exists only to
        // hold these fields.
        ButtonLabelLambda startLabelBody = new ButtonLabelLambda(4);
        startButtonLabel = new ComposableLambdaImpl(-1995122761, startLabelBody, false);
        ButtonLabelLambda stopLabelBody = new ButtonLabelLambda(5);
        stopButtonLabel = new ComposableLambdaImpl(2035197045, stopLabelBody, false);
        // UiEventHandler bodies take a byte 0 and an index, here 3 through 7, while the
        // ButtonLabelLambda bodies use 4, 5 and 6. No two wrappers of the same body type share an
        // index.
        UiEventHandler contentWrapperBody = new UiEventHandler((byte) 0, 3);
        contentWrapper = new ComposableLambdaImpl(248211408, contentWrapperBody, false);
        UiEventHandler detailContentBody = new UiEventHandler((byte) 0, 4);
        detailContent = new ComposableLambdaImpl(115887663, detailContentBody, false);
        UiEventHandler tabIndicatorBody = new UiEventHandler((byte) 0, 5);
        tabIndicator = new ComposableLambdaImpl(-787865983, tabIndicatorBody, false);
        UiEventHandler previewWrapperBody = new UiEventHandler((byte) 0, 6);
        previewWrapper = new ComposableLambdaImpl(1541114559, previewWrapperBody, false);
        UiEventHandler extraContentBody = new UiEventHandler((byte) 0, 7);
        extraContent = new ComposableLambdaImpl(-197322221, extraContentBody, false);
        ButtonLabelLambda screenPreviewBody = new ButtonLabelLambda(6);
        screenPreview = new ComposableLambdaImpl(-210720127, screenPreviewBody, false);
    }
}
