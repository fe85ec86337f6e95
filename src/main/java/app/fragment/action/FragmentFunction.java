package app.fragment.action;

import androidx.fragment.app.FragmentFactory;

/**
 * Single-method callback applied to a FragmentFactory; the result type is left open.
 */
public interface FragmentFunction {
   Object apply(FragmentFactory factory);
}
