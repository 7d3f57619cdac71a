/*
 * Static one-line wrappers over Android text layout, accessibility, editor bounds and
 * back-navigation APIs; two methods take an Object and cast it to the platform listener or
 * callback type.
 */
package d;

import android.graphics.text.LineBreakConfig;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.EditorBoundsInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class PlatformApiCalls {
  public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
    return new LineBreakConfig.Builder();
  }

  public static BoringLayout.Metrics isBoring(CharSequence text, TextPaint paint, TextDirectionHeuristic dir) {
    // Passing true for fallback line spacing and null metrics makes the platform allocate a new
    // Metrics; the result is null when the text is not boring.
    return BoringLayout.isBoring(text, paint, dir, true, (BoringLayout.Metrics) null);
  }

  public static BoringLayout newBoringLayout(CharSequence text, TextPaint paint, int width, Layout.Alignment align, BoringLayout.Metrics metrics, boolean includePad, TextUtils.TruncateAt ellipsize, int ellipsizedWidth) {
    // Line spacing multiplier 1.0 and extra 0.0 add no spacing; the trailing true again enables
    // fallback line spacing.
    return new BoringLayout(text, paint, width, align, 1.0F, 0.0F, metrics, includePad, ellipsize, ellipsizedWidth, true);
  }

  public static AccessibilityManager.AccessibilityServicesStateChangeListener toServicesStateChangeListener(Object listener) {
    // Throws ClassCastException if listener is not of that type.
    return (AccessibilityManager.AccessibilityServicesStateChangeListener)listener;
  }

  public static EditorBoundsInfo.Builder newEditorBoundsInfoBuilder() {
    return new EditorBoundsInfo.Builder();
  }

  public static OnBackInvokedCallback toOnBackInvokedCallback(Object backInvokedCallback) {
    return (OnBackInvokedCallback)backInvokedCallback;
  }

  public static void setLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig lineBreakConfig) {
    builder.setLineBreakConfig(lineBreakConfig);
  }

  public static void registerOnBackInvokedCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback backCallback) {
    // PRIORITY_OVERLAY places this callback ahead of default-priority callbacks registered on the
    // same dispatcher.
    dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, backCallback);
  }
}
