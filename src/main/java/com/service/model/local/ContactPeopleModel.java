package com.service.model.local;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * A phone contact for the call list, filed under the letter of its name: "A" to "Z", or "#". A
 * Chinese character counts by its pinyin ("李娜" is filed under "L"). The index orders the letters
 * (A = 0 ... Z = 25, # = 26), so a list sorted with compareTo is grouped by letter the way the
 * side bar lists them, and ordered by the spelled name within a letter.
 */
public class ContactPeopleModel implements Comparable<ContactPeopleModel> {

    private static final int OTHER_INDEX = 26;

    private final String name;
    private final String phone;
    private final String spelling;
    private final String letter;
    private final int index;

    public ContactPeopleModel(String name, String phone) {
        this.name = name;
        this.phone = phone;
        this.spelling = spell(name);
        this.index = indexOf(spelling);
        this.letter = index == OTHER_INDEX ? "#" : String.valueOf((char) ('A' + index));
    }

    /** The name in upper case, each Chinese character replaced by its (first) pinyin reading. */
    private static String spell(String name) {
        if (name == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder spelled = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // the format above is a valid combination
            }
            spelled.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(Character.toUpperCase(c)));
        }
        return spelled.toString();
    }

    /** A name spelled from a letter A-Z gets that letter; any other (digits, symbols, empty) "#". */
    private static int indexOf(String spelling) {
        if (spelling.length() > 0) {
            char first = spelling.charAt(0);
            if (first >= 'A' && first <= 'Z') {
                return first - 'A';
            }
        }
        return OTHER_INDEX;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getLetter() {
        return letter;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int compareTo(ContactPeopleModel other) {
        if (index != other.index) {
            return index < other.index ? -1 : 1;
        }
        return spelling.compareTo(other.spelling);
    }
}
