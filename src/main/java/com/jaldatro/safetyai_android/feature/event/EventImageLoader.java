/*
 * A two-variant coroutine body bound to an EventViewModel and a string input. Variant 0 calls the
 * view model's loadEvent with input and completes with Unit. Any other variant treats input as a
 * URL, fetches it with the view model's media OkHttpClient and decodes the body into a Compose
 * ImageBitmap, or yields null. For each continuation, create copies the view model and input into
 * a fresh instance, and invoke runs invokeSuspend on that copy, so a run never starts on the
 * receiver itself.
 */
package com.jaldatro.safetyai_android.feature.event;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import kotlin.coroutines.Continuation;

import androidx.compose.ui.graphics.AndroidImageBitmap_androidKt;
import androidx.compose.ui.graphics.ImageBitmap;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

// Variant 0 loads the event; otherwise downloads the image at input and decodes it, or yields null.
public final class EventImageLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Only 0 is special-cased: create turns every other value into 1.
     */
    public final int variant;
    public final EventViewModel viewModel;
    public final String input;

    /**
     * The arity of 2 given to SuspendLambda matches the two-argument invoke of Function2.
     */
    public EventImageLoader(EventViewModel viewModel, String input, Continuation continuation, int variant) {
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
        CoroutineScope scope = (CoroutineScope) scopeArg;
        Continuation continuation = (Continuation) continuationArg;
        switch (variant) {
            case 0: {
                // This path discards the result of invokeSuspend and returns Unit, while the
                // default path returns what invokeSuspend yields, an ImageBitmap or null.
                EventImageLoader loader = (EventImageLoader) create(scope, continuation);
                Unit unit = Unit.INSTANCE;
                loader.invokeSuspend(unit);
                return unit;
            }
            default:
                return ((EventImageLoader) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int variant = this.variant;
        String input = this.input;
        EventViewModel viewModel = this.viewModel;
        switch (variant) {
            case 0: {
                // Rethrows if the coroutine is resumed with a failure, before any work starts.
                ResultKt.throwOnFailure(result);
                viewModel.loadEvent(input);
                return Unit.INSTANCE;
            }
            default: {
                ResultKt.throwOnFailure(result);
                try {
                    OkHttpClient client = viewModel.getMediaClient();
                    Request.Builder builder = new Request.Builder();
                    builder.url(input);
                    // execute is OkHttp's synchronous call, so it blocks the current thread until
                    // the response arrives.
                    Response response = client.newCall(builder.build()).execute();
                    // Stays null unless every check passes: a 2xx status, a non-null body and
                    // bytes that BitmapFactory can decode. For example, a 404 or a non-image
                    // payload yields null.
                    ImageBitmap image = null;
                    try {
                        if (response.isSuccessful()) {
                            ResponseBody body = response.body();
                            if (body != null) {
                                byte[] bytes = body.bytes();
                                if (bytes != null) {
                                    // decodeByteArray returns null for data it cannot decode,
                                    // which the next line maps to a null image.
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                    image = bitmap != null ? AndroidImageBitmap_androidKt.asImageBitmap(bitmap) : null;
                                }
                            }
                        }
                    } catch (Throwable e) {
                        // Closes the response while keeping e as the primary failure.
                        CloseableKt.closeFinally(response, e);
                        throw e;
                    }
                    // Reached only when nothing escaped the inner block, so on either path the
                    // response is closed once.
                    response.close();
                    return image;
                } catch (Exception e) {
                }
                // Any Exception from building the request (for example, a malformed URL),
                // executing it, reading the body or closing the response ends here as null. Errors
                // are not caught by this handler and still propagate.
                return null;
            }
        }
    }
}
