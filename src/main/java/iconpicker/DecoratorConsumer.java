/*
 * A Consumer whose behaviour is picked by type. Type 0 turns each NodeBean from a stream into an
 * IconDecOption and appends it to an IconDecoratorSection's allOptions. Any other type calls
 * onSaveInstanceState on the consumed WallpaperSection, with target as the Bundle.
 */
package iconpicker;

import android.os.Bundle;

import com.android.customization.model.decorator.IconDecOption;
import com.android.customization.model.decorator.IconMarkBean;
import com.lib.request.NodeBean;

import java.util.function.Consumer;

import app.wallpaper.listener.WallpaperSection;

public final class DecoratorConsumer implements Consumer {

    public final int type;
    public final Object target;

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
     switch (type){
         case 0:
         {
             NodeBean nodeBean = (NodeBean) obj;
             IconDecoratorSection iconDecoratorSection = (IconDecoratorSection) target;
             // The resources object is cast to an IconMarkBean, and its previewUrl is set from the
             // node before wrapping, so IconAdapter can later pass it to Request.setPreview.
             Object resources = nodeBean.getResources();
             ((IconMarkBean) resources).previewUrl = nodeBean.getPreview();
             IconDecOption iconDecOption = new IconDecOption(nodeBean.getName(), (IconMarkBean) resources);
             iconDecoratorSection.allOptions.add(iconDecOption);
             return;
         }
     }
        ((WallpaperSection) obj).onSaveInstanceState((Bundle) target);
    }

    @Override
    public final Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }

    public DecoratorConsumer(Object target,int type)
    {
        this.type = type;
        this.target = target;
    }
}
