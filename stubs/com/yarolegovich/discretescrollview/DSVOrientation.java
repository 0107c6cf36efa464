// Stand-in for com.yarolegovich.discretescrollview.DSVOrientation (discrete-scrollview, not
// served by any registry): the scroll direction of a DiscreteScrollView.
package com.yarolegovich.discretescrollview;

public enum DSVOrientation {
    HORIZONTAL,
    VERTICAL
}
