package com.cyderel.curvetext.OtherClass;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Adds nothing to LinearLayoutManager; the constructor passes orientation and reverse layout
 * straight through.
 */
public class CustomLayoutLinearLayoutManager extends LinearLayoutManager {
    public CustomLayoutLinearLayoutManager(Context context, int orientation, boolean reverse) {
        super(context, orientation, reverse);
    }
}
