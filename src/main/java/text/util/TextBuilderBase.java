/*
 * Empty class; it inherits everything from its superclass and adds nothing.
 */
package text.util;

public class TextBuilderBase extends kotlin.text.a_2
  {
  }
