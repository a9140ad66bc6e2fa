package meldevex.nurseryrhymes.util;

/**
 * Base interface that any view should implement
 */
public interface BaseView<T extends BasePresenter> {

    /**
     * Typed by T, so each view accepts only its matching presenter type.
     */
    void setPresenter(T presenter);
}
