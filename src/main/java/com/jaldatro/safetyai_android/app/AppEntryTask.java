/*
 * Runs one of ten small coroutine bodies, picked by the switching field, each working on up to
 * three captured objects held in first, second and third. The bodies cover these jobs: following a
 * route, reconnecting, downloading a chat file into the cache, fetching a lab document, loading or
 * opening a lab project, starting TBM work, handing entries to a navigator, two calls on a
 * coroutine scope, and transcribing 16-bit audio with a sherpa-onnx recognizer. create copies the
 * captured values into a fresh instance for each run, invoke runs that copy, and invokeSuspend
 * dispatches on switching to the chosen body.
 */
package com.jaldatro.safetyai_android.app;

import android.util.Log;

import androidx.lifecycle.ViewModelKt;

import com.k2fsa.sherpa.onnx.OfflineRecognizer;
import com.k2fsa.sherpa.onnx.OfflineSpeechDenoiser;
import com.k2fsa.sherpa.onnx.OfflineStream;
import com.jaldatro.safetyai_android.feature.chat.WorkChatRepository;
import com.jaldatro.safetyai_android.feature.lab.DocumentFetchContinuation;
import com.jaldatro.safetyai_android.feature.lab.LabDocumentsViewModel;
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectViewModel;
import com.jaldatro.safetyai_android.feature.lab.project.OpenedState;
import com.jaldatro.safetyai_android.feature.lab.project.ProjectItemMarker;
import com.jaldatro.safetyai_android.feature.tbm.TbmPhase;
import com.jaldatro.safetyai_android.feature.tbm.TbmUiState;
import com.jaldatro.safetyai_android.feature.tbm.TbmViewModel;
import com.jaldatro.safetyai_android.feature.tbm.TbmViewModelJob;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Set;

import app.webrtc.ConnectionState;

import events.EventStreamsWithTypes;

import app.ui.compose.w0_2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import ota.FeatureSuspendLambda;

import speech.KeywordSpotter;

import w0.l2_2;
import w0.y0_2;

public final class AppEntryTask extends SuspendLambda implements Function2 {
    // Selects which of the merged coroutine bodies this instance runs.
    public final int switching;
    /**
     * Not final because create assigns it after construction in cases 0, 8 and the default, where
     * it receives the value passed to create (the coroutine scope when called through invoke).
     */
    public Object first;
    public final Object second;
    public final Object third;

    /**
     * Sets all three slots in argument order; cases 1 to 4 and 6 build their copies through this
     * overload.
     */
    public AppEntryTask(Object first, Object second, Object third, Continuation continuation, int switching) {
        super(2, continuation);
        this.switching = switching;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Leaves first null, so callers using this overload (cases 0, 8 and the default) must set
     * first afterwards, as create does.
     */
    public AppEntryTask(Object second, Object third, Continuation continuation, int switching) {
        super(2, continuation);
        this.switching = switching;
        this.second = second;
        this.third = third;
    }

    /**
     * Takes the y0_2 holder as its first argument but stores it in second, so cases 5 and 7 reach
     * this overload with the holder first and the other two values shifted.
     */
    public AppEntryTask(y0_2 second, Object first, Object third, Continuation continuation, int switching) {
        super(2, continuation);
        this.switching = switching;
        this.second = second;
        this.first = first;
        this.third = third;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (this.switching) {
            case 0: {
                AppEntryTask appEntryTask = new AppEntryTask((y0_2) this.second, (c7.g0_2) this.third, completion, 0);
                appEntryTask.first = value;
                return appEntryTask;
            }
            case 1:
                return new AppEntryTask((Function0) this.first, (y0_2) this.second, (y0_2) this.third, completion, 1);
            case 2:
                return new AppEntryTask((String) this.first, (WorkChatRepository) this.second, (String) this.third, completion, 2);
            case 3:
                return new AppEntryTask((String) this.first, (LabDocumentsViewModel) this.second, (String) this.third, completion, 3);
            case 4:
                return new AppEntryTask((LabProjectViewModel) this.first, (String) this.second, (String) this.third, completion, 4);
            case 5:
                return new AppEntryTask((y0_2) this.second, (LabProjectViewModel) this.first, (Function1) this.third, completion, 5);
            case 6:
                return new AppEntryTask((TbmViewModel) this.first, (String) this.second, (l2_2) this.third, completion, 6);
            case 7:
                return new AppEntryTask((y0_2) this.second, (d7.o_2) this.first, (g1.q_2) this.third, completion, 7);
            case 8: {
                AppEntryTask appEntryTask2 = new AppEntryTask((b2.a0_2) this.second, (w0_2) this.third, completion, 8);
                appEntryTask2.first = value;
                return appEntryTask2;
            }
            default: {
                AppEntryTask appEntryTask3 = new AppEntryTask((KeywordSpotter) this.second, (byte[]) this.third, completion, 9);
                appEntryTask3.first = value;
                return appEntryTask3;
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switching) {
            case 0:
                return ((AppEntryTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((AppEntryTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((AppEntryTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((AppEntryTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((AppEntryTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((AppEntryTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((AppEntryTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 7:
                return ((AppEntryTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 8:
                return ((AppEntryTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((AppEntryTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            switch (this.switching) {
                case 0: {
                    ResultKt.throwOnFailure(obj);
                    String route = (String) ((y0_2) this.second).getValue();
                    // A null route means nothing to follow, and the subject is left untouched.
                    if (route != null) {
                        // The subject gets null before the call below runs, even if that call
                        // later fails.
                        EventStreamsWithTypes.subject.onNext(null);
                        c7.g0_2 navController = (c7.g0_2) this.third;
                        try {
                            c7.g0_2.m(navController, route, null, 6);
                        } catch (Throwable th) {
                            Log.w("AppEntry", "알림 이동 실패(" + route + ") — " + th);
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 1: {
                    ResultKt.throwOnFailure(obj);
                    // reconnect runs when the boolean in second is true or the connection state in
                    // third is FAILED. For example, false with FAILED still calls it, and a null
                    // reconnect is skipped.
                    if (((Boolean) ((y0_2) this.second).getValue()).booleanValue()
                            || ((ConnectionState) ((y0_2) this.third).getValue()) == ConnectionState.FAILED) {
                        Function0 reconnect = (Function0) this.first;
                        if (reconnect != null) {
                            reconnect.invoke();
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 2: {
                    ResultKt.throwOnFailure(obj);
                    Request.Builder builder = new Request.Builder();
                    builder.url((String) this.first);
                    builder.method("GET", null);
                    Request request = builder.build();
                    WorkChatRepository workChatRepository = (WorkChatRepository) this.second;
                    // execute is a blocking call, so this body does its network I/O on whatever
                    // thread runs the coroutine; an IOException passes out through the outer
                    // catch.
                    Response response = workChatRepository.okHttpClient.newCall(request).execute();
                    String fileName = (String) this.third;
                    File file = null;
                    Throwable responseFailure = null;
                    try {
                        File directory = new File(workChatRepository.context.getCacheDir(), "chat_downloads");
                        File target = new File(directory, fileName);
                        // The request is made first, and only a successful response whose target
                        // lies inside chat_downloads gets written to disk. Otherwise file stays
                        // null and the method returns null.
                        if (response.isSuccessful() && isInsideDirectory(directory, target)) {
                            directory.mkdirs();
                            // file is set before the body is checked, so a successful response
                            // with a null body returns the target path without writing anything to
                            // it.
                            file = target;
                            ResponseBody body = response.body();
                            InputStream inputStream = body != null ? body.byteStream() : null;
                            if (inputStream != null) {
                                Throwable inputFailure = null;
                                try {
                                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                                    Throwable outputFailure = null;
                                    try {
                                        // Copies the body in 8192-byte chunks. closeFinally closes
                                        // the output and then the input, and on failure it keeps
                                        // the first throwable as the one that propagates.
                                        ByteStreamsKt.copyTo(inputStream, fileOutputStream, 8192);
                                    } catch (Throwable th) {
                                        outputFailure = th;
                                        throw th;
                                    } finally {
                                        CloseableKt.closeFinally(fileOutputStream, outputFailure);
                                    }
                                } catch (Throwable th) {
                                    inputFailure = th;
                                    throw th;
                                } finally {
                                    CloseableKt.closeFinally(inputStream, inputFailure);
                                }
                            }
                        }
                    } catch (Throwable th) {
                        responseFailure = th;
                        throw th;
                    } finally {
                        // The response is closed on every path, including the early paths where
                        // nothing is written.
                        CloseableKt.closeFinally(response, responseFailure);
                    }
                    // The result is the written File or null, not Unit.
                    return file;
                }
                case 3: {
                    String fallbackId = (String) this.third;
                    LabDocumentsViewModel labDocumentsViewModel = (LabDocumentsViewModel) this.second;
                    ResultKt.throwOnFailure(obj);
                    String preferredId = (String) this.first;
                    // A non-blank preferred id wins and is passed with flag 1. The fallback id is
                    // used with flag 0 only when the preferred id is null or blank, and if both
                    // are blank nothing is started.
                    if (preferredId != null && !StringsKt.isBlank(preferredId)) {
                        DocumentFetchContinuation documentFetchContinuation = new DocumentFetchContinuation(labDocumentsViewModel, preferredId, null, 1);
                        // Hands gf.d0_2.x the view model's scope and a FeatureSuspendLambda that
                        // wraps the fetch continuation, so the fetch's lifetime follows that
                        // scope.
                        gf.d0_2.x(ViewModelKt.getViewModelScope(labDocumentsViewModel), null, new FeatureSuspendLambda(labDocumentsViewModel, documentFetchContinuation, null), 3);
                    } else if (!StringsKt.isBlank(fallbackId)) {
                        DocumentFetchContinuation documentFetchContinuation2 = new DocumentFetchContinuation(labDocumentsViewModel, fallbackId, null, 0);
                        gf.d0_2.x(ViewModelKt.getViewModelScope(labDocumentsViewModel), null, new FeatureSuspendLambda(labDocumentsViewModel, documentFetchContinuation2, null), 3);
                    }
                    return Unit.INSTANCE;
                }
                case 4:
                    ResultKt.throwOnFailure(obj);
                    ((LabProjectViewModel) this.first).loadProject((String) this.second, (String) this.third);
                    return Unit.INSTANCE;
                case 5: {
                    ResultKt.throwOnFailure(obj);
                    ProjectItemMarker projectItem = (ProjectItemMarker) ((y0_2) this.second).getValue();
                    // Only an OpenedState item acts here; any other ProjectItemMarker, or a null
                    // one, makes this run a no-op.
                    OpenedState openedState = projectItem instanceof OpenedState ? (OpenedState) projectItem : null;
                    if (openedState != null) {
                        LabProjectViewModel labProjectViewModel = (LabProjectViewModel) this.first;
                        Function1 function1 = (Function1) this.third;
                        // The result is cleared before the callback gets the record id, so the
                        // callback sees a view model with no pending result.
                        labProjectViewModel.clearResult();
                        function1.invoke(openedState.recordId);
                    }
                    return Unit.INSTANCE;
                }
                case 6: {
                    ResultKt.throwOnFailure(obj);
                    TbmViewModel tbmViewModel = (TbmViewModel) this.first;
                    String str = (String) this.second;
                    // The job is handed over on every run, before the state check, whatever the
                    // current phase is.
                    gf.d0_2.x(ViewModelKt.getViewModelScope(tbmViewModel), null, new TbmViewModelJob(tbmViewModel, str, null, 2), 3);
                    l2_2 uiState = (l2_2) this.third;
                    // openWorkPlan runs only when nothing has started and the phase is IDLE. For
                    // example, a non-null start, or a phase other than IDLE, skips it.
                    if (((TbmUiState) uiState.getValue()).start == null && ((TbmUiState) uiState.getValue()).phase == TbmPhase.IDLE) {
                        tbmViewModel.openWorkPlan(str, null);
                    }
                    return Unit.INSTANCE;
                }
                case 7: {
                    ResultKt.throwOnFailure(obj);
                    Iterable iterable = (Iterable) (Set) ((y0_2) this.second).getValue();
                    c7.u0_2 navigator = (d7.o_2) this.first;
                    g1.q_2 inProgress = (g1.q_2) this.third;
                    for (c7.l_2 entry : (Iterable<c7.l_2>) iterable) {
                        // An entry is passed to navigator.b().b only if it is in neither the
                        // navigator's current list nor the inProgress collection, so entries
                        // already present or pending are not added twice.
                        if (!((List) navigator.b().e.b.getValue()).contains(entry) && !inProgress.contains(entry)) {
                            navigator.b().b(entry);
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 8: {
                    ResultKt.throwOnFailure(obj);
                    CoroutineScope coroutineScope = (CoroutineScope) this.first;
                    b2.a0_2 target = (b2.a0_2) this.second;
                    w0_2 state = (w0_2) this.third;
                    // Both calls use the same scope, target and state and differ only in the mode
                    // passed to k0.b0_2. Only the second call's result is returned.
                    gf.d0_2.x(coroutineScope, null, new k0.b0_2(target, state, null, 1), 1);
                    return gf.d0_2.x(coroutineScope, null, new k0.b0_2(target, state, null, 2), 1);
                }
                default: {
                    ResultKt.throwOnFailure(obj);
                    KeywordSpotter keywordSpotter = (KeywordSpotter) this.second;
                    OfflineRecognizer offlineRecognizer = keywordSpotter.recognizer;
                    String text = "";
                    // With no recognizer, or with empty audio, the result is the empty text.
                    if (offlineRecognizer != null) {
                        byte[] bArr = (byte[]) this.third;
                        if (bArr.length != 0) {
                            try {
                                // Little-endian 16-bit PCM to floats in [-1, 1).
                                int sampleCount = bArr.length / 2;
                                float[] samples = new float[sampleCount];
                                for (int i = 0; i < sampleCount; i++) {
                                    int i3 = i * 2;
                                    int low = bArr[i3] & 0xff;
                                    // The low byte is masked and the high byte keeps its sign
                                    // through the shift. Bytes FF 7F become 32767 and map to about
                                    // 0.99997, while 00 80 become -32768 and map to -1.0. An odd
                                    // trailing byte is dropped because the sample count rounds
                                    // down.
                                    samples[i] = (short) (bArr[i3 + 1] << 8 | low) / 32768.0f;
                                }
                                // Denoising is tried only when it is enabled and a denoiser
                                // exists, and it assumes 16000 Hz like the recognizer below.
                                if (keywordSpotter.denoiseEnabled) {
                                    OfflineSpeechDenoiser offlineSpeechDenoiser = keywordSpotter.denoiser;
                                    if (offlineSpeechDenoiser != null) {
                                        // Fall back to the raw samples when denoising fails.
                                        float[] denoised;
                                        try {
                                            denoised = offlineSpeechDenoiser.run(samples, 16000).getSamples();
                                        } catch (Throwable th) {
                                            denoised = samples;
                                        }
                                        // A null sample array from the denoiser leaves the raw
                                        // samples in place.
                                        if (denoised != null) {
                                            samples = denoised;
                                        }
                                    }
                                }
                                // Each call uses its own stream, and the finally releases it even
                                // if decoding throws.
                                OfflineStream offlineStream = offlineRecognizer.createStream();
                                String decoded;
                                try {
                                    offlineStream.acceptWaveform(samples, 16000);
                                    offlineRecognizer.decode(offlineStream);
                                    // The recognized text is trimmed of surrounding whitespace.
                                    decoded = StringsKt.trim(offlineRecognizer.getResult(offlineStream).getText()).toString();
                                } finally {
                                    offlineStream.release();
                                }
                                text = decoded;
                            } catch (Throwable th2) {
                                Log.e("SherpaWhisper", "transcribe 실패", th2);
                            }
                        }
                    }
                    return text;
                }
            }
        } catch (Throwable throwable) {
            // Rethrows the throwable unchanged, including checked ones such as IOException from
            // the download, without wrapping them.
            throw sneakyThrow(throwable);
        }
    }

    // Whether the file resolves to a location within the given directory.
    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        // The trailing separator stops a sibling directory that shares a prefix from passing the
        // check. For example, a directory named chat_downloads2 does not start with the path of
        // chat_downloads followed by a separator. Canonical paths resolve ".." segments, so a name
        // like ../x ends up outside the directory and gives false.
        String base = directory.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable escape a method that declares none; the
        // return type exists only so callers can write throw.
        throw (T) thrown;
    }
}
