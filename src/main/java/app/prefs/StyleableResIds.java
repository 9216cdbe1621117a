/*
 * Groups arrays of attribute resource ids, each with index constants that give an attribute's
 * position inside its array. An index equals the attribute's place in the array literal, so
 * attrsFifthIndex2 selects R.attr.intProgressIndicatorSize from attrsFifth. An array and its index
 * constants must change together: reordering or inserting entries without renumbering makes
 * readers pick up the wrong attribute.
 */
package app.prefs;

import com.elsanor.launcherios.pro.R;

public abstract class StyleableResIds {
        public static final int[] attrsPrimary = new int[] {
                R.attr.titleMargin,
                R.attr.titleTextColor
        };

        public static final int[] attrsSecondary = new int[] {
                R.attr.subtitleTextColor
        };

        /**
         * Positions in attrsThird: 0 srcCompat, 1 tint, 2 tintMode, 3 singleLine, 4 textAllCaps.
         */
        public static final int attrsThirdIndex0 = 0;

        public static final int attrsThirdIndex1 = 1;

        public static final int attrsThirdIndex2 = 2;

        public static final int attrsThirdIndex3 = 3;

        public static final int attrsThirdIndex4 = 4;

        public static final int[] attrsThird = new int[] {
                R.attr.srcCompat,
                R.attr.tint,
                R.attr.tintMode,
                R.attr.singleLine,
                R.attr.textAllCaps
        };

        /**
         * Positions in attrsFourth: 0 prefixText, 1 suffixText.
         */
        public static final int attrsFourthIndex0 = 0;

        public static final int attrsFourthIndex1 = 1;

        public static final int[] attrsFourth = new int[] {
                R.attr.prefixText,
                R.attr.suffixText
        };

        /**
         * attrsFifth positions 0 to 6 follow the array order, from boxBackgroundColor at 0 to
         * vertical at 6; for example index 4 is shapeAppearance.
         */
        public static final int attrsFifthIndex0 = 0;

        public static final int attrsFifthIndex1 = 1;

        public static final int attrsFifthIndex2 = 2;

        public static final int attrsFifthIndex3 = 3;

        public static final int attrsFifthIndex4 = 4;

        public static final int attrsFifthIndex5 = 5;

        public static final int attrsFifthIndex6 = 6;

        public static final int[] attrsFifth = new int[] {
                R.attr.boxBackgroundColor,
                R.attr.dropDownBackgroundTint,
                R.attr.intProgressIndicatorSize,
                R.attr.lineHeight,
                R.attr.shapeAppearance,
                R.attr.shapeAppearanceOverlay,
                R.attr.vertical
        };

        public static final int[] attrsSixth = new int[] {
                R.attr.tabTextAppearance
        };

        /**
         * Selects tabTextAppearance, the single entry of attrsSixth.
         */
        public static final int attrsSixthIndex0 = 0;

        /**
         * The index TextViewCustomFont reads its font style from in attrsSixth.
         */
        public static final int attrsFontStyle = attrsSixthIndex0;

        public static final int[] attrsSeventh = new int[] {
                R.attr.tag_text_end_padding
        };

        public static final int[] attrsEighth = new int[] {
                R.attr.cameraAngle,
                R.attr.cameraDistance,
                R.attr.cameraRotateX,
                R.attr.cameraRotateY,
                R.attr.cameraRotateZ,
                R.attr.drawableSize,
                R.attr.reverseDrawable,
                R.attr.translateX,
                R.attr.translateY,
                R.attr.translateZ
        };

        /**
         * Selects subtitleTextColor, the only entry of attrsSecondary, even though it is declared
         * away from that array.
         */
        public static final int attrsSecondaryIndex0 = 0;

        /**
         * attrsEighth positions 0 to 9 follow the array order, cameraAngle at 0 through translateZ
         * at 9; for example index 5 is drawableSize and index 7 is translateX.
         */
        public static final int attrsEighthIndex0 = 0;

        public static final int attrsEighthIndex1 = 1;

        public static final int attrsEighthIndex2 = 2;

        public static final int attrsEighthIndex3 = 3;

        public static final int attrsEighthIndex4 = 4;

        public static final int attrsEighthIndex5 = 5;

        public static final int attrsEighthIndex6 = 6;

        public static final int attrsEighthIndex7 = 7;

        public static final int attrsEighthIndex8 = 8;

        public static final int attrsEighthIndex9 = 9;
}
