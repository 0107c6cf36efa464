// Stand-in for android.support.design.widget.SubtitleCollapsingToolbarLayout
// (collapsingtoolbarlayout-subtitle, not served by any registry): a CollapsingToolbarLayout that
// always shows its title and keeps a subtitle (the subtitle is not drawn).
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SubtitleCollapsingToolbarLayout extends CollapsingToolbarLayout {
    private CharSequence subtitle;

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

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
    }

    public CharSequence getSubtitle() {
        return subtitle;
    }
}
