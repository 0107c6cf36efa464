package ru.garreza.salons.srez.ui.servicesign;

import ru.garreza.salons.srez.BaseFragment;

/**
 * Picks the master, the date and a free time of the chosen services, and posts the booking.
 */
public class MasterSelectionFragment extends BaseFragment {

    /** Transition time of the masters' carousels, in ms. */
    public static final int TRANSITION_TIME = 150;
}
