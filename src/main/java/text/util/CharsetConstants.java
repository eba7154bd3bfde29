package text.util;

import java.nio.charset.Charset;

import helpers.RuntimeChecks;

/**
 * Character sets that every Java platform supports.
 */
public final class CharsetConstants
{

    /**
     * Eight-bit UCS Transformation Format.
     */
    public static final Charset UTF_8;

    static {
        // Every standard name is looked up here, so an unsupported charset fails when this class
        // loads, not at a later use.
        Charset charset = Charset.forName("UTF-8");
        RuntimeChecks.checkExpressionNotNull(charset, "forName(...)");
        UTF_8 = charset;
        // The other standard charsets are only looked up and checked, not kept.
        RuntimeChecks.checkExpressionNotNull(Charset.forName("UTF-16"), "forName(...)");
        RuntimeChecks.checkExpressionNotNull(Charset.forName("UTF-16BE"), "forName(...)");
        RuntimeChecks.checkExpressionNotNull(Charset.forName("UTF-16LE"), "forName(...)");
        RuntimeChecks.checkExpressionNotNull(Charset.forName("US-ASCII"), "forName(...)");
        RuntimeChecks.checkExpressionNotNull(Charset.forName("ISO-8859-1"), "forName(...)");
    }
}
