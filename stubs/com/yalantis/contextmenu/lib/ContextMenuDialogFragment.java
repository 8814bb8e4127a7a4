// Replacement for the context-menu library (not served here): a dialog listing the titles of the
// "menuParams" argument; a click runs the host activity's OnMenuItemClickListener and closes it.
package com.yalantis.contextmenu.lib;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ContextMenuDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MenuParams menuParams = getArguments().getParcelable("menuParams");
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        String[] titles = menuParams.getTitles();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            // Each item is a plain padded title, where the library shows animated items with
            // icons.
            TextView item = new TextView(getActivity());
            item.setText(titles[i]);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() instanceof OnMenuItemClickListener) {
                        ((OnMenuItemClickListener) getActivity()).onMenuItemClick(v, position);
                    }
                    dismiss();
                }
            });
            layout.addView(item);
        }
        return layout;
    }
}
