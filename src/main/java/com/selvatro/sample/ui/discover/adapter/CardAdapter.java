/*
 * Holds the cards of the discover stack for StackCardsView: each card builds its own view and
 * gives its own dismiss direction. Each change to the list, and refresh(), calls
 * notifyDataSetChanged so the stack redraws.
 */
package com.selvatro.sample.ui.discover.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.beyondsw.lib.widget.StackCardsView;
import com.selvatro.sample.ui.discover.beans.BaseCardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of the discover stack, item 0 on top; every change redraws the stack.
 */
public class CardAdapter extends StackCardsView.Adapter {
    /**
     * Item 0 is the top card; appended items go to the bottom.
     */
    private final List<BaseCardItem> items = new ArrayList<>();

    @Override
    public int getCount() {
        return items.size();
    }

    public BaseCardItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Delegates to the card, passing convertView on for reuse.
        return items.get(position).getView(convertView, parent);
    }

    @Override
    public int getDismissDirection(int position) {
        // Read per card, so cards in one stack may leave in different directions.
        return items.get(position).dismissDir;
    }

    public void remove(int position) {
        // Later cards shift up by one, so the card at position 1 becomes the new top.
        items.remove(position);
        notifyDataSetChanged();
    }

    public void add(int position, BaseCardItem item) {
        items.add(position, item);
        notifyDataSetChanged();
    }

    public void addAll(List<BaseCardItem> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * For cards changed in place, which the list itself cannot see.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
