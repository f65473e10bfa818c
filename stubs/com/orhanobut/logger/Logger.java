// Stand-in for the Timber-based Logger fork: everything is logged through Timber; initialize
// plants the tree that writes to android.util.Log.
package com.orhanobut.logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import timber.log.Timber;

public final class Logger {
    private static final int JSON_INDENT = 2;

    private static Timber.Tree loggerTree;

    private Logger() {
    }

    /** Plants the tree that writes with these settings, replacing the one planted before. */
    public static synchronized void initialize(Settings settings) {
        if (loggerTree != null && Timber.forest().contains(loggerTree)) {
            Timber.uproot(loggerTree);
        }
        loggerTree = new LoggerTree(settings);
        Timber.plant(loggerTree);
    }

    /** Uses this tag for the next line logged on this thread. */
    public static Timber.Tree t(String tag) {
        return Timber.tag(tag);
    }

    public static void plant(Timber.Tree tree) {
        Timber.plant(tree);
    }

    public static void uprootAll() {
        Timber.uprootAll();
    }

    /** Logs a JSON object or array, indented. */
    public static void json(String json) {
        if (json == null || json.trim().length() == 0) {
            Timber.d("Empty or null json content");
            return;
        }
        String text = json.trim();
        try {
            if (text.startsWith("{")) {
                Timber.d(new JSONObject(text).toString(JSON_INDENT));
            } else if (text.startsWith("[")) {
                Timber.d(new JSONArray(text).toString(JSON_INDENT));
            } else {
                Timber.e("Invalid json: " + text);
            }
        } catch (JSONException e) {
            Timber.e(e, "Invalid json: " + text);
        }
    }

    /** Logs an XML document, indented. */
    public static void xml(String xml) {
        if (xml == null || xml.trim().length() == 0) {
            Timber.d("Empty or null xml content");
            return;
        }
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            StringWriter out = new StringWriter();
            transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(out));
            Timber.d(out.toString());
        } catch (Exception e) {
            Timber.e(e, "Invalid xml: " + xml);
        }
    }

    /** Logs an object's contents; arrays are listed element by element. */
    public static void object(Object object) {
        String text;
        if (object != null && object.getClass().isArray()) {
            String nested = Arrays.deepToString(new Object[]{object});
            text = nested.substring(1, nested.length() - 1);
        } else {
            text = String.valueOf(object);
        }
        Timber.d(text);
    }
}
