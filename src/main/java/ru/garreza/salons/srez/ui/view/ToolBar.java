/*
 * Replaces the support Toolbar's title with its own centred, upper-case, single-line TextView that
 * is cut with an ellipsis at the end. The view is created in the constructor, or earlier by
 * setTitle, and onLayout moves it horizontally after each layout pass.
 */
package ru.garreza.salons.srez.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import ru.garreza.salons.srez.R;

public class ToolBar extends Toolbar {

    private TextView titleView;

    public ToolBar(Context context) {
        this(context, null);
    }

    /**
     * Defaults to the theme's toolbarStyle, so a toolbar inflated from XML is styled like the
     * stock one.
     */
    public ToolBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public ToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        // The check keeps a view that setTitle already made during the base constructor, so its
        // text is not lost.
        if (titleView == null) {
            titleView = new TextView(getContext());
        }
        titleView.setTextColor(ContextCompat.getColor(context, R.color.action_bar_title));
        titleView.setGravity(Gravity.CENTER);
        titleView.setAllCaps(true);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The size is read in pixels from the dimension resource and applied as pixels, so it is
        // not scaled a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.titleTextSize));

        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));



    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The title's x is derived from the measured widths, e.g. a toolbar 1080 wide and a title
        // 400 wide give x = 340; integer division drops any half pixel.
        super.onLayout(changed, l, t, r, b);

        // keep the title horizontally centred in the toolbar
        titleView.setX((getWidth() - titleView.getWidth()) / 2);
    }

    @Override
    public void setTitle(CharSequence cs) {
        // Bypasses the built-in title entirely; a null argument throws here. The base constructor
        // calls this for a title set in the layout, before the constructor below makes the view.
        if (titleView == null) {
            titleView = new TextView(getContext());
        }
        titleView.setText(cs.toString());
    }
}
