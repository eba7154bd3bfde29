package text.util;

import helpers.RuntimeChecks;

/**
 * tools use StringBuilder class
 */
public class StringBuilderExt extends TextBuilderBase
  {


    /**
     * Clear StringBuilder input and return reference
     *
     * @param input StringBuilder reference
     * @return StringBuilder it self
     */
    public static final StringBuilder clearBuilder(StringBuilder input)
      {
        RuntimeChecks.checkParameterNotNull(input, "<this>");
        // Empties the contents in place, so the same builder is returned for reuse.
        input.setLength(0);
        return input;
      }

  }
