package app.misc;

import app.decorator.ResultCallback;
import app.dispatch.TaggedCallback;
import app.iconmask.IconMaskSectionController;

import com.android.customization.model.color.DeferredAction;
import com.zenviren.H5game.game.Hextris;
import com.zenviren.H5game.game.Plane;

import launcher.iconback.IconBackSection;

import media.MediaCallback;

/**
 * One object behind several callbacks. mode tells what target is and which branch a method runs;
 * a method called on an object of another mode fails on its cast. Modes in use:
 * 0 a product-details query (target: the product list), 2 RenmeRiaEdit, 15 Hextris, 16 Plane,
 * 17 RGBLightSettingActivity, 20 wallpaper3dStoreMain, 24 IconBackSection,
 * 26 IconMaskSectionController. For 2, 17 and 20 the owners only read target.
 */
public final class AppCallbacks implements MediaCallback, ResultCallback {
    public final int mode;
    public Object target;

    public AppCallbacks(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    /**
     * Mode 0: the query for the products that productParams.setProducts checked and stored.
     */
    public AppCallbacks(TaggedCallback productParams) {
        this(productParams.target, 0);
    }

    /**
     * The web game's event, handed to the game: 16 is Plane, every other mode Hextris.
     */
    @Override
    public void onGameEvent() {
        switch (this.mode) {
            case 16:
                ((Plane) this.target).handleBrowserEvent();
                break;
            default:
                ((Hextris) this.target).handleBrowserEvent();
                break;
        }
    }

    /**
     * The selection was stored. On the section's UI thread, DeferredAction then enables the
     * section's control again: 26 is the icon-mask section (DeferredAction kind 3), every other
     * mode the icon-back section (kind 2).
     */
    @Override
    public void onSuccess() {
        switch (this.mode) {
            case 26:
                ((IconMaskSectionController) this.target).sectionView.post(new DeferredAction(this, true, 3));
                break;
            default:
                ((IconBackSection) this.target).sectionView.post(new DeferredAction(this, true, 2));
                break;
        }
    }

    /**
     * Storing the selection failed; the screen keeps its state.
     */
    @Override
    public void onError() {
    }

    /**
     * A tap on icon slot (0 or 1) of icon-shape row position. No mode handles it yet: its screen is
     * not in the tree.
     */
    public void applyLabel(int slot, int position) {
        throw new UnsupportedOperationException("applyLabel is not handled for mode " + this.mode);
    }
}
