/*
 * Collects flow values and reacts according to a variant fixed at construction. Most variants show
 * the emitted String as a toast, while variant 3 opens an emitted OpenDoc file in another app.
 * emit never suspends: each branch does its work directly and returns Unit.INSTANCE. The emitted
 * value's type must match the variant, because each branch casts it.
 */
package com.jaldatro.safetyai_android.feature.aicontrol;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.jaldatro.safetyai_android.feature.chat.OpenDoc;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Result;
import kotlin.Unit;

import kotlin.ResultKt;

import java.io.File;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

public final class AiControlMessageHandler implements FlowCollector {

    /**
     * Selects the branch of emit. Any value outside 0 through 9 falls to the default short-toast
     * branch.
     */
    public final int variant;

    public final Context context;

    public AiControlMessageHandler(Context context, int variant) {
        this.variant = variant;
        this.context = context;
    }

    /**
     * The scope argument is not stored. This constructor always produces the document-opening
     * variant 3 for the given context.
     */
    public AiControlMessageHandler(CoroutineScope coroutineScope, Context context) {
        this.variant = 3;
        this.context = context;
    }

    @Override
    public final Object emit(Object value, Continuation frame) {
        switch (this.variant) {
            case 0:
                // A value that isn't a String throws ClassCastException here, as in every toast
                // branch.
                String event = (String) value;
                // Variants 0, 4, 5 and 6 show long toasts; the rest show short ones.
                Toast.makeText(this.context, event, Toast.LENGTH_LONG).show();
                return Unit.INSTANCE;
            case 1:
                String it = (String) value;
                Toast.makeText(this.context, it, Toast.LENGTH_SHORT).show();
                return Unit.INSTANCE;
            case 2:
                String message = (String) value;
                Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
                return Unit.INSTANCE;
            case 3:
                // Opens the document through a chooser; a toast tells when no app can open it.
                OpenDoc openDoc = (OpenDoc) value;
                Unit unit = Unit.INSTANCE;
                Context openContext = this.context;
                Object result;
                try {
                    // getUriForFile needs the authority of a FileProvider declared in the
                    // manifest, here the package name plus ".fileprovider", and the file must lie
                    // under one of that provider's configured paths, otherwise it throws.
                    Uri uri = FileProvider.getUriForFile(openContext, openContext.getPackageName() + ".fileprovider", new File(openDoc.getPath()));
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setDataAndType(uri, openDoc.getMime());
                    // The flag grants the receiving app read access to the content URI. Without it,
                    // the chosen viewer cannot read the file.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The chooser title is a fixed string. Any exception from building the URI or
                    // starting the activity is handled by the catch below.
                    openContext.startActivity(Intent.createChooser(intent, "\uc5f4\uae30"));
                    result = unit;
                } catch (Throwable th2) {
                    // Catching Throwable means any failure in the try block, not only a missing
                    // viewer, leads to the fallback toast.
                    result = ResultKt.createFailure(th2);
                }
                // result stays the Unit instance only when the try block finished. A failure
                // object from createFailure differs from it, so the fallback toast shows.
                if (result != unit) {
                    Toast.makeText(openContext, "\uc774 \ud30c\uc77c\uc744 \uc5f4 \uc571\uc774 \uc5c6\uc2b5\ub2c8\ub2e4", Toast.LENGTH_SHORT).show();
                }
                // Unit is returned on both success and failure, so a failed open does not end the
                // flow collection.
                return unit;
            case 4:
                String saved = (String) value;
                Toast.makeText(this.context, saved, Toast.LENGTH_LONG).show();
                return Unit.INSTANCE;
            case 5:
                String it2 = (String) value;
                Toast.makeText(this.context, it2, Toast.LENGTH_LONG).show();
                return Unit.INSTANCE;
            case 6:
                String message3 = (String) value;
                Toast.makeText(this.context, message3, Toast.LENGTH_LONG).show();
                return Unit.INSTANCE;
            case 7:
                String message4 = (String) value;
                Toast.makeText(this.context, message4, Toast.LENGTH_SHORT).show();
                return Unit.INSTANCE;
            case 8:
                String message5 = (String) value;
                Toast.makeText(this.context, message5, Toast.LENGTH_SHORT).show();
                return Unit.INSTANCE;
            case 9:
                String message6 = (String) value;
                Toast.makeText(this.context, message6, Toast.LENGTH_SHORT).show();
                return Unit.INSTANCE;
            default:
                String message7 = (String) value;
                Toast.makeText(this.context, message7, Toast.LENGTH_SHORT).show();
                return Unit.INSTANCE;
        }
    }
}
