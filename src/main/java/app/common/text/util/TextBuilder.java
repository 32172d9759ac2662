package app.common.text.util;

/**
 * Starts a chain of appends for log lines.
 */
public class TextBuilder {
    /**
     * The text must not be null; the StringBuilder constructor throws on null.
     */
    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }
}
