/*
 * Holds appearance settings for a banner ad view (visibility switches, colors, sizes, margins,
 * paddings, gravities, typefaces and four tag integers) and fills them from the nested
 * AdStyleBuilder. A caller makes a builder, whose fields start at defaults, and changes values
 * through chained setters or by writing its public fields. The caller then calls build(), which
 * hands the builder to the AdStyle constructor to copy every value across. Later builder changes
 * therefore do not reach an AdStyle already built, apart from shared Typeface and Drawable
 * objects. AdStyle only stores the values and returns them; it checks and converts nothing.
 */
package ad.banner.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Fields are public and non-final, so any code holding an instance may overwrite a value after
 * build(). Each getter reads its field directly, so it will then return the overwritten value.
 */
public class AdStyle {
    /**
     * Visibility switches carried over from the builder; AdStyle stores them but does not hide or
     * show any view itself.
     */
    public boolean showLogo;
    public boolean showButton;
    public boolean showTitle;
    public boolean showDescription;
    /**
     * May be null. getBackgroundDrawable returns it with no fallback, and backgroundColor is
     * stored separately, so nothing in this class chooses between the drawable and the color.
     */
    public Drawable backgroundDrawable;
    public int strokeColorInt;
    public int borderColor;
    public int adTagColor;
    public int backgroundColor;
    /**
     * Outer spacing values. Each arrives from the builder unchanged, -1 unless set, with no check
     * for negative numbers or for agreement between start, end, top and bottom.
     */
    public int marginStart;
    public int marginEnd;
    public int paddingTop;
    public int paddingBottom;
    public int marginTop;
    public int labelColor;
    public int marginBottom;
    /**
     * The contentPadding and contentMargin groups are distinct fields with distinct setters.
     * Setting a padding leaves the matching margin at its -1 start value, and the reverse holds
     * too.
     */
    public int contentPaddingStart;
    public int contentPaddingEnd;
    public int contentPaddingTop;
    public int contentPaddingBottom;
    public int descriptionColor;
    public int contentMarginStart;
    public int contentMarginEnd;
    public int contentMarginTop;
    public int contentMarginBottom;
    /**
     * Icon size, tint and spacing. Of these, only iconColor starts as a parsed color; the size,
     * margins and paddings start at -1.
     */
    public int iconSize;
    public int iconColor;
    public int iconMarginStart;
    public int iconMarginEnd;
    public int iconMarginTop;
    public int iconMarginBottom;
    public int iconPaddingStart;
    public int iconPaddingEnd;
    public int iconPaddingTop;
    public int iconPaddingBottom;
    public int buttonTextColor;
    public int buttonMarginStart;
    public int titleColor;
    public int buttonMarginEnd;
    public int titleMarginStart;
    public int titleMarginEnd;
    public int titleMarginTop;
    public int layoutWidth;
    public int layoutHeight;
    public int titleMarginBottom;
    public int descMarginStart;
    public int descMarginEnd;
    public int descMarginTop;
    public int selectedColor;
    public int selectedBackgroundColor;
    /**
     * Gravity and alignment fields are plain ints that start at -1 in the builder. AdStyle does
     * not combine them or translate them into android.view.Gravity flags.
     */
    public int buttonGravity;
    /**
     * May be null: the builder starts every typeface field at null and copies whatever reference
     * it holds.
     */
    public Typeface titleTypeface;
    public int titleGravity;
    public int descTextSize;
    public int descGravity;
    public int buttonHeight;
    public int buttonWidth;
    public int buttonPaddingX;
    /**
     * buttonTextSize and buttonTextSizeSp are kept apart. Each has its own setter, getter and
     * start value of -1, and setting one leaves the other untouched, so both can carry values at
     * once.
     */
    public int buttonTextSize;
    public int buttonTextSizeSp;
    public int buttonAlign;
    /**
     * The close icon size, margin and padding are single values rather than per-side values, and
     * each starts at -1.
     */
    public int closeIconSize;
    public int buttonStyle;
    public int textColor;
    public Typeface descTypeface;
    public int descMarginBottom;
    public int closeIconMargin;
    public int closeIconPadding;
    /**
     * The ad tag has margins on all four sides but padding only at start and end. These, its text
     * size, width, height and gravity start at -1, while adTagColor starts as a parsed color.
     */
    public int adTagMarginStart;
    public int adTagMarginEnd;
    public int adTagMarginTop;
    public int adTagMarginBottom;
    public int adTagPaddingStart;
    public int adTagPaddingEnd;
    public int adTagTextSize;
    public int adTagWidth;
    public int adTagHeight;
    public int imageMarginStart;
    public int imageMarginEnd;
    public int imageMarginTop;
    public int imageMarginBottom;
    public int imageWidth;
    /**
     * Border and stroke are separate pairs: borderColor with borderWidth, and strokeColorInt with
     * strokeWidth. Each of the four has its own setter and start value, and none of the setters
     * changes another.
     */
    public int borderWidth;
    public int cornerRadius;
    public int strokeWidth;
    public int disabledTextColor;
    public Typeface buttonTypeface;
    /**
     * Label text size exists in two independent fields, labelTextSize and labelTextSizeSp, each
     * with its own setter, getter and start value of -1, like the button pair.
     */
    public int labelWidth;
    public int labelHeight;
    public int labelTextSize;
    public int labelTextSizeSp;
    public int labelGravity;
    public int labelMarginStart;
    public int pressedColor;
    public int pressedBackgroundColor;
    public int labelPaddingStart;
    public int focusColor;
    public Typeface labelTypeface;
    public int contentBackgroundColor;
    public int adTagGravity;
    /**
     * These initializers never survive. The only constructor assigns every field from the builder,
     * so autoPlay and the tags take the builder's values, which also start at true and -1.
     */
    public boolean autoPlay = true;
    /**
     * Four free integers carried through unchanged. AdStyle attaches no meaning to them and
     * exposes each one through its own getter.
     */
    public int tag1 = -1;
    public int tag2 = -1;
    public int tag3 = -1;
    public int tag4 = -1;

    /**
     * Each getter returns its field with no fallback. An unset dimension therefore comes back as
     * the builder's start value: -1 for most fields, and -2 for layout and label width and height.
     */
    public int getDescMarginBottom() {
        return descMarginBottom;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getButtonHeight() {
        return buttonHeight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getDescTextSize() {
        return descTextSize;
    }

    public int getMarginStart() {
        return marginStart;
    }

    public int getButtonWidth() {
        return buttonWidth;
    }

    public int getImageMarginTop() {
        return imageMarginTop;
    }

    public int getButtonPaddingX() {
        return buttonPaddingX;
    }

    public int getImageMarginStart() {
        return imageMarginStart;
    }

    public int getDescGravity() {
        return descGravity;
    }

    public int getImageMarginBottom() {
        return imageMarginBottom;
    }

    public int getTitleGravity() {
        return titleGravity;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    /**
     * Returns null when the builder was never given a drawable, or was given null.
     */
    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public int getImageMarginEnd() {
        return imageMarginEnd;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getAdTagGravity() {
        return adTagGravity;
    }

    public int getTitleMarginStart() {
        return titleMarginStart;
    }

    public int getCloseIconSize() {
        return closeIconSize;
    }

    public int getTitleMarginEnd() {
        return titleMarginEnd;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTitleMarginTop() {
        return titleMarginTop;
    }

    public int getButtonStyle() {
        return buttonStyle;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public Typeface getDescTypeface() {
        return descTypeface;
    }

    public int getButtonMarginStart() {
        return buttonMarginStart;
    }

    public int getButtonTextSize() {
        return buttonTextSize;
    }

    public int getButtonMarginEnd() {
        return buttonMarginEnd;
    }

    public int getButtonTextSizeSp() {
        return buttonTextSizeSp;
    }

    public int getSelectedBackgroundColor() {
        return selectedBackgroundColor;
    }

    public int getButtonAlign() {
        return buttonAlign;
    }

    public int getDescMarginTop() {
        return descMarginTop;
    }

    public int getAdTagTextSize() {
        return adTagTextSize;
    }

    public int getAdTagPaddingStart() {
        return adTagPaddingStart;
    }

    public int getButtonGravity() {
        return buttonGravity;
    }

    public int getAdTagWidth() {
        return adTagWidth;
    }

    public Typeface getTitleTypeface() {
        return titleTypeface;
    }

    public int getAdTagHeight() {
        return adTagHeight;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getAdTagPaddingEnd() {
        return adTagPaddingEnd;
    }

    /**
     * Returns -2 when unset, unlike the margin and padding getters, which return -1 in that case.
     */
    public int getLayoutHeight() {
        return layoutHeight;
    }

    public int getAdTagMarginBottom() {
        return adTagMarginBottom;
    }

    public int getTitleMarginBottom() {
        return titleMarginBottom;
    }

    public int getContentBackgroundColor() {
        return contentBackgroundColor;
    }

    /**
     * True for any style whose builder left autoPlay alone, because both the builder field and the
     * copied value start at true.
     */
    public boolean getAutoPlay() {
        return autoPlay;
    }

    /**
     * Integer。文字的左邊距
     */
    public int getDescMarginStart() {
        return descMarginStart;
    }

    public boolean getShowTitle() {
        return showTitle;
    }

    /**
     * Integer。文字的右邊距
     */
    public int getDescMarginEnd() {
        return descMarginEnd;
    }

    public boolean getShowButton() {
        return showButton;
    }

    /**
     * Integer。廣告根View的寬度
     */
    public int getLayoutWidth() {
        return layoutWidth;
    }

    public boolean getShowDescription() {
        return showDescription;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * Integer。內容的左邊距
     */
    public int getContentPaddingStart() {
        return contentPaddingStart;
    }

    /**
     * True unless setShowLogo(false) was called on the builder.
     */
    public boolean getShowLogo() {
        return showLogo;
    }

    /**
     * Integer。不可用時的文字顏色
     */
    public int getDisabledTextColor() {
        return disabledTextColor;
    }

    /**
     * Integer。內容的右邊距
     */
    public int getContentPaddingEnd() {
        return contentPaddingEnd;
    }

    public int getStrokeColorInt() {
        return strokeColorInt;
    }

    /**
     * Integer。內容的頂邊距
     */
    public int getContentPaddingTop() {
        return contentPaddingTop;
    }

    public Typeface getButtonTypeface() {
        return buttonTypeface;
    }

    /**
     * Integer。label文字顏色
     */
    public int getLabelColor() {
        return labelColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * Integer。廣告根View的頂邊距
     */
    public int getMarginTop() {
        return marginTop;
    }

    /**
     * Integer。對應圓角區域半徑
     */
    public int getCornerRadius() {
        return cornerRadius;
    }

    /**
     * Integer。廣告根View的底邊距
     */
    public int getMarginBottom() {
        return marginBottom;
    }

    /**
     * Integer。按壓背景顏色
     */
    public int getPressedBackgroundColor() {
        return pressedBackgroundColor;
    }

    public int getIconMarginEnd() {
        return iconMarginEnd;
    }

    /**
     * Integer。label左邊距
     */
    public int getLabelMarginStart() {
        return labelMarginStart;
    }

    public int getIconMarginTop() {
        return iconMarginTop;
    }

    public Typeface getLabelTypeface() {
        return labelTypeface;
    }

    public int getIconMarginBottom() {
        return iconMarginBottom;
    }

    public int getPressedColor() {
        return pressedColor;
    }

    /**
     * Integer。icon著色
     */
    public int getIconColor() {
        return iconColor;
    }

    /**
     * Integer。label高度
     */
    public int getLabelHeight() {
        return labelHeight;
    }

    public int getIconSize() {
        return iconSize;
    }

    /**
     * Integer。label文字大小
     */
    public int getLabelTextSize() {
        return labelTextSize;
    }

    public int getIconMarginStart() {
        return iconMarginStart;
    }

    /**
     * Integer。label文字大小(sp)
     */
    public int getLabelTextSizeSp() {
        return labelTextSizeSp;
    }

    public int getIconPaddingTop() {
        return iconPaddingTop;
    }

    /**
     * Integer。label聚焦顏色
     */
    public int getFocusColor() {
        return focusColor;
    }

    public int getIconPaddingBottom() {
        return iconPaddingBottom;
    }

    /**
     * Integer。label文字離背景的左距離
     */
    public int getLabelPaddingStart() {
        return labelPaddingStart;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    /**
     * Integer。label顯示位置
     */
    public int getLabelGravity() {
        return labelGravity;
    }


    public int getAdTagColor() {
        return adTagColor;
    }

    public int getLabelWidth() {
        return labelWidth;
    }

    public int getIconPaddingStart() {
        return iconPaddingStart;
    }

    public int getTag2() {
        return tag2;
    }

    public int getIconPaddingEnd() {
        return iconPaddingEnd;
    }

    public int getTag3() {
        return tag3;
    }


    /**
     * Integer。內容的右邊距
     */
    public int getContentMarginEnd() {
        return contentMarginEnd;
    }

    public int getTag4() {
        return tag4;
    }

    /**
     * Integer。內容的頂邊距
     */
    public int getContentMarginTop() {
        return contentMarginTop;
    }

    /**
     * Returns -1 when setTag1 was never called, and also when it was called with -1.
     */
    public int getTag1() {
        return tag1;
    }

    /**
     * Integer。內容的底邊距
     */
    public int getContentMarginBottom() {
        return contentMarginBottom;
    }

    public int getAdTagMarginStart() {
        return adTagMarginStart;
    }

    public int getDescriptionColor() {
        return descriptionColor;
    }

    /**
     * Integer。關閉按鈕的邊距
     */
    public int getCloseIconMargin() {
        return closeIconMargin;
    }

    /**
     * Integer。內容的底邊距
     */
    public int getContentPaddingBottom() {
        return contentPaddingBottom;
    }

    public int getAdTagMarginEnd() {
        return adTagMarginEnd;
    }

    /**
     * Integer。內容的左邊距
     */
    public int getContentMarginStart() {
        return contentMarginStart;
    }

    public int getAdTagMarginTop() {
        return adTagMarginTop;
    }

    /**
     * Returned independently of getBackgroundDrawable and getContentBackgroundColor. Both color
     * fields start at the same parsed value, but later changes to one do not affect the other.
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Integer。關閉按鈕的內距
     */
    public int getCloseIconPadding() {
        return closeIconPadding;
    }

    public int getMarginEnd() {
        return marginEnd;
    }

    /**
     * Copies every field from the builder by plain assignment: ints and booleans by value, and
     * Typeface and Drawable references as the same objects. A null builder throws
     * NullPointerException on the first read. Being public, the constructor can also be called
     * directly with a builder, with the same result as build().
     */
    public AdStyle(AdStyleBuilder builder) {
        this.marginStart = builder.marginStart;
        this.marginEnd = builder.marginEnd;
        this.paddingTop = builder.paddingTop;
        this.paddingBottom = builder.paddingBottom;
        this.backgroundColor = builder.backgroundColor;
        this.marginTop = builder.marginTop;
        this.labelColor = builder.labelColor;
        this.marginBottom = builder.marginBottom;
        this.contentPaddingStart = builder.contentPaddingStart;
        this.contentPaddingEnd = builder.contentPaddingEnd;
        this.contentPaddingTop = builder.contentPaddingTop;
        this.contentPaddingBottom = builder.contentPaddingBottom;
        this.descriptionColor = builder.descriptionColor;
        this.contentMarginStart = builder.contentMarginStart;
        this.contentMarginEnd = builder.contentMarginEnd;
        this.contentMarginTop = builder.contentMarginTop;
        this.contentMarginBottom = builder.contentMarginBottom;
        this.iconSize = builder.iconSize;
        this.iconColor = builder.iconColor;
        this.iconMarginStart = builder.iconMarginStart;
        this.iconMarginEnd = builder.iconMarginEnd;
        this.iconMarginTop = builder.iconMarginTop;
        this.iconMarginBottom = builder.iconMarginBottom;
        this.iconPaddingStart = builder.iconPaddingStart;
        this.adTagColor = builder.adTagColor;
        this.iconPaddingEnd = builder.iconPaddingEnd;
        this.iconPaddingTop = builder.iconPaddingTop;
        this.iconPaddingBottom = builder.iconPaddingBottom;
        this.buttonTextColor = builder.buttonTextColor;
        this.buttonMarginStart = builder.buttonMarginStart;
        this.titleColor = builder.titleColor;
        this.buttonMarginEnd = builder.buttonMarginEnd;
        this.titleMarginStart = builder.titleMarginStart;
        this.titleMarginEnd = builder.titleMarginEnd;
        this.titleMarginTop = builder.titleMarginTop;
        this.layoutWidth = builder.layoutWidth;
        this.layoutHeight = builder.layoutHeight;
        this.titleMarginBottom = builder.titleMarginBottom;
        this.descMarginStart = builder.descMarginStart;
        this.descMarginEnd = builder.descMarginEnd;
        this.descMarginTop = builder.descMarginTop;
        this.selectedColor = builder.selectedColor;
        this.selectedBackgroundColor = builder.selectedBackgroundColor;
        this.buttonGravity = builder.buttonGravity;
        this.contentBackgroundColor = builder.contentBackgroundColor;
        this.titleTypeface = builder.titleTypeface;
        this.titleGravity = builder.titleGravity;
        this.descTextSize = builder.descTextSize;
        this.descGravity = builder.descGravity;
        this.buttonHeight = builder.buttonHeight;
        this.buttonWidth = builder.buttonWidth;
        this.buttonPaddingX = builder.buttonPaddingX;
        this.buttonTextSize = builder.buttonTextSize;
        this.buttonTextSizeSp = builder.buttonTextSizeSp;
        this.buttonAlign = builder.buttonAlign;
        this.closeIconSize = builder.closeIconSize;
        this.buttonStyle = builder.buttonStyle;
        this.textColor = builder.textColor;
        this.descTypeface = builder.descTypeface;
        this.descMarginBottom = builder.descMarginBottom;
        this.closeIconMargin = builder.closeIconMargin;
        this.closeIconPadding = builder.closeIconPadding;
        this.adTagMarginStart = builder.adTagMarginStart;
        this.adTagMarginEnd = builder.adTagMarginEnd;
        this.adTagMarginTop = builder.adTagMarginTop;
        this.adTagMarginBottom = builder.adTagMarginBottom;
        this.adTagPaddingStart = builder.adTagPaddingStart;
        this.adTagPaddingEnd = builder.adTagPaddingEnd;
        this.adTagTextSize = builder.adTagTextSize;
        this.adTagWidth = builder.adTagWidth;
        this.adTagHeight = builder.adTagHeight;
        this.adTagGravity = builder.adTagGravity;
        this.imageMarginStart = builder.imageMarginStart;
        this.imageMarginEnd = builder.imageMarginEnd;
        this.imageMarginTop = builder.imageMarginTop;
        this.imageMarginBottom = builder.imageMarginBottom;
        this.imageWidth = builder.imageWidth;
        this.backgroundDrawable = builder.backgroundDrawable;
        this.borderColor = builder.borderColor;
        this.borderWidth = builder.borderWidth;
        this.cornerRadius = builder.cornerRadius;
        this.strokeWidth = builder.strokeWidth;
        this.strokeColorInt = builder.strokeColorInt;
        this.disabledTextColor = builder.disabledTextColor;
        this.buttonTypeface = builder.buttonTypeface;
        this.labelWidth = builder.labelWidth;
        this.labelHeight = builder.labelHeight;
        this.labelTextSize = builder.labelTextSize;
        this.labelTextSizeSp = builder.labelTextSizeSp;
        this.labelGravity = builder.labelGravity;
        this.labelMarginStart = builder.labelMarginStart;
        this.focusColor = builder.focusColor;
        this.labelPaddingStart = builder.labelPaddingStart;
        this.labelTypeface = builder.labelTypeface;
        this.pressedColor = builder.pressedColor;
        this.pressedBackgroundColor = builder.pressedBackgroundColor;
        this.showLogo = builder.showLogo;
        this.showButton = builder.showButton;
        this.showTitle = builder.showTitle;
        this.showDescription = builder.showDescription;
        this.autoPlay = builder.autoPlay;
        this.tag1 = builder.tag1;
        this.tag2 = builder.tag2;
        this.tag3 = builder.tag3;
        this.tag4 = builder.tag4;
    }


    /**
     * Mutable builder with public fields and chained setters. Nothing is validated, the last write
     * to a field wins, and build() can be called more than once. Each call gives a separate
     * AdStyle holding the values present at that moment.
     */
    public static class AdStyleBuilder {
        /**
         * Spacing and size fields start at -1 and keep that value until a setter or a direct write
         * replaces it. The AdStyle constructor copies the -1 through as it is.
         */
        public int marginStart = -1;
        public int marginEnd = -1;
        public int paddingTop = -1;
        public int paddingBottom = -1;
        // no setter; never copied into AdStyle
        public int paddingStart = -1;
        public int paddingEnd = -1;
        /**
         * Color.parseColor runs for every new builder. A six-digit "#RRGGBB" string gets full
         * alpha, so this starts as 0xFFF5F5F5, the same value as contentBackgroundColor, though
         * each has its own setter.
         */
        public int backgroundColor = Color.parseColor("#F5F5F5");
        public int marginTop = -1;
        /**
         * labelColor, descriptionColor, iconColor and adTagColor all start from "#858585", which
         * is 0xFF858585 as an int. Setting one leaves the others at that value.
         */
        public int labelColor = Color.parseColor("#858585");
        public int marginBottom = -1;
        public int contentPaddingStart = -1;
        public int contentPaddingEnd = -1;
        public int contentPaddingTop = -1;
        public int contentPaddingBottom = -1;
        public int descriptionColor = Color.parseColor("#858585");
        public int contentMarginStart = -1;
        public int contentMarginEnd = -1;
        public int contentMarginTop = -1;
        public int contentMarginBottom = -1;
        public int iconSize = -1;
        public int iconColor = Color.parseColor("#858585");
        public int iconMarginStart = -1;
        public int iconMarginEnd = -1;
        public int iconMarginTop = -1;
        public int iconMarginBottom = -1;
        public int iconPaddingStart = -1;
        public int iconPaddingEnd = -1;
        public int iconPaddingTop = -1;
        public int iconPaddingBottom = -1;
        /**
         * buttonTextColor here and strokeColorInt below start at -1 rather than a parsed color
         * like titleColor and textColor. As a packed ARGB int, -1 is the bit pattern 0xFFFFFFFF.
         */
        public int buttonTextColor = -1;
        public int buttonMarginStart = -1;
        public int titleColor = Color.parseColor("#1F1F1F");
        public int buttonMarginEnd = -1;
        public int titleMarginStart = -1;
        public int titleMarginEnd = -1;
        public int titleMarginTop = -1;
        /**
         * layoutWidth and layoutHeight start at -2, the same int as
         * ViewGroup.LayoutParams.WRAP_CONTENT and the size BannerView gives its child, while most
         * other sizes start at -1.
         */
        public int layoutWidth = -2;
        public int layoutHeight = -2;
        public int titleMarginBottom = -1;
        public int descMarginStart = -1;
        public int descMarginEnd = -1;
        public int descMarginTop = -1;
        /**
         * selectedColor and pressedColor share the start value 0xFF3388FF, and
         * selectedBackgroundColor and pressedBackgroundColor share 0xFFD7E6FF. Each of the four
         * keeps its own setter, so changing one pair member leaves the other as it was.
         */
        public int selectedColor = Color.parseColor("#3388FF");
        public int selectedBackgroundColor = Color.parseColor("#D7E6FF");
        public int buttonGravity = -1;
        /**
         * Typefaces start null and stay null unless set. Their setters accept null as well, which
         * restores that start state.
         */
        public Typeface titleTypeface = null;
        public int titleGravity = -1;
        public int descTextSize = -1;
        public int descGravity = -1;
        public int buttonHeight = -1;
        public int buttonWidth = -1;
        public int buttonPaddingX = -1;
        public int buttonTextSize = -1;
        public int buttonTextSizeSp = -1;
        public int buttonAlign = -1;
        public int closeIconSize = -1;
        public int buttonStyle = -1;
        /**
         * "#000000" parses to 0xFF000000, not 0, because the six-digit form carries full alpha.
         */
        public int textColor = Color.parseColor("#000000");
        public Typeface descTypeface = null;
        public int descMarginBottom = -1;
        public int closeIconMargin = -1;
        public int closeIconPadding = -1;
        public int adTagMarginStart = -1;
        public int adTagMarginEnd = -1;
        public int adTagMarginTop = -1;
        public int adTagMarginBottom = -1;
        public int adTagPaddingStart = -1;
        public int adTagPaddingEnd = -1;
        public int adTagTextSize = -1;
        public int adTagWidth = -1;
        public int adTagHeight = -1;
        public int imageMarginStart = -1;
        public int imageMarginEnd = -1;
        public int imageMarginTop = -1;
        public int imageMarginBottom = -1;
        public int imageWidth = -1;
        /**
         * borderColor starts as 0xFFF4F5F6 while borderWidth starts at -1, so a built style has a
         * border color even when no width was ever set.
         */
        public int borderColor = Color.parseColor("#F4F5F6");
        /**
         * Held by reference. Every AdStyle built while this field points at a drawable shares that
         * object, so changes made to the Drawable afterwards show through each of them.
         */
        public Drawable backgroundDrawable = null;
        public int borderWidth = -1;
        public int cornerRadius = -1;
        public int strokeWidth = -1;
        public int strokeColorInt = -1;
        public int disabledTextColor = Color.parseColor("#999999");
        public Typeface buttonTypeface = null;
        /**
         * Label width and height start at -2 like the layout size, while the other label
         * dimensions start at -1.
         */
        public int labelWidth = -2;
        public int labelHeight = -2;
        public int labelTextSize = -1;
        public int labelTextSizeSp = -1;
        public int labelGravity = -1;
        public int labelMarginStart = -1;
        public int pressedColor = Color.parseColor("#3388FF");
        public int pressedBackgroundColor = Color.parseColor("#D7E6FF");
        public int labelPaddingStart = -1;
        /**
         * "#FFFFFF" parses to 0xFFFFFFFF, which as a Java int is -1. focusColor therefore starts
         * equal to the -1 that the spacing fields use as their start value.
         */
        public int focusColor = Color.parseColor("#FFFFFF");
        public Typeface labelTypeface = null;
        public int contentBackgroundColor = Color.parseColor("#F5F5F5");
        public int adTagColor = Color.parseColor("#858585");
        public int adTagGravity = -1;
        /**
         * Show flags start with logo and button on and title and description off, until the
         * matching setters change them.
         */
        public boolean showLogo = true;
        public boolean showTitle = false;
        public boolean showDescription = false;
        public boolean showButton = true;
        /**
         * No setter exists for autoPlay, so it can only be changed by writing this public field
         * before build().
         */
        public boolean autoPlay = true;
        /**
         * Tags start at -1; setTag1 to setTag4 replace them one by one.
         */
        public int tag1 = -1;
        public int tag2 = -1;
        public int tag3 = -1;
        public int tag4 = -1;

        /**
         * Each setter stores its argument unchecked (negative, zero or large) and returns this, so
         * calls chain, as in new AdStyleBuilder().setMarginTop(8).setShowTitle(true).build().
         * Repeating a setter keeps the last value.
         */
        public AdStyleBuilder setDescMarginBottom(int descMarginBottom) {
            this.descMarginBottom = descMarginBottom;
            return this;
        }

        public AdStyleBuilder setPaddingTop(int paddingTop) {
            this.paddingTop = paddingTop;
            return this;
        }

        public AdStyleBuilder setButtonHeight(int buttonHeight) {
            this.buttonHeight = buttonHeight;
            return this;
        }

        public AdStyleBuilder setPaddingBottom(int paddingBottom) {
            this.paddingBottom = paddingBottom;
            return this;
        }

        public AdStyleBuilder setDescTextSize(int descTextSize) {
            this.descTextSize = descTextSize;
            return this;
        }

        public AdStyleBuilder setMarginStart(int marginStart) {
            this.marginStart = marginStart;
            return this;
        }

        public AdStyleBuilder setButtonWidth(int buttonWidth) {
            this.buttonWidth = buttonWidth;
            return this;
        }

        public AdStyleBuilder setImageMarginTop(int imageMarginTop) {
            this.imageMarginTop = imageMarginTop;
            return this;
        }

        public AdStyleBuilder setButtonPaddingX(int buttonPaddingX) {
            this.buttonPaddingX = buttonPaddingX;
            return this;
        }

        public AdStyleBuilder setImageMarginStart(int imageMarginStart) {
            this.imageMarginStart = imageMarginStart;
            return this;
        }

        public AdStyleBuilder setDescGravity(int descGravity) {
            this.descGravity = descGravity;
            return this;
        }

        public AdStyleBuilder setImageMarginBottom(int imageMarginBottom) {
            this.imageMarginBottom = imageMarginBottom;
            return this;
        }

        public AdStyleBuilder setTitleGravity(int titleGravity) {
            this.titleGravity = titleGravity;
            return this;
        }

        public AdStyleBuilder setImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
            return this;
        }

        public AdStyleBuilder setMarginEnd(int marginEnd) {
            this.marginEnd = marginEnd;
            return this;
        }

        public AdStyleBuilder setImageMarginEnd(int imageMarginEnd) {
            this.imageMarginEnd = imageMarginEnd;
            return this;
        }

        /**
         * Stores the reference only. Passing null clears it back to the start state.
         */
        public AdStyleBuilder setBackgroundDrawable(Drawable backgroundDrawable) {
            this.backgroundDrawable = backgroundDrawable;
            return this;
        }

        public AdStyleBuilder setMarginTop(int marginTop) {
            this.marginTop = marginTop;
            return this;
        }

        public AdStyleBuilder setAdTagGravity(int adTagGravity) {
            this.adTagGravity = adTagGravity;
            return this;
        }

        public AdStyleBuilder setBorderColor(int borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        public AdStyleBuilder setMarginBottom(int marginBottom) {
            this.marginBottom = marginBottom;
            return this;
        }

        public AdStyleBuilder setCloseIconSize(int closeIconSize) {
            this.closeIconSize = closeIconSize;
            return this;
        }

        public AdStyleBuilder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public AdStyleBuilder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public AdStyleBuilder setShowButton(boolean showButton) {
            this.showButton = showButton;
            return this;
        }

        public AdStyleBuilder setButtonStyle(int buttonStyle) {
            this.buttonStyle = buttonStyle;
            return this;
        }

        public AdStyleBuilder setShowDescription(boolean showDescription) {
            this.showDescription = showDescription;
            return this;
        }

        public AdStyleBuilder setDescTypeface(Typeface descTypeface) {
            this.descTypeface = descTypeface;
            return this;
        }

        public AdStyleBuilder setShowLogo(boolean showLogo) {
            this.showLogo = showLogo;
            return this;
        }

        /**
         * Independent of setButtonTextSizeSp. Calling both leaves both values set on the built
         * AdStyle.
         */
        public AdStyleBuilder setButtonTextSize(int buttonTextSize) {
            this.buttonTextSize = buttonTextSize;
            return this;
        }

        public AdStyleBuilder setContentPaddingTop(int contentPaddingTop) {
            this.contentPaddingTop = contentPaddingTop;
            return this;
        }

        public AdStyleBuilder setButtonTextSizeSp(int buttonTextSizeSp) {
            this.buttonTextSizeSp = buttonTextSizeSp;
            return this;
        }

        public AdStyleBuilder setButtonAlign(int buttonAlign) {
            this.buttonAlign = buttonAlign;
            return this;
        }

        public AdStyleBuilder setContentPaddingEnd(int contentPaddingEnd) {
            this.contentPaddingEnd = contentPaddingEnd;
            return this;
        }

        public AdStyleBuilder setContentPaddingStart(int contentPaddingStart) {
            this.contentPaddingStart = contentPaddingStart;
            return this;
        }

        public AdStyleBuilder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public AdStyleBuilder setAdTagPaddingStart(int adTagPaddingStart) {
            this.adTagPaddingStart = adTagPaddingStart;
            return this;
        }

        public AdStyleBuilder setButtonMarginStart(int buttonMarginStart) {
            this.buttonMarginStart = buttonMarginStart;
            return this;
        }

        public AdStyleBuilder setAdTagWidth(int adTagWidth) {
            this.adTagWidth = adTagWidth;
            return this;
        }

        public AdStyleBuilder setButtonMarginEnd(int buttonMarginEnd) {
            this.buttonMarginEnd = buttonMarginEnd;
            return this;
        }

        public AdStyleBuilder setAdTagHeight(int adTagHeight) {
            this.adTagHeight = adTagHeight;
            return this;
        }

        public AdStyleBuilder setSelectedBackgroundColor(int selectedBackgroundColor) {
            this.selectedBackgroundColor = selectedBackgroundColor;
            return this;
        }

        public AdStyleBuilder setAdTagPaddingEnd(int adTagPaddingEnd) {
            this.adTagPaddingEnd = adTagPaddingEnd;
            return this;
        }

        /**
         * Returns a fresh AdStyle on each call. A builder that is changed and built again leaves
         * the int and boolean fields of earlier results untouched.
         */
        public AdStyle build() {
            return new AdStyle(this);
        }

        public AdStyleBuilder setDescMarginTop(int descMarginTop) {
            this.descMarginTop = descMarginTop;
            return this;
        }

        public AdStyleBuilder setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public AdStyleBuilder setContentBackgroundColor(int contentBackgroundColor) {
            this.contentBackgroundColor = contentBackgroundColor;
            return this;
        }

        public AdStyleBuilder setDisabledTextColor(int disabledTextColor) {
            this.disabledTextColor = disabledTextColor;
            return this;
        }

        public AdStyleBuilder setButtonGravity(int buttonGravity) {
            this.buttonGravity = buttonGravity;
            return this;
        }

        public AdStyleBuilder setStrokeColorInt(int strokeColorInt) {
            this.strokeColorInt = strokeColorInt;
            return this;
        }

        public AdStyleBuilder setTitleTypeface(Typeface titleTypeface) {
            this.titleTypeface = titleTypeface;
            return this;
        }

        public AdStyleBuilder setButtonTypeface(Typeface buttonTypeface) {
            this.buttonTypeface = buttonTypeface;
            return this;
        }

        public AdStyleBuilder setSelectedColor(int selectedColor) {
            this.selectedColor = selectedColor;
            return this;
        }

        public AdStyleBuilder setBorderWidth(int borderWidth) {
            this.borderWidth = borderWidth;
            return this;
        }

        /**
         * Replaces the -2 start value; any int is kept, including -1.
         */
        public AdStyleBuilder setLayoutHeight(int layoutHeight) {
            this.layoutHeight = layoutHeight;
            return this;
        }

        public AdStyleBuilder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public AdStyleBuilder setTitleMarginBottom(int titleMarginBottom) {
            this.titleMarginBottom = titleMarginBottom;
            return this;
        }

        public AdStyleBuilder setAdTagTextSize(int adTagTextSize) {
            this.adTagTextSize = adTagTextSize;
            return this;
        }

        public AdStyleBuilder setPressedBackgroundColor(int pressedBackgroundColor) {
            this.pressedBackgroundColor = pressedBackgroundColor;
            return this;
        }

        public AdStyleBuilder setDescMarginStart(int descMarginStart) {
            this.descMarginStart = descMarginStart;
            return this;
        }

        public AdStyleBuilder setLabelMarginStart(int labelMarginStart) {
            this.labelMarginStart = labelMarginStart;
            return this;
        }

        public AdStyleBuilder setDescMarginEnd(int descMarginEnd) {
            this.descMarginEnd = descMarginEnd;
            return this;
        }

        public AdStyleBuilder setLabelTypeface(Typeface labelTypeface) {
            this.labelTypeface = labelTypeface;
            return this;
        }

        public AdStyleBuilder setLayoutWidth(int layoutWidth) {
            this.layoutWidth = layoutWidth;
            return this;
        }

        public AdStyleBuilder setPressedColor(int pressedColor) {
            this.pressedColor = pressedColor;
            return this;
        }

        public AdStyleBuilder setContentMarginEnd(int contentMarginEnd) {
            this.contentMarginEnd = contentMarginEnd;
            return this;
        }

        public AdStyleBuilder setContentMarginStart(int contentMarginStart) {
            this.contentMarginStart = contentMarginStart;
            return this;
        }

        public AdStyleBuilder setLabelHeight(int labelHeight) {
            this.labelHeight = labelHeight;
            return this;
        }

        public AdStyleBuilder setLabelTextSize(int labelTextSize) {
            this.labelTextSize = labelTextSize;
            return this;
        }

        public AdStyleBuilder setContentMarginTop(int contentMarginTop) {
            this.contentMarginTop = contentMarginTop;
            return this;
        }

        public AdStyleBuilder setLabelTextSizeSp(int labelTextSizeSp) {
            this.labelTextSizeSp = labelTextSizeSp;
            return this;
        }

        public AdStyleBuilder setLabelColor(int labelColor) {
            this.labelColor = labelColor;
            return this;
        }

        public AdStyleBuilder setFocusColor(int focusColor) {
            this.focusColor = focusColor;
            return this;
        }

        public AdStyleBuilder setContentMarginBottom(int contentMarginBottom) {
            this.contentMarginBottom = contentMarginBottom;
            return this;
        }

        public AdStyleBuilder setLabelPaddingStart(int labelPaddingStart) {
            this.labelPaddingStart = labelPaddingStart;
            return this;
        }

        public AdStyleBuilder setIconSize(int iconSize) {
            this.iconSize = iconSize;
            return this;
        }

        public AdStyleBuilder setLabelGravity(int labelGravity) {
            this.labelGravity = labelGravity;
            return this;
        }

        public AdStyleBuilder setIconColor(int iconColor) {
            this.iconColor = iconColor;
            return this;
        }

        public AdStyleBuilder setLabelWidth(int labelWidth) {
            this.labelWidth = labelWidth;
            return this;
        }

        public AdStyleBuilder setIconMarginStart(int iconMarginStart) {
            this.iconMarginStart = iconMarginStart;
            return this;
        }

        public AdStyleBuilder setIconMarginEnd(int iconMarginEnd) {
            this.iconMarginEnd = iconMarginEnd;
            return this;
        }

        public AdStyleBuilder setIconMarginTop(int iconMarginTop) {
            this.iconMarginTop = iconMarginTop;
            return this;
        }

        public AdStyleBuilder setIconMarginBottom(int iconMarginBottom) {
            this.iconMarginBottom = iconMarginBottom;
            return this;
        }

        public AdStyleBuilder setIconPaddingStart(int iconPaddingStart) {
            this.iconPaddingStart = iconPaddingStart;
            return this;
        }

        public AdStyleBuilder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public AdStyleBuilder setIconPaddingEnd(int iconPaddingEnd) {
            this.iconPaddingEnd = iconPaddingEnd;
            return this;
        }

        public AdStyleBuilder setIconPaddingTop(int iconPaddingTop) {
            this.iconPaddingTop = iconPaddingTop;
            return this;
        }

        public AdStyleBuilder setIconPaddingBottom(int iconPaddingBottom) {
            this.iconPaddingBottom = iconPaddingBottom;
            return this;
        }

        public AdStyleBuilder setButtonTextColor(int buttonTextColor) {
            this.buttonTextColor = buttonTextColor;
            return this;
        }

        public AdStyleBuilder setDescriptionColor(int descriptionColor) {
            this.descriptionColor = descriptionColor;
            return this;
        }

        public AdStyleBuilder setAdTagColor(int adTagColor) {
            this.adTagColor = adTagColor;
            return this;
        }

        /**
         * Tag setters store any int. Calling one with -1 gives the same result as never calling
         * it.
         */
        public AdStyleBuilder setTag1(int tag1) {
            this.tag1 = tag1;
            return this;
        }

        public AdStyleBuilder setTag2(int tag2) {
            this.tag2 = tag2;
            return this;
        }

        public AdStyleBuilder setTag3(int tag3) {
            this.tag3 = tag3;
            return this;
        }

        public AdStyleBuilder setTitleMarginStart(int titleMarginStart) {
            this.titleMarginStart = titleMarginStart;
            return this;
        }

        public AdStyleBuilder setTag4(int tag4) {
            this.tag4 = tag4;
            return this;
        }

        public AdStyleBuilder setTitleMarginEnd(int titleMarginEnd) {
            this.titleMarginEnd = titleMarginEnd;
            return this;
        }

        public AdStyleBuilder setTitleMarginTop(int titleMarginTop) {
            this.titleMarginTop = titleMarginTop;
            return this;
        }

        public AdStyleBuilder setContentPaddingBottom(int contentPaddingBottom) {
            this.contentPaddingBottom = contentPaddingBottom;
            return this;
        }

        public AdStyleBuilder setAdTagMarginStart(int adTagMarginStart) {
            this.adTagMarginStart = adTagMarginStart;
            return this;
        }

        public AdStyleBuilder setAdTagMarginEnd(int adTagMarginEnd) {
            this.adTagMarginEnd = adTagMarginEnd;
            return this;
        }

        public AdStyleBuilder setAdTagMarginTop(int adTagMarginTop) {
            this.adTagMarginTop = adTagMarginTop;
            return this;
        }

        public AdStyleBuilder setCloseIconMargin(int closeIconMargin) {
            this.closeIconMargin = closeIconMargin;
            return this;
        }

        public AdStyleBuilder setAdTagMarginBottom(int adTagMarginBottom) {
            this.adTagMarginBottom = adTagMarginBottom;
            return this;
        }

        /**
         * Stores one padding value for the close icon. It must be set before build(), since each
         * built AdStyle keeps its own copy.
         */
        public AdStyleBuilder setCloseIconPadding(int closeIconPadding) {
            this.closeIconPadding = closeIconPadding;
            return this;
        }
    }
}
