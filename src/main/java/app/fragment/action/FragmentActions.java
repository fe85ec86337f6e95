/*
 * Builds retained FragmentActions keyed by the function's class name.
 */
package app.fragment.action;

public final class FragmentActions {
   public static FragmentAction wrap(FragmentFunction function) {
      return new FragmentAction(function, null, true);
   }
}
