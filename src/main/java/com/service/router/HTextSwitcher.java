/*
 * Cycles a list of texts through an animated HTextView. start builds an RxJava interval; each tick
 * passes through SwitchCheckFunc, then SwitchIndexFunc, then SwitchTextAction, which share this
 * object's package-visible fields. setTextView and setTextProvider must come before start, since
 * start reads the provider's count, and release must follow cancel-style teardown when the screen
 * goes away. Taps go through ClickAction to the IndexListener with the current index.
 */
package com.service.router;

import com.hanks.htextview.HTextView;
import com.hanks.htextview.HTextViewType;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HTextSwitcher {

    private Subscription subscription;

    HTextView textView;
    
    TextProvider textProvider;
    
    IndexListener listener;

    int index;
    
    private void applyAnimateType(HTextViewType animateType) {
        // Clears any custom typeface before the SCALE animation type is applied.
        textView.setTypeface(null);
        textView.setAnimateType(animateType);
    }

    private void bindClick() {
        if (this.textView == null) {
            return;
        }
        this.textView.setOnClickListener(ClickAction.create(this));
    }

    public void start() {
        // Cancelling first means repeated calls to start never leave two timers updating the same
        // view.
        cancel();
        
        // The count is read once here, so a provider set later takes effect only after start is
        // called again.
        final int length = this.textProvider.getCount();
        this.index = 0;
        // Switches to the next text every three seconds.
        this.subscription = Observable.interval(0L, 3000L, TimeUnit.MILLISECONDS)
                .filter(SwitchCheckFunc.create(this, length))
                .map(SwitchIndexFunc.create(this, length))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SwitchTextAction.create(this));
    }

    public void setTextView(HTextView textView) {
        this.textView = textView;
        bindClick();
        applyAnimateType(HTextViewType.SCALE);
    }

    public void setTextProvider(TextProvider textProvider) {
        this.textProvider = textProvider;

        index = 0;
    }

    public void setListener(IndexListener listener) {
        this.listener = listener;
    }

    public void cancel() {
        // The old subscription reference is kept but is already unsubscribed, so a later call
        // skips it.
        if (this.subscription != null && !subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
    }

    public void release() {
        // Dropping the view, provider and listener after cancelling keeps a finished screen from
        // being held by this object.
        cancel();
        this.listener = null;
        this.textView = null;
        this.textProvider = null;
    }

    public interface IndexListener {

        void onIndexChanged(int index);
    }

    /**
     * Subclasses decide how each item is turned into the displayed string.
     */
    public abstract class TextProvider<T> {
        List<T> items;

        public TextProvider(List<T> items) {
            this.items = items;
        }

        public int getCount() {
            return items == null ? 0 : items.size();
        }

        public String getText(int index) {
            // An empty or null list yields an empty string rather than an index error.
            return (items == null || items.size() == 0) ? "" : formatText(items.get(index));
        }

        protected abstract String formatText(T item);
    }
}
