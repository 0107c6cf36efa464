// Stand-in for android.support.design.widget.SubtitleCollapsingToolbarLayout
// (collapsingtoolbarlayout-subtitle, not served by any registry): a CollapsingToolbarLayout that
// always shows its title.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Unlike the library class, this stub has no subtitle.
 */
public class SubtitleCollapsingToolbarLayout extends CollapsingToolbarLayout {
    public SubtitleCollapsingToolbarLayout(Context context) {
        super(context);
        setTitleEnabled(true);
    }

    public SubtitleCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTitleEnabled(true);
    }

    public SubtitleCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTitleEnabled(true);
    }
}
