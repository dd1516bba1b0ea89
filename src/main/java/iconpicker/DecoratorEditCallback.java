package iconpicker;

import com.android.customization.model.decorator.IconDecOption;

import app.imageselector.holder.EffectCallback;

/**
 * Applies the icon edit sheet's slider to the decoration last picked in the decoration section
 * (the same mapping the icon-back section uses: fraction is the vertical offset, scale the
 * horizontal offset, offset the size) and schedules the preview update. Without a picked
 * decoration the value is dropped.
 */
public final class DecoratorEditCallback implements EffectCallback {
    public final IconDecoratorSection section;

    public DecoratorEditCallback(IconDecoratorSection section) {
        this.section = section;
    }

    @Override
    public void applyFraction(float fraction) {
        IconDecOption option = section.selectedOption;
        if (option != null) {
            option.offsetY = fraction;
            IconDecoratorSection.schedulePreviewUpdate(section);
        }
    }

    @Override
    public void applyScale(float scale) {
        IconDecOption option = section.selectedOption;
        if (option != null) {
            option.offsetX = scale;
            IconDecoratorSection.schedulePreviewUpdate(section);
        }
    }

    @Override
    public void applyOffset(float offset) {
        IconDecOption option = section.selectedOption;
        if (option != null) {
            option.decScale = offset;
            IconDecoratorSection.schedulePreviewUpdate(section);
        }
    }
}
