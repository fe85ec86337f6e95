/*
 * Wraps a FragmentFunction as a screen whose key is the given name, or the function's runtime
 * class name when none is given, plus a retained flag.
 */
package app.fragment.action;

public final class FragmentAction implements FragmentOp {
   public final FragmentFunction action;
   public final String name;
   public final boolean retained;

   public FragmentAction(FragmentFunction action, String name, boolean retained) {
      this.action = action;
      if (name == null) {
         // fall back to the function's class name as the key
         name = action.getClass().getName();
      }

      this.name = name;
      this.retained = retained;
   }

   @Override
   public String getScreenKey() {
      return name;
   }
}
