/*
 * One-method interface, so a lambda can supply a row's type code.
 */
package app.items2;

/**
 * One row of the sectioned search results; its type code picks the row's view type.
 */
public interface SearchItem {
    int getType();
}
