/*
 * Contract for turning an ev value into a String under x80 options.
 */
package unnamed;

public interface Formatter {
    String render(ev classifier, x80 options);
}
