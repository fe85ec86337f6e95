package app.fragment.action;

import com.github.terrakok.cicerone.Screen;

/**
 * Declares no members of its own beyond those inherited from Screen.
 */
public interface FragmentOp extends Screen {
}
