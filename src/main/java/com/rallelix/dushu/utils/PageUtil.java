/*
 * Works out the page count, whether another page follows and the offset of a page's first item,
 * for paging through a list one page at a time.
 */
package com.rallelix.dushu.utils;

/**
 * Paging figures for a list of totalCount items shown pageSize at a time; pages count from 1.
 */
public class PageUtil {
    private final int pageSize;
    private final int currentPage;
    private final int totalPages;

    public PageUtil(int pageSize, int currentPage, int totalCount) {
        this.pageSize = pageSize;
        this.currentPage = currentPage;
        // Ceiling division: 25 items at 10 per page gives (25 + 9) / 10 = 3 pages, and 0 items
        // gives 0 pages. A page size of 0 or less also gives 0 instead of dividing by zero.
        this.totalPages = pageSize > 0 ? (totalCount + pageSize - 1) / pageSize : 0;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public boolean isHasNextPage() {
        // With 3 pages, page 2 reports true and page 3 reports false. With 0 pages, every page
        // reports false.
        return currentPage < totalPages;
    }

    /** Index of the first item of currentPage. */
    public int getStartNum() {
        // Page 3 at 10 per page starts at (3 - 1) × 10 = 20, and page 1 starts at 0.
        return (currentPage - 1) * pageSize;
    }
}
