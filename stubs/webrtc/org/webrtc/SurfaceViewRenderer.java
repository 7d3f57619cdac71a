// Stand-in for org.webrtc.SurfaceViewRenderer (WebRTC SDK not available). A plain View (not a
// SurfaceView, so that it shows in a normal draw pass) that is a VideoSink: once a frame arrives it
// draws a plain frame of the frame's size (aspect-fit), with the track id and size written on it.
package org.webrtc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * init ignores its EGL context and event callbacks, and the hardware scaler flag is stored but
 * never used. Drawing is always aspect-fit whatever scaling type is set.
 */
public class SurfaceViewRenderer extends View implements VideoSink {
    private final Paint fill = new Paint();
    private final Paint border = new Paint();
    private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile VideoFrame frame;
    private volatile boolean initialized;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
    private boolean hardwareScaler;

    public SurfaceViewRenderer(Context context) {
        super(context);
        fill.setColor(Color.rgb(0x26, 0x32, 0x38));
        border.setColor(Color.rgb(0x54, 0x6E, 0x7A));
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2f);
        label.setColor(Color.LTGRAY);
        label.setTextSize(24f);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        if (initialized) throw new IllegalStateException("SurfaceViewRenderer already initialized");
        initialized = true;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
        postInvalidate();
    }

    public void setEnableHardwareScaler(boolean enabled) {
        this.hardwareScaler = enabled;
    }

    public void release() {
        initialized = false;
        frame = null;
        postInvalidate();
    }

    @Override
    public void onFrame(VideoFrame videoFrame) {
        if (!initialized) return;
        frame = videoFrame;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        VideoFrame current = frame;
        if (current == null || current.width <= 0 || current.height <= 0) return;
        float scale = Math.min(getWidth() / (float) current.width, getHeight() / (float) current.height);
        float w = current.width * scale;
        float h = current.height * scale;
        float left = (getWidth() - w) / 2f;
        float top = (getHeight() - h) / 2f;
        canvas.drawRect(left, top, left + w, top + h, fill);
        canvas.drawRect(left + 1, top + 1, left + w - 1, top + h - 1, border);
        canvas.drawText(current.trackId + "  " + current.width + "x" + current.height,
                left + 8f, top + h / 2f, label);
    }
}
