package app.fragment.action;

import androidx.fragment.app.f0_2;

/**
 * Single-method callback applied to an f0_2; the result type is left open.
 */
public interface FragmentFunction {
   Object apply(f0_2 fragment0);
}
