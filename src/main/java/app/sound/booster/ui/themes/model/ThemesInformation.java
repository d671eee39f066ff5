package app.sound.booster.ui.themes.model;

/**
 * Immutable data for one theme tile: an image resource passed to loadImage, the theme's number,
 * and the number of the currently selected theme. The adapter highlights a tile when its themeNo
 * equals isSelectedTheme, so each entry carries the selected number with it.
 */
public final class ThemesInformation {
    public final int themeImage;
    public final int themeNo;
    /**
     * Holds a theme number, not a flag, and is compared against themeNo.
     */
    public final int isSelectedTheme;

    public ThemesInformation(int themeImage, int themeNo, int isSelectedTheme) {
        this.themeImage = themeImage;
        this.themeNo = themeNo;
        this.isSelectedTheme = isSelectedTheme;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ThemesInformation) {
                ThemesInformation other = (ThemesInformation) o;
                if (themeImage == other.themeImage && themeNo == other.themeNo
                        && isSelectedTheme == other.isSelectedTheme) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: image 1, number 2 and selected 3 give (1*31+2)*31+3 = 1026.
        return (themeImage * 31 + themeNo) * 31 + isSelectedTheme;
    }

    @Override
    public String toString() {
        return "ThemesInformation(themeImage=" + themeImage + ", themeNo=" + themeNo
                + ", isSelectedTheme=" + isSelectedTheme + ")";
    }
}
