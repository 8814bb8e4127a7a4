// Replacement for the context-menu library (not served here): the host activity implements this
// to run the item clicked.
package com.yalantis.contextmenu.lib;

import android.view.View;

public interface OnMenuItemClickListener {
    void onMenuItemClick(View clickedView, int position);
}
