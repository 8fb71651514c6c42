/*
 * Describes one template by category, title and icon, plus background and foreground strings. Gson
 * reads it under those same keys, and it passes between screens as a Parcel.
 */
package com.belranix.child.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TemplateObject implements Parcelable {
    @SerializedName("background")
    public String background;
    @SerializedName("category")
    public String category;
    @SerializedName("foreground")
    public String foreground;
    @SerializedName("icon")
    public String icon;
    @SerializedName("title")
    public String title;

    /**
     * Takes its arguments in category, title, icon, background, foreground order, not the field
     * order above; the Parcel uses that same order.
     */
    public TemplateObject(String category, String title, String icon, String background, String foreground) {
        this.category = category;
        this.title = title;
        this.icon = icon;
        this.background = background;
        this.foreground = foreground;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.category);
        dest.writeString(this.title);
        dest.writeString(this.icon);
        dest.writeString(this.background);
        dest.writeString(this.foreground);
    }

    /**
     * Reads the five strings in the order writeToParcel wrote them; swapping two would quietly mix
     * up values such as background and foreground.
     */
    protected TemplateObject(Parcel in) {
        this.category = in.readString();
        this.title = in.readString();
        this.icon = in.readString();
        this.background = in.readString();
        this.foreground = in.readString();
    }

    public static final Creator<TemplateObject> CREATOR = new Creator<TemplateObject>() {
        @Override
        public TemplateObject createFromParcel(Parcel source) {
            return new TemplateObject(source);
        }

        @Override
        public TemplateObject[] newArray(int size) {
            return new TemplateObject[size];
        }
    };
}
