package gallery;

import java.util.ArrayList;

/**
 * One folder of the image selector: its display name and the images in it (entry 0 of the
 * selector's list is the all-images folder).
 */
public class ImageFolder {
    public String name;
    public ArrayList images;
}
