// Stand-in for the maker's private ad SDK's app-open show callback (low tier): the same as the
// high tier's.
package callbacks;

public class LowAdCallback extends HighAdCallback {
    public LowAdCallback(Object owner) {
        super(owner);
    }
}
