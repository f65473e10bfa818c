// Stand-in for iFlytek MSC's SpeechRecognizer. The cloud recogniser needs a vendor key, so no
// audio is recognised here: a session hands the listener the result given beforehand through
// setNextResult, or reports an error when none was given.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechRecognizer {
    /** Reported when a session starts with no result given: the recognition engine is absent. */
    public static final int ERROR_NO_ENGINE = 21001;

    private static String nextResult;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Counts sessions; a posted session only reports while it is still the current one. */
    private int session;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        if (listener != null) {
            listener.onInit(0);
        }
        return new SpeechRecognizer();
    }

    /** Sets the iFlytek result JSON that the next listening session delivers, once. */
    public static synchronized void setNextResult(String json) {
        nextResult = json;
    }

    private static synchronized String takeNextResult() {
        String json = nextResult;
        nextResult = null;
        return json;
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        final int current = ++session;
        final String json = takeNextResult();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (json == null) {
                    if (current == session) {
                        listener.onError(new SpeechError(ERROR_NO_ENGINE, "Speech recognition is not available"));
                    }
                    return;
                }
                if (current == session) {
                    listener.onBeginOfSpeech();
                }
                if (current == session) {
                    listener.onVolumeChanged(0, new byte[0]);
                }
                if (current == session) {
                    listener.onResult(new RecognizerResult(json), true);
                }
                if (current == session) {
                    listener.onEndOfSpeech();
                }
            }
        });
        return 0;
    }

    /** Stops taking audio; a result already given is still delivered. */
    public void stopListening() {
    }

    /** Ends the session; nothing more is reported for it. */
    public void cancel() {
        session++;
    }

    public boolean destroy() {
        session++;
        return true;
    }
}
