// Stand-in for flexbox-layout (1.x is not served; 3.x needs AndroidX), written for this project.
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
}
