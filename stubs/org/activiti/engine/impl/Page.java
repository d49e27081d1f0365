// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: Page.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl;

/** One page of a list: the first row (from 0) and the number of rows. */
public class Page {

    protected int firstResult;
    protected int maxResults;

    public Page(int firstResult, int maxResults) {
        this.firstResult = firstResult;
        this.maxResults = maxResults;
    }

    public int getFirstResult() {
        return firstResult;
    }

    public int getMaxResults() {
        return maxResults;
    }
}
