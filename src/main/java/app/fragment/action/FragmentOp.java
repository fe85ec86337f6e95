package app.fragment.action;

import h3.h_2;

/**
 * Declares no members of its own beyond those inherited from h_2.
 */
public interface FragmentOp extends h_2 {
}
