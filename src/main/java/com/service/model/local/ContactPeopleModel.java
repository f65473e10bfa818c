package com.service.model.local;

/**
 * A phone contact for the call list, filed under the letter of its name: "A" to "Z", or "#". The
 * index orders the letters (A = 0 ... Z = 25, # = 26), so a list sorted with compareTo is grouped
 * by letter the way the side bar lists them.
 */
public class ContactPeopleModel implements Comparable<ContactPeopleModel> {

    private static final int OTHER_INDEX = 26;

    private final String name;
    private final String phone;
    private final String letter;
    private final int index;

    public ContactPeopleModel(String name, String phone) {
        this.name = name;
        this.phone = phone;
        this.index = indexOf(name);
        this.letter = index == OTHER_INDEX ? "#" : String.valueOf((char) ('A' + index));
    }

    /**
     * Only a name starting with a Latin letter gets that letter; every other name (Chinese
     * included, until a pinyin table is available) is filed under "#".
     */
    private static int indexOf(String name) {
        if (name != null && name.length() > 0) {
            char first = Character.toUpperCase(name.charAt(0));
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
        String a = name != null ? name : "";
        String b = other.name != null ? other.name : "";
        return a.compareToIgnoreCase(b);
    }
}
