package com.lq.sports.widgets;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical list stacked from the bottom, as in a chat: the last item sits at the bottom edge.
 */
public class ChatLayoutManager extends LinearLayoutManager {

    public ChatLayoutManager(Context context) {
        super(context);
        setStackFromEnd(true);
    }
}
