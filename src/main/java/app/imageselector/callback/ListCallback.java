/*
 * Single-method callback through which a caller hands over an ArrayList of items.
 */
package app.imageselector.callback;

import java.util.ArrayList;

public interface ListCallback {

    void onItemsLoaded(ArrayList items);

}
