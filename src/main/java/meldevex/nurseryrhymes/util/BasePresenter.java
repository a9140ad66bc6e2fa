package meldevex.nurseryrhymes.util;

/**
 * Base interface that any presenter should implement
 */
public interface BasePresenter {

    /**
     * Entry point for a presenter's initial work, defined by each implementation.
     */
    void start();

}
