package billing;

/** Whether a purchase of the premium product was found while the app runs. */
public final class PremiumState {
    /**
     * It starts false in every new process, and this class never stores it.
     */
    public static boolean isPremium;

    private PremiumState() {
    }
}
