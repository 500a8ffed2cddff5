/*
 * Rebuilds an ApiFeatureRequest from a parcel by reading tagged fields while the parcel position
 * stays below end. Ids 1 to 4 fill the feature list, the flag, the first string and the second
 * string, and the four values then go into the constructor in that order.
 */
package app.gms.moduleinstall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;

import java.util.ArrayList;

public final class ApiFeatureRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.n(parcel);
        // Fields missing from the parcel keep these defaults: a null list, null strings and a
        // false flag.
        ArrayList features = null;
        String firstString = null;
        String secondString = null;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The cast keeps only the low 16 bits of the header as the field id, so a header of
            // 0x00080003 selects id 3; each reader still receives the full header int.
            char field = (char) readInt;
            if (field == 1) {
                features = SafeParcelReader.f(parcel, readInt, Feature.CREATOR);
            } else if (field == 2) {
                flag = SafeParcelReader.h(parcel, readInt);
            } else if (field != 3) {
                if (field != 4) {
                    // Any id other than 1 to 4 is passed to m with its header, and none of the
                    // four values changes.
                    SafeParcelReader.m(parcel, readInt);
                } else {
                    secondString = SafeParcelReader.c(parcel, readInt);
                }
            } else {
                firstString = SafeParcelReader.c(parcel, readInt);
            }
        }
        SafeParcelReader.g(parcel, end);
        return new ApiFeatureRequest(features, flag, firstString, secondString);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ApiFeatureRequest[size];
    }
}
