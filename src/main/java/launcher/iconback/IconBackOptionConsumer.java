/*
 * Turns each node from the settings list into an IconBackOption and appends it to the section's
 * allOptions. IconBackSection.onChanged clears that list first and feeds in only the nodes that
 * pass its filter.
 */
package launcher.iconback;

import com.android.customization.model.decorator.IconMarkBean;
import com.android.customization.model.iconback.IconBackOption;
import com.lib.request.NodeBean;

import java.util.function.Consumer;

public final class IconBackOptionConsumer implements Consumer {
    public final IconBackSection section;

    public IconBackOptionConsumer(IconBackSection section) {
        this.section = section;
    }

    @Override
    public void accept(Object objInput) {
        NodeBean bean = (NodeBean) objInput;
        IconMarkBean iconBackData = (IconMarkBean) bean.getResources();
        iconBackData.previewUrl = bean.getPreview();
        section.allOptions.add(new IconBackOption(bean.getName(), iconBackData));
    }
}
