/*
 * Wraps an inflated item view for RecyclerView and gives binders chained setters, each of which
 * looks up a child by id and changes one property. All lookups go through findById, which caches
 * children per id in a SparseArray, so repeated binds of a recycled holder skip findViewById after
 * the first hit. Each setter casts the found view to the widget type it needs and returns this, so
 * calls can be chained in a bind. Image URLs are handed to AtImageLoader, and color resources are
 * resolved with the holder's context.
 */
package com.base.support.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.base.support.imageloader.AtImageLoader;

public class AtViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    /**
     * Per-id cache of children, filled lazily by findById.
     */
    private SparseArray<View> viewSparseArray;
    private View itemView;

    public AtViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        viewSparseArray = new SparseArray<>();
    }

    public static AtViewHolder initViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false: parent only supplies layout params, and RecyclerView adds the
        // view itself.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new AtViewHolder(context, view);
    }

    /**
     * The result type is chosen by the caller's assignment; if the id names a different widget,
     * the cast fails there with ClassCastException. A missing id yields null, and since get also
     * returns null for it, the search is repeated on each call.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findById(int id) {
        View view = viewSparseArray.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            viewSparseArray.put(id, view);
        }
        return (T) view;
    }

    public View getItemView() {
        return itemView;
    }

    public AtViewHolder linkify(int id) {
        // Scans the TextView's current text for every pattern kind Linkify supports, so call it
        // after setText.
        Linkify.addLinks((TextView) findById(id), Linkify.ALL);
        return this;
    }

    public AtViewHolder setAlpha(int id, float alpha) {
        View view = findById(id);
        view.setAlpha(alpha);
        return this;
    }

    public AtViewHolder setBackgroundColor(int id, int color) {
        View view = findById(id);
        view.setBackgroundColor(color);
        return this;
    }

    public AtViewHolder setBackgroundRes(int id, int backgroundRes) {
        View view = findById(id);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * Sets state only for CompoundButton or CheckedTextView; any other view type is left unchanged
     * without error.
     */
    public AtViewHolder setChecked(int id, boolean value) {
        View view = findById(id);
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(value);
        } else if (view instanceof CheckedTextView) {
            ((CheckedTextView) view).setChecked(value);
        }
        return this;
    }

    public AtViewHolder setImageBitmap(int id, Bitmap bitmap) {
        ImageView view = findById(id);
        view.setImageBitmap(bitmap);
        return this;
    }

    public AtViewHolder setImageDrawable(int id, Drawable drawable) {
        ImageView view = findById(id);
        view.setImageDrawable(drawable);
        return this;
    }

    public AtViewHolder setImageResource(int id, int resource) {
        ImageView view = findById(id);
        view.setImageResource(resource);
        return this;
    }

    public AtViewHolder setImageUrl(int id, String url) {
        ImageView view = findById(id);
        AtImageLoader.flyTo(url, view);
        return this;
    }

    public AtViewHolder setImageUrl(int id, String url, int round) {
        ImageView view = findById(id);
        AtImageLoader.flyTo(url, view, round);
        return this;
    }

    /**
     * The meaning is inverted: true hides the view but keeps its space (INVISIBLE), and false
     * shows it.
     */
    public AtViewHolder setInvisible(int id, boolean visible) {
        findById(id).setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        return this;
    }

    public AtViewHolder setOnCheckedChangeListener(int id, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton view = findById(id);
        view.setOnCheckedChangeListener(listener);
        return this;
    }

    public AtViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        findById(id).setOnClickListener(listener);
        return this;
    }

    public AtViewHolder setOnItemClickListener(int id, AdapterView.OnItemClickListener listener) {
        // The id must name an AdapterView subclass such as a ListView or Spinner; the raw type is
        // used so that any adapter type fits.
        AdapterView view = findById(id);
        view.setOnItemClickListener(listener);
        return this;
    }

    public AtViewHolder setOnItemLongClickListener(int id, AdapterView.OnItemLongClickListener listener) {
        AdapterView view = findById(id);
        view.setOnItemLongClickListener(listener);
        return this;
    }

    public AtViewHolder setOnItemSelectedClickListener(int id, AdapterView.OnItemSelectedListener listener) {
        AdapterView view = findById(id);
        view.setOnItemSelectedListener(listener);
        return this;
    }

    public AtViewHolder setOnLongClickListener(int id, View.OnLongClickListener listener) {
        findById(id).setOnLongClickListener(listener);
        return this;
    }

    public AtViewHolder setOnTouchListener(int id, View.OnTouchListener listener) {
        View view = findById(id);
        view.setOnTouchListener(listener);
        return this;
    }

    public AtViewHolder setProgress(int id, int progress) {
        ProgressBar view = findById(id);
        view.setProgress(progress);
        return this;
    }

    /**
     * Max is set before progress because ProgressBar clamps progress to the current max. With an
     * old max of 100, setting 150 first would store 100 before the max rose to 200.
     */
    public AtViewHolder setProgress(int id, int progress, int max) {
        ProgressBar view = findById(id);
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public AtViewHolder setProgressMax(int id, int max) {
        ProgressBar view = findById(id);
        view.setMax(max);
        return this;
    }

    public AtViewHolder setRating(int id, float rating) {
        RatingBar view = findById(id);
        view.setRating(rating);
        return this;
    }

    /**
     * Max is set first because RatingBar turns a rating into progress using the current max per
     * star.
     */
    public AtViewHolder setRating(int id, float rating, int max) {
        RatingBar view = findById(id);
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    public AtViewHolder setRatingMax(int id, int max) {
        RatingBar view = findById(id);
        view.setMax(max);
        return this;
    }

    public AtViewHolder setTag(int id, int key, Object tag) {
        View view = findById(id);
        view.setTag(key, tag);
        return this;
    }

    public AtViewHolder setTag(int id, Object tag) {
        View view = findById(id);
        view.setTag(tag);
        return this;
    }

    public AtViewHolder setText(int id, CharSequence text) {
        TextView view = findById(id);
        view.setText(text);
        return this;
    }

    public AtViewHolder setTextColor(int id, int textColor) {
        TextView view = findById(id);
        view.setTextColor(textColor);
        return this;
    }

    /**
     * Takes a color resource id and resolves it through ContextCompat with the holder's context,
     * unlike setTextColor, which takes a color value.
     */
    public AtViewHolder setTextColorRes(int id, int textColorRes) {
        TextView view = findById(id);
        view.setTextColor(ContextCompat.getColor(context, textColorRes));
        return this;
    }

    public AtViewHolder setTypeface(int id, Typeface typeface) {
        TextView view = findById(id);
        view.setTypeface(typeface);
        // ORs in subpixel rendering so the other paint flags already set on the view are kept.
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    /**
     * Applies one typeface to several TextViews; with no ids it does nothing.
     */
    public AtViewHolder setTypeface(Typeface typeface, int... ids) {
        for (int id : ids) {
            TextView view = findById(id);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    /**
     * false uses GONE, so the hidden view also gives up its layout space, unlike setInvisible.
     */
    public AtViewHolder setVisible(int id, boolean visible) {
        findById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
