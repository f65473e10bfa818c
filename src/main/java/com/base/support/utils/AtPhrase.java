package com.base.support.utils;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fills a pattern such as "快递单号:{num}" with values by key. Keys are lowercase letters and
 * underscores; "{{" writes a literal "{". Every key in the pattern needs a value before format,
 * and put only accepts keys the pattern has; both mistakes throw IllegalArgumentException. Spans
 * in the pattern and in the values are kept.
 */
public class AtPhrase {

    /** One placeholder, or an escaped brace when key is null, covering pattern[start, end). */
    private static class Token {
        final int start;
        final int end;
        final String key;

        Token(int start, int end, String key) {
            this.start = start;
            this.end = end;
            this.key = key;
        }
    }

    private final CharSequence pattern;
    private final List<Token> tokens = new ArrayList<>();
    private final Set<String> keys = new LinkedHashSet<>();
    private final Map<String, CharSequence> values = new HashMap<>();

    private AtPhrase(CharSequence pattern) {
        this.pattern = pattern;
        parse();
    }

    public static AtPhrase from(CharSequence pattern) {
        if (pattern == null) {
            throw new IllegalArgumentException("Pattern must not be null.");
        }
        return new AtPhrase(pattern);
    }

    private void parse() {
        int i = 0;
        int length = pattern.length();
        while (i < length) {
            if (pattern.charAt(i) != '{') {
                i++;
                continue;
            }
            if (i + 1 < length && pattern.charAt(i + 1) == '{') {
                tokens.add(new Token(i, i + 2, null));
                i += 2;
                continue;
            }
            int end = i + 1;
            while (end < length && isKeyChar(pattern.charAt(end))) {
                end++;
            }
            if (end == i + 1 || end >= length || pattern.charAt(end) != '}') {
                throw new IllegalArgumentException("Bad placeholder at index " + i + " in \"" + pattern + "\"");
            }
            String key = pattern.subSequence(i + 1, end).toString();
            tokens.add(new Token(i, end + 1, key));
            keys.add(key);
            i = end + 1;
        }
    }

    private static boolean isKeyChar(char c) {
        return (c >= 'a' && c <= 'z') || c == '_';
    }

    public AtPhrase put(String key, CharSequence value) {
        if (!keys.contains(key)) {
            throw new IllegalArgumentException("Invalid key: " + key);
        }
        if (value == null) {
            throw new IllegalArgumentException("Null value for '" + key + "'");
        }
        values.put(key, value);
        return this;
    }

    public AtPhrase put(String key, int value) {
        return put(key, Integer.toString(value));
    }

    public CharSequence format() {
        Set<String> missing = new LinkedHashSet<>(keys);
        missing.removeAll(values.keySet());
        if (!missing.isEmpty()) {
            throw new IllegalArgumentException("Missing keys: " + missing);
        }
        SpannableStringBuilder result = new SpannableStringBuilder(pattern);
        // Replaced from the end so earlier indexes stay valid.
        for (int i = tokens.size() - 1; i >= 0; i--) {
            Token token = tokens.get(i);
            result.replace(token.start, token.end, token.key == null ? "{" : values.get(token.key));
        }
        return result;
    }

    public void into(TextView textView) {
        if (textView == null) {
            throw new IllegalArgumentException("TextView must not be null.");
        }
        textView.setText(format());
    }
}
