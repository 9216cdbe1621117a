/*
 * Single-method interface that receives a list of search results.
 */
package app.search;

import java.util.List;

public interface SearchCallback {
    void onResults(List<SearchItem> list);
}
