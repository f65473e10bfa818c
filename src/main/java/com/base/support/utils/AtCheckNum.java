/*
 * Static checks for mobile numbers, digit strings, ID cards, email addresses and bank card
 * numbers. The bank card check computes a Luhn check digit from all but the last digit and
 * compares it with the last.
 */
package com.base.support.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用途 验证工具
 */
public class AtCheckNum {

    private AtCheckNum() {
    }

    /**
     * 判断手机号是否正确
     *
     * @param num 手机号代码
     * @return true:是手机号码<br>false:不是手机号码<br>
     */
    public static boolean checkMobile(String num) {
        // Accepts exactly 11 digits starting with 13, 14, 15, 17 or 18; a null argument throws.
        return num.matches("^(13|14|15|17|18)\\d{9}$");
    }

    /**
     * 字符串是否为数字
     *
     * @param mob 需要验证的数字字符串
     * @return ture:是数字<br>false:不是数字
     */
    public static boolean isNumeric(String mob) {

        if (AtCheckNull.strIsNull(mob)) return false;

        for (int i = 0, len = mob.length(); i < len; i++) {
            // Character.isDigit also accepts non-ASCII digits, while signs and decimal points
            // fail.
            if (!Character.isDigit(mob.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 验证身份证是否正确
     *
     * @param num 身份证号
     * @return true:正确<br>false:错误<br>
     */
    public static boolean checkIdCard(String num) {
        CardIdUtils cardIdUtils = new CardIdUtils();
        return cardIdUtils.isValidatedAllIdcard(num);
    }

    /**
     * 验证邮箱是否正确
     *
     * @param email 邮箱地址
     * @return true:正确<br>false:错误<br>
     */
    public static boolean checkEmail(String email) {

        String str = "\\w+@\\w+\\.[a-z]+(\\.[a-z]+)?";

        Pattern p = Pattern.compile(str);

        Matcher m = p.matcher(email);

        return m.matches();
    }

    /**
     * 验证银行卡号
     *
     * @param cardId 银行卡号
     * @return true:正确<br>false:错误<br>
     */
    public static boolean checkBankCard(String cardId) {
        if (cardId.length() < 16 || cardId.length() > 19) {
            return false;
        }
        // 'N' marks a prefix containing non-digits and never equals a card's last character.
        char bit = getBankCardCheckCode(cardId.substring(0, cardId.length() - 1));
        return bit != 'N' && cardId.charAt(cardId.length() - 1) == bit;
    }

    /**
     * 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位
     *
     * @param nonCheckCodeBankCard 不含校验位的银行卡卡号
     * @return 校验位，卡号无效时返回'N'
     */
    private static char getBankCardCheckCode(String nonCheckCodeBankCard) {
        if (nonCheckCodeBankCard.trim().length() == 0
                || !nonCheckCodeBankCard.matches("\\d+")) {
            return 'N';
        }
        char[] chs = nonCheckCodeBankCard.trim().toCharArray();
        int luhmSum = 0;
        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            // j counts from the rightmost digit of the prefix, which sits next to the check digit,
            // so that digit is doubled, and a doubled value above 9 has its digits summed.
            // Example: prefix 7992739871 sums to 67, which gives the check digit 10 - 7 = 3.
            if (j % 2 == 0) {
                k *= 2;
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
    }
}
