// Stand-in for ViewAnimator's AnimationListener: called when an animation step starts or stops.
package com.github.florent37.viewanimator;

public interface AnimationListener {

    interface Start {
        void onStart();
    }

    interface Stop {
        void onStop();
    }
}
