package text.util;

/**
 * Most common text oriented functions
 */
public class TextHelper extends StringBuilderExt
  {
  }
