/*
 * Holds a box's size, position and rotation as five floats and carries them between Android
 * components as a Parcel. Writing and reading share the fixed order width, height, top, left,
 * rotate, so a new field must go at the same spot on both sides.
 */
package com.belranix.child.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FileTemplate implements Parcelable {
    public float width;
    public float height;
    public float top;
    public float left;
    public float rotate;

    public FileTemplate() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.width);
        dest.writeFloat(this.height);
        dest.writeFloat(this.top);
        dest.writeFloat(this.left);
        dest.writeFloat(this.rotate);
    }

    /**
     * Reads the floats back in exactly the order writeToParcel wrote them; a mismatch would
     * quietly swap values such as top and left.
     */
    protected FileTemplate(Parcel in) {
        this.width = in.readFloat();
        this.height = in.readFloat();
        this.top = in.readFloat();
        this.left = in.readFloat();
        this.rotate = in.readFloat();
    }

    public static final Creator<FileTemplate> CREATOR = new Creator<FileTemplate>() {
        @Override
        public FileTemplate createFromParcel(Parcel source) {
            return new FileTemplate(source);
        }

        @Override
        public FileTemplate[] newArray(int size) {
            return new FileTemplate[size];
        }
    };
}
