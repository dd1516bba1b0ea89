package android.support.v4.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.customization.model.decorator.IconDecOption;
import com.android.customization.model.iconback.IconBackOption;
import com.android.customization.model.mask.IconMaskOption;

/**
 * One Parcelable.Creator shared by the icon option classes; the mode given by each CREATOR picks
 * the class: 3 IconDecOption, 8 IconBackOption, any other (their CREATOR uses 11) IconMaskOption.
 */
public final class IconOptionCreator implements Parcelable.Creator {
    public final int mode;

    public IconOptionCreator(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        switch (mode) {
            case 3:
                return new IconDecOption(in);
            case 8:
                return new IconBackOption(in);
            default:
                return new IconMaskOption(in);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (mode) {
            case 3:
                return new IconDecOption[size];
            case 8:
                return new IconBackOption[size];
            default:
                return new IconMaskOption[size];
        }
    }
}
