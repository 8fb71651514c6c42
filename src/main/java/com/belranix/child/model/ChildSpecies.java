/*
 * Splits children into two parcelable lists, otherchilds and mychilds, each holding Childs
 * entries.
 */
package com.belranix.child.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ChildSpecies implements Parcelable {
    public ArrayList<Childs> otherchilds;
    public ArrayList<Childs> mychilds;

    public ChildSpecies() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // otherchilds is written first and mychilds second, and the constructor rebuilds both with
        // Childs.CREATOR in that order. Swapping either side would put each list into the other's
        // field.
        dest.writeTypedList(this.otherchilds);
        dest.writeTypedList(this.mychilds);
    }

    protected ChildSpecies(Parcel in) {
        this.otherchilds = in.createTypedArrayList(Childs.CREATOR);
        this.mychilds = in.createTypedArrayList(Childs.CREATOR);
    }

    public static final Parcelable.Creator<ChildSpecies> CREATOR = new Parcelable.Creator<ChildSpecies>() {
        @Override
        public ChildSpecies createFromParcel(Parcel source) {
            return new ChildSpecies(source);
        }

        @Override
        public ChildSpecies[] newArray(int size) {
            return new ChildSpecies[size];
        }
    };
}
