/*
 * Extends the library context-menu dialog fragment so it can draw into a display cutout area.
 * Before the base class builds the view, it switches the dialog window's cutout mode on API 28 and
 * later. The static factory builds this subclass with the menu parameters in its arguments, so
 * callers get the cutout handling through the same setup.
 */
package com.fendano.app.chizi.third;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.fendano.app.chizi.util.CommonUtil;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;
import com.yalantis.contextmenu.lib.MenuParams;

/**
 * 适配刘海屏的 ContextMenuDialogFragment
 */
public class DiyContextMenuDialogFragment extends ContextMenuDialogFragment {

    private static final String TAG = "DiyContextMenuDialogFra";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window attributes are changed before the base class creates its view.
        fullScreen();
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    /**
     * 适配刘海屏全面屏
     */
    private void fullScreen() {
        try {
            // The display cutout attributes only exist from API level 28.
            if (Build.VERSION.SDK_INT >= 28) {
                WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
                // With short-edges mode, the window can extend into the cutout on the screen's
                // short edges.
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getDialog().getWindow().setAttributes(layoutParams);
            }
        }catch(Exception e) {
            // A failure is only logged, and the menu still opens without the cutout setting.
            CommonUtil.logError(TAG, "fullScreen", e);
        }
    }


    /**
     * Manual crating instance of {@link ContextMenuDialogFragment}.
     *
     * @param menuParams {@link MenuParams} used to construct Context Menu
     * @return context menu
     */
    public static DiyContextMenuDialogFragment newInstanceNew(MenuParams menuParams) {
        // Builds this subclass rather than the base type so fullScreen runs, and passes the
        // parameters as fragment arguments under "menuParams".
        DiyContextMenuDialogFragment dialogFragment = new DiyContextMenuDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("menuParams", menuParams);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }
}
