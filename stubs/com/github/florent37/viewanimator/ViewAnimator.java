// Stand-in for florent37's ViewAnimator. Each ViewAnimator is one step of a chain: the
// properties it animates on its views run together as Android animators in an AnimatorSet;
// thenAnimate adds a step that starts when this one stops.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance holds the animators of one step, built by alpha, scale and height, plus links to
 * the steps before and after it. start() follows the previous links back to the first step and
 * runs it. Each step plays its animators together in one AnimatorSet, and when that set ends it
 * calls its stop listener and then runs the next step. A step marked with waitForHeight whose
 * first view is not laid out yet starts on that view's next pre-draw instead.
 */
public class ViewAnimator {
    private static final long DEFAULT_DURATION = 3000;

    private final View[] views;
    private final List<Animator> animators = new ArrayList<Animator>();
    private ViewAnimator previous;
    private ViewAnimator next;
    private long duration = DEFAULT_DURATION;
    private long startDelay;
    private boolean nextValuesInDp;
    private boolean waitForHeight;
    private AnimationListener.Start startListener;
    private AnimationListener.Stop stopListener;

    private ViewAnimator(View... views) {
        this.views = views;
    }

    public static ViewAnimator animate(View... views) {
        return new ViewAnimator(views);
    }

    /** Adds a step on other views that starts when this one stops. */
    public ViewAnimator thenAnimate(View... views) {
        ViewAnimator step = new ViewAnimator(views);
        step.previous = this;
        next = step;
        return step;
    }

    public ViewAnimator alpha(float... values) {
        return property("alpha", values);
    }

    public ViewAnimator scale(float... values) {
        property("scaleX", values);
        return property("scaleY", values);
    }

    /** Animates the layout height; the values are pixels, or dp after dp(). */
    public ViewAnimator height(float... values) {
        final float[] pixels = toPixels(values);
        for (final View view : views) {
            ValueAnimator animator = ValueAnimator.ofFloat(pixels);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    if (params != null) {
                        params.height = (int) (float) (Float) animation.getAnimatedValue();
                        view.setLayoutParams(params);
                    }
                }
            });
            animators.add(animator);
        }
        return this;
    }

    /** The values of the next property call are in dp. */
    public ViewAnimator dp() {
        nextValuesInDp = true;
        return this;
    }

    /** Waits until the first view has been laid out before starting. */
    public ViewAnimator waitForHeight() {
        waitForHeight = true;
        return this;
    }

    public ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator startDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    public ViewAnimator onStart(AnimationListener.Start listener) {
        startListener = listener;
        return this;
    }

    public ViewAnimator onStop(AnimationListener.Stop listener) {
        stopListener = listener;
        return this;
    }

    /** Starts the chain from its first step. */
    public ViewAnimator start() {
        ViewAnimator first = this;
        while (first.previous != null) {
            first = first.previous;
        }
        first.run();
        return this;
    }

    private ViewAnimator property(String name, float... values) {
        float[] converted = toPixels(values);
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, name, converted));
        }
        return this;
    }

    private float[] toPixels(float[] values) {
        if (!nextValuesInDp) {
            return values;
        }
        nextValuesInDp = false;
        float density = views.length > 0 ? views[0].getResources().getDisplayMetrics().density : 1f;
        float[] pixels = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            pixels[i] = values[i] * density;
        }
        return pixels;
    }

    private void run() {
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        set.setStartDelay(startDelay);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (startListener != null) {
                    startListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) {
                    stopListener.onStop();
                }
                if (next != null) {
                    next.run();
                }
            }
        });
        final View view = views.length > 0 ? views[0] : null;
        if (waitForHeight && view != null && !ViewCompat.isLaidOut(view)) {
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    set.start();
                    return true;
                }
            });
        } else {
            set.start();
        }
    }
}
