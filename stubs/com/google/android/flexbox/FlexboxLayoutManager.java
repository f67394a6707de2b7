// Stand-in for flexbox-layout (1.x is not served; 3.x needs AndroidX), written for this project.
// A plain layout manager: the items stand in one horizontal row.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class FlexboxLayoutManager extends LinearLayoutManager {
    /**
     * flexDirection is ignored here, unlike in flexbox-layout's manager.
     */
    public FlexboxLayoutManager(Context context, int flexDirection) {
        super(context, HORIZONTAL, false);
    }

    public void setJustifyContent(int justifyContent) {
        // the row is laid out from its start
    }
}
