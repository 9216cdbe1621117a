/*
 * Anything that can turn itself into a SearchItem; SearchItemUtils skips null results.
 */
package app.search;

public interface Searchable {
    SearchItem toSearchItem();
}
