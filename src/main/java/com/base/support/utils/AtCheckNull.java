package com.base.support.utils;

import android.widget.EditText;

import java.util.List;

/**
 * 用途 判空专用
 */
public class AtCheckNull {
    private AtCheckNull() {
    }

    /**
     * 判断List是否为空
     *
     * @param var List对象
     * @return true：为空<br>false：不为空<br>
     */
    public static boolean isEmptyList(List<?> var) {
        // Null counts as empty.
        return var == null || var.size() == 0;
    }

    /**
     * 判断字符串是否为空
     *
     * @param var 字符串
     * @return true：为空<br>false：不为空<br>
     */
    public static boolean strIsNull(String var) {
        // Also true for the literal "null" in any case and for whitespace-only text, e.g. " " or
        // "NULL".
        return var == null || var.equals("") || var.equalsIgnoreCase("null") || var.trim().equals("");
    }

    /**
     * 判断EditText是否为空
     *
     * @param var EditText
     * @return true：为空<br>false：不为空<br>
     */
    public static boolean editTextIsNull(EditText var) {
        // var must not be null; only its text is checked.
        return strIsNull(var.getText().toString());
    }
}
