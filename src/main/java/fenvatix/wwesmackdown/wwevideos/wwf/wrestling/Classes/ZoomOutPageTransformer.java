package fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * This for giving interactive animation for image carousel
 *
 * */
public final class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    /**
     * Scale object properties for Zooming
     * Minscale
     * */
    private static final float MIN_SCALE = 0.85f;

    /**
     * Alpha value for setting alpha
     *
     * */
    private static final float MIN_ALPHA = 0.5f;


    @Override
    public final void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        // If the page is off-screen, hide the view
        if (position < -1 || position > 1) {
            // Only alpha is reset here; scale and translation keep their last values.
            view.setAlpha(0f);
        }

        else if (position <= 1) { // [-1,1] calculate
            // Shrink the page towards MIN_SCALE as it moves away from the center
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // Example: position 0.5, height 1000, width 600 gives scale 0.85, vertMargin 75,
            // horzMargin 45, translationX -45 + 37.5 = -7.5.
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;

            // Pages left of centre shift right and pages right of centre shift left, pulling both
            // toward the middle.
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Scale the page down (between MIN_SCALE and 1)
            view.setScaleX(scaleFactor);
            // Alpha rises from MIN_ALPHA to 1 as scale goes 0.85 to 1; at position 0.1, scale 0.9
            // gives alpha about 0.67.
            view.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            view.setAlpha(MIN_ALPHA +
                    (scaleFactor - MIN_SCALE) /
                            (1 - MIN_SCALE) * (1 - MIN_ALPHA));


        }
    }
}
