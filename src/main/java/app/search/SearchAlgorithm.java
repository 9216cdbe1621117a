/*
 * Base for searches: it holds a replaceable list of items and leaves search(query) to subclasses.
 * SearchManager.updateData swaps this list through setData, and FilterSearchAlgorithm filters it.
 */
package app.search;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class SearchAlgorithm {
    private List<SearchItem> data;

    public abstract List<SearchItem> search(String query);

    public SearchAlgorithm(List<SearchItem> dataToSearch) {
        Intrinsics.checkNotNullParameter(dataToSearch, "dataToSearch");
        this.data = dataToSearch;
    }

    public final List<SearchItem> getData() {
        return this.data;
    }

    public final void setData(List<SearchItem> data) {
        Intrinsics.checkNotNullParameter(data, "<set-?>");
        this.data = data;
    }
}
