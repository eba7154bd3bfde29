// Stand-in for the maker's private ad SDK's app-open show callback (medium tier): the same as the
// high tier's.
package callbacks;

public class MediumAdCallback extends HighAdCallback {
    public MediumAdCallback(Object owner) {
        super(owner);
    }
}
