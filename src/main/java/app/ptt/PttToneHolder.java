/*
 * Keeps a single static PttTone_Factory, created when this class is initialised.
 */
package app.ptt;

import com.jaldatro.safetyai_android.core.sip.PttTone_Factory;

/**
 * PttTone 팩토리 단일 보유처.
 */
public abstract class PttToneHolder {

    public static final PttTone_Factory factory = new PttTone_Factory();
}
