/*
 * Declares an empty class with no fields or methods.
 */
package meldevex.nurseryrhymes.presentation.preview;

public class PreviewFragment {}
