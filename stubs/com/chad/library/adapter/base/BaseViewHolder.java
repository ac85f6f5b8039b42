package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stand-in for BRVAH's BaseViewHolder (com.chad.library, not served), with only the members the
 * adapters call.
 */
public class BaseViewHolder {
    private final View itemView;
    private final SparseArray<View> views = new SparseArray<View>();
    private int position;

    public BaseViewHolder(final View itemView) {
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(final int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public int getPosition() {
        return position;
    }

    void setPosition(final int position) {
        this.position = position;
    }

    /** Sets the text of a TextView. */
    public BaseViewHolder setText(final int viewId, final CharSequence text) {
        final TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /** Shows the view, or hides it without keeping its space. */
    public BaseViewHolder setGone(final int viewId, final boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Makes the view clickable on its own (a child click of the row). No child-click listener
     * exists here, so the click reaches nobody.
     */
    public BaseViewHolder addOnClickListener(final int viewId) {
        getView(viewId).setClickable(true);
        return this;
    }

    /** Sets the image of an ImageView. */
    public BaseViewHolder setImageResource(final int viewId, final int imageResId) {
        final ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /** Sets the text colour of a TextView. */
    public BaseViewHolder setTextColor(final int viewId, final int color) {
        final TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }
}
