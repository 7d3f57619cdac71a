package util;

import android.content.SharedPreferences;

/** Shared settings helper of MBVoipGlobalDB: numbers are kept as text under their key. */
public final class ComposerErrors {
	private ComposerErrors() {}

	/** Stores prefix + value as a string under key and commits the editor. */
	public static void putAndCommit(int value, String prefix, SharedPreferences.Editor editor, String key) {
		editor.putString(key, prefix + value);
		editor.commit();
	}
}
