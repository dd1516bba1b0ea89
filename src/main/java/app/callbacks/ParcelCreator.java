/*
 * Builds Parcelable objects and typed arrays for eleven classes from one creator, picked by the
 * type code given at construction. Codes 0 to 9 each map to one class, and any other code falls to
 * IconShapeOption in both methods, so the two switches must keep the same mapping. CropBitmapItem
 * is read field by field here; the others use their Parcel constructor or the library class's own
 * CREATOR.
 */
package app.callbacks;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.android.customization.model.decorator.IconMarkBean;
import com.android.customization.model.shape.IconShapeOption;
import com.android.wallpaper.model.DefaultWallpaperInfo;
import com.android.wallpaper.model.LiveWallpaperInfo;
import com.gallery.imageselector.CropBitmapItem;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.jaredrummler.android.processes.models.ControlGroup;
import com.jaredrummler.android.processes.models.Statm;
import com.zenviren.launcher.fingerslideanim.MagicFingerItem;

public final class ParcelCreator implements Parcelable.Creator {
    // Selects which Parcelable class this creator builds
    public final int type;

    public ParcelCreator(int type) {
        this.type = type;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        switch (this.type) {
            case 0:
                return new CropBitmapItem[size];
            case 1:
                return new RatingCompat[size];
            case 2:
                return new MediaSessionCompat.Token[size];
            case 3:
                return new MagicFingerItem[size];
            case 4:
                return new IconMarkBean[size];
            case 5:
                return new DefaultWallpaperInfo[size];
            case 6:
                return new LiveWallpaperInfo[size];
            case 7:
                return new AndroidAppProcess[size];
            case 8:
                return new ControlGroup[size];
            case 9:
                return new Statm[size];
            default:
                return new IconShapeOption[size];
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                // Fields are read in a fixed order: path, name, selected flag, uri. Parcel reads
                // are positional, so this order has to match the order in which a CropBitmapItem
                // is written.
                CropBitmapItem cropBitmapItem = new CropBitmapItem();
                cropBitmapItem.path = parcel.readString();
                cropBitmapItem.name = parcel.readString();
                // The flag travels as a single byte, and any nonzero byte means selected.
                cropBitmapItem.selected = parcel.readByte() != 0;
                // A null class loader makes the parcel use the default loader to rebuild the Uri,
                // which comes back null if a null was written.
                cropBitmapItem.uri = (Uri) parcel.readParcelable(null);
                return cropBitmapItem;
            case 1:
                // The library's own creator reads the rating style (int), then the rating (float).
                return RatingCompat.CREATOR.createFromParcel(parcel);
            case 2:
                // The library's own creator reads the inner token parcelable back.
                return MediaSessionCompat.Token.CREATOR.createFromParcel(parcel);
            case 3:
                return new MagicFingerItem(parcel);
            case 4:
                return new IconMarkBean(parcel);
            case 5:
                return new DefaultWallpaperInfo(parcel);
            case 6:
                return new LiveWallpaperInfo(parcel);
            case 7:
                return AndroidAppProcess.CREATOR.createFromParcel(parcel);
            case 8:
                return ControlGroup.CREATOR.createFromParcel(parcel);
            case 9:
                return Statm.CREATOR.createFromParcel(parcel);
            default:
                return new IconShapeOption(parcel);
        }
    }
}
