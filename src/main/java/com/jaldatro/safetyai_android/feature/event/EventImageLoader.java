package com.jaldatro.safetyai_android.feature.event;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import kotlin.coroutines.Continuation;

import app.http.b0_2;
import app.http.i0_2;
import app.http.m0_2;
import app.http.z_2;

// Variant 0 loads the event; otherwise downloads the image at input and decodes it, or yields null.
public final class EventImageLoader extends ne.i_2 implements we.o_2 {
    public final int variant;
    public final k_2 viewModel;
    public final String input;

    /**
     * Only variants 0 and 1 exist in practice, because create() turns any non-zero variant into 1.
     */
    public EventImageLoader(k_2 viewModel, String input, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.viewModel = viewModel;
        this.input = input;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (variant) {
            case 0: {
                String input = this.input;
                return new EventImageLoader(viewModel, input, continuation, 0);
            }
            default: {
                String input = this.input;
                return new EventImageLoader(viewModel, input, continuation, 1);
            }
        }
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        int variant = this.variant;
        gf.a0_2 scope = (gf.a0_2) scopeArg;
        Continuation continuation = (Continuation) continuationArg;
        switch (variant) {
            // Runs loadEvent and always returns the same object, whatever invokeSuspend yields.
            case 0: {
                EventImageLoader loader = (EventImageLoader) create(scope, continuation);
                he.s_2 unit = he.s_2.a;
                loader.invokeSuspend(unit);
                return unit;
            }
            default:
                // Returns the decoded image or null.
                return ((EventImageLoader) create(scope, continuation)).invokeSuspend(he.s_2.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int variant = this.variant;
        String input = this.input;
        k_2 viewModel = this.viewModel;
        switch (variant) {
            case 0: {
                d8.s_2.L(result);
                viewModel.loadEvent(input);
                return he.s_2.a;
            }
            // A failed status, a missing body, or bytes that BitmapFactory cannot decode all yield
            // null.
            default: {
                d8.s_2.L(result);
                try {
                    z_2 client = viewModel.mediaClient;
                    b0_2 builder = new b0_2();
                    builder.f(input);
                    // The response must be closed on every path. Below, the success path closes it
                    // and the throw path closes it before rethrowing.
                    i0_2 response = client.a(builder.a()).e();
                    p1.f_2 image = null;
                    try {
                        if (response.e()) {
                            m0_2 body = response.q;
                            if (body != null) {
                                byte[] bytes = body.bytes();
                                if (bytes != null) {
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                    image = bitmap != null ? new p1.f_2(bitmap) : null;
                                }
                            }
                        }
                    } catch (Throwable e) {
                        // Closes the response while keeping e as the primary failure.
                        q5.c_2.d(response, e);
                        throw e;
                    }
                    response.close();
                    return image;
                } catch (Exception e) {
                }
                // Any Exception from the request, the read or the decode ends here as null,
                // including the one rethrown above. Errors still propagate.
                return null;
            }
        }
    }
}
