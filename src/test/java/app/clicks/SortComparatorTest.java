/*
 * Checks two SortComparator modes: 0 orders ThemeData by likeCount, most first, and 2 puts
 * directories before plain files, then orders by name.
 */
package app.clicks;

import static org.junit.Assert.assertEquals;

import app.theme.data.ThemeData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SortComparatorTest {

    /**
     * TemporaryFolder makes real files and folders, so the comparator sees real directories, and
     * it deletes them after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static ThemeData theme(String name, int likes) {
        ThemeData data = new ThemeData();
        data.themeName = name;
        data.likeCount = likes;
        return data;
    }

    @Test
    public void themesSortByMostLikedFirst() {
        // Likes 3, 10 and 0 must come out as b (10), a (3), c (0).
        List<ThemeData> themes = new ArrayList<>(Arrays.asList(theme("a", 3), theme("b", 10), theme("c", 0)));
        themes.sort(new SortComparator(0));
        assertEquals("b", themes.get(0).themeName);
        assertEquals("a", themes.get(1).themeName);
        assertEquals("c", themes.get(2).themeName);
    }

    @Test
    public void filesListFoldersFirstThenByName() throws Exception {
        File zip = folder.newFile("a.zip");
        File images = folder.newFolder("images");
        File data = folder.newFolder("data");
        List<File> files = new ArrayList<>(Arrays.asList(zip, images, data));
        files.sort(new SortComparator(2));
        // a.zip would sort first by name alone, so its last place shows that folders lead; data
        // precedes images by name.
        assertEquals(Arrays.asList(data, images, zip), files);
    }
}
