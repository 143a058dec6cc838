/*
 * Status values that tell the reader whether a page turn succeeded, hit either end of the pages,
 * or failed to load the previous or next chapter.
 */
package com.rallelix.dushu.view;

public enum  BookStatus {
    NO_PRE_PAGE,
    NO_NEXT_PAGE,
    PRE_CHAPTER_LOAD_FAILURE,
    NEXT_CHAPTER_LOAD_FAILURE,
    LOAD_SUCCESS
}
