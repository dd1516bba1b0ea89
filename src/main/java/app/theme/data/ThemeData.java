/*
 * Holds one theme's listing data: names, package, image and zip sources, like counts, categories,
 * tags, previews and UI state such as applied, selected and download state. Being Serializable, it
 * can be passed whole between components. reset returns most fields to their defaults so the
 * object can be reused, and toString gives a one-line debug summary.
 */
package app.theme.data;

import android.support.v4.media.FloatAndStringSteps;

import java.io.Serializable;
import java.util.ArrayList;

public final class ThemeData implements Serializable {
    /**
     * Final lists are created once and only ever cleared, never replaced, so they are never null.
     */
    public final ArrayList categoryNames = new ArrayList();
    public String categoryName;
    public boolean isApplied = false;
    public boolean isFavorite;
    public boolean isLiked;
    public boolean isNewStyle;
    public boolean isSelected = false;
    public int newHotType = 0;
    public String imgFilePath;
    public String imgUrl;
    public String imgZipUrl;
    public String themePackageName;
    public String themeName;
    public int thirdPartyLikeCount;
    public double zipSize;
    public long fileLastModified;
    public int position;
    public int likeCount;
    public int themeId;
    /**
     * -1 is the initial download state, which reset restores.
     */
    public int downloadState = -1;
    public final ArrayList themePreviews = new ArrayList();
    public final ArrayList extraItems = new ArrayList();

    /**
     * isFavorite and extraItems are not touched, so they keep their values across a reset.
     */
    public final void reset() {
        this.themeName = null;
        this.themePackageName = null;
        this.isApplied = false;
        this.imgFilePath = null;
        this.imgUrl = null;
        this.position = 0;
        this.themeId = 0;
        this.newHotType = 0;
        this.imgZipUrl = null;
        this.zipSize = 0.0;
        this.isNewStyle = false;
        this.fileLastModified = 0L;
        this.likeCount = 0;
        this.thirdPartyLikeCount = 0;
        this.isLiked = false;
        this.categoryNames.clear();
        this.themePreviews.clear();
        // tags is declared below, but field initialisers run at construction, so it is already a
        // list here.
        this.tags.clear();
        this.categoryName = null;
        this.isSelected = false;
        this.downloadState = -1;
    }

    @Override
    public final String toString() {
        // Labels use other names than the fields, and mIsTestTheme is always printed as false.
        // isFavorite, isSelected, downloadState, tags and extraItems are left out.
        StringBuilder sb = new StringBuilder("ThemeDataBeans{mThemeName='");
        sb.append(this.themeName);
        sb.append("', mThemePackageName='");
        sb.append(this.themePackageName);
        sb.append("', mIsApply=");
        sb.append(this.isApplied);
        sb.append(", mImgFilePath='");
        sb.append(this.imgFilePath);
        sb.append("', mImgUrl='");
        sb.append(this.imgUrl);
        sb.append("', mPosition=");
        sb.append(this.position);
        sb.append(", mThemeId=");
        sb.append(this.themeId);
        sb.append(", mNewHotType=");
        sb.append(this.newHotType);
        sb.append(", mImgZipUrl='");
        sb.append(this.imgZipUrl);
        sb.append("', mZipSize");
        sb.append(this.zipSize);
        sb.append(", mIsNewStyleTheme=");
        sb.append(this.isNewStyle);
        sb.append(", mThemeFileLastModified=");
        sb.append(this.fileLastModified);
        sb.append(", mIsTestTheme=");
        sb.append(false);
        sb.append(", mThemeLike=");
        sb.append(this.likeCount);
        sb.append(", mThirdPartyThemeLikeNum=");
        sb.append(this.thirdPartyLikeCount);
        sb.append(", mIsLike=");
        sb.append(this.isLiked);
        sb.append(", mCategoryNames=");
        sb.append(this.categoryNames);
        sb.append(", mThemePreview=");
        sb.append(this.themePreviews);
        sb.append(", mCategoryName='");
        return FloatAndStringSteps.n(sb, this.categoryName, "'}");
    }

    /**
     * The theme's filter tags from the store config ("tags"); the theme tab's filter keeps the
     * themes whose tags hold every selected tag.
     */
    public final ArrayList tags = new ArrayList();
}
