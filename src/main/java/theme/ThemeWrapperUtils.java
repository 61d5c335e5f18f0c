package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.lanvotro.forhuman.quick.R;

/**
 * Builds the context a view is inflated with. It applies the resource from the style attribute and
 * then an optional theme overlay taken from the attributes.
 */
public abstract class ThemeWrapperUtils {
    // Valid theme & style overrides to extract
    private static final int[] themeAttrs = {android.R.attr.theme, androidx.appcompat.R.attr.theme};
    private static final int[] styleAttrs = {R.attr.themeStyle};

    // Returns the android:theme resource, or the second theme attribute's resource when
    // android:theme is not set.
    private static int getThemeOverlayId(Context context, AttributeSet attrs) {
        final TypedArray themeArray = context.obtainStyledAttributes(attrs, themeAttrs);
        int overlayId = themeArray.getResourceId(0, 0);
        int appThemeId = themeArray.getResourceId(1, 0);
        // TypedArray instances are pooled, so each one is recycled once its values have been read.
        themeArray.recycle();
        // android:theme takes priority and the second attribute is only a fallback. If both are
        // unset the result is 0, meaning no overlay.
        return overlayId != 0 ? overlayId : appThemeId;
    }

    // Returns the resource ID held by the style attribute, using the given defaults.
    private static int getStyleId(Context context, AttributeSet attrs, int defStyleAttr,
                                  int defStyleRes) {
        final TypedArray styleArray = context.obtainStyledAttributes(attrs,
                styleAttrs, defStyleAttr, defStyleRes);
        int styleId = styleArray.getResourceId(0, 0);
        styleArray.recycle();
        return styleId;
    }

    public static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr,
                                      int defStyleRes) {
        int styleId = getStyleId(context, attrs, defStyleAttr, defStyleRes);
        boolean alreadyWrapped = false;

        // Wrapping is skipped when the context is already a ContextThemeWrapper whose
        // getThemeResId() equals styleId, so the same style is not stacked twice.
        if (context instanceof ContextThemeWrapper) {
            ContextThemeWrapper themeWrapper = (ContextThemeWrapper) context;
            if (themeWrapper.getThemeResId() == styleId) {
                alreadyWrapped = true;
            }
        }

        // A styleId of 0 means no style was found, so the original context is returned unchanged.
        if (styleId != 0 && !alreadyWrapped) {
            Context wrappedContext = new ContextThemeWrapper(context, styleId);

            int themeId = getThemeOverlayId(context, attrs);
            if (themeId != 0) {
                // Passing force as true lets the overlay replace values already set by styleId.
                wrappedContext.getTheme().applyStyle(themeId, true);
            }
            return wrappedContext;
        }

        return context;
    }
}
