// Stand-in for the animation types of hanks' HTextView (old single-artifact API); only the
// type the app uses.
package com.hanks.htextview;

public enum HTextViewType {
    SCALE
}
