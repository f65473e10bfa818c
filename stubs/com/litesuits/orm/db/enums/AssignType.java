// Stand-in for LiteOrm's AssignType: who gives a row its primary key.
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** The object sets the key itself. */
    BY_MYSELF,
    /** SQLite assigns an integer key when the object's key is 0. */
    AUTO_INCREMENT
}
