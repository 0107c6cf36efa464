package ru.garreza.salons.srez.ui.home;

import ru.garreza.salons.srez.BaseFragment;

/**
 * Edits the signed-in user's data and photo.
 */
public class EditUserFragment extends BaseFragment {
}
