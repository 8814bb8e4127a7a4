// Replacement for the context-menu library (not served here): the menu's item titles.
package com.yalantis.contextmenu.lib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only item title strings, unlike the library's MenuParams, which carries menu objects with
 * action bar size and animation settings.
 */
public class MenuParams implements Parcelable {
    private final String[] titles;

    public MenuParams(String... titles) {
        this.titles = titles;
    }

    public String[] getTitles() {
        return titles;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(titles);
    }

    public static final Creator<MenuParams> CREATOR = new Creator<MenuParams>() {
        @Override
        public MenuParams createFromParcel(Parcel source) {
            return new MenuParams(source.createStringArray());
        }

        @Override
        public MenuParams[] newArray(int size) {
            return new MenuParams[size];
        }
    };
}
