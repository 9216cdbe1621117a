/*
 * Pairs the text a query is matched against with the object that text stands for; both must be
 * non-null when constructed. Equality and hash use both fields, so two items with the same text
 * but different data are not equal. FilterSearchAlgorithm matches on textToSearch, and result
 * consumers read the original object back through getData.
 */
package app.search;

import kotlin.jvm.internal.Intrinsics;

public final class SearchItem {
    private final Object data;
    private final String textToSearch;

    public SearchItem(String textToSearch, Object data) {
        Intrinsics.checkNotNullParameter(textToSearch, "textToSearch");
        Intrinsics.checkNotNullParameter(data, "data");
        this.textToSearch = textToSearch;
        this.data = data;
    }

    public final Object getData() {
        return this.data;
    }

    public final String getTextToSearch() {
        return this.textToSearch;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchItem)) {
            return false;
        }
        SearchItem searchItem = (SearchItem) other;
        if (!Intrinsics.areEqual(this.textToSearch, searchItem.textToSearch)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.data, searchItem.data)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.textToSearch.hashCode() * 31 + this.data.hashCode();
    }

    @Override
    public String toString() {
        return "SearchItem(textToSearch=" + this.textToSearch + ", data=" + this.data + ")";
    }
}
