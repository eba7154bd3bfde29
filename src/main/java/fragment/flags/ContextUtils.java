/*
 * Reads an optional boolean flag from a set bound through a Hilt entry point on the application
 * and reduces it to one answer, with true as the default when the set is empty.
 */
package fragment.flags;

import android.content.Context;

import java.util.Set;

import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.internal.Preconditions;

public final class ContextUtils
  {

    
    public interface FlagSource { Set<Boolean> getFlags(); }

    /**
     * Returns the single bound flag value, or true when no value is bound.
     */
    public static boolean isFragmentGetContextFixEnabled(Context context)
      {
        Set<Boolean> flags = ((ContextUtils.FlagSource) EntryPointAccessors.fromApplication(context, ContextUtils.FlagSource.class)).getFlags();
        // A set holding two values (true and false) fails this check, so the result can never be
        // ambiguous.
        Preconditions.checkState(flags.size() <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
        if (flags.isEmpty()) {
          return true;
        }
        return flags.iterator().next();
      }
  }
