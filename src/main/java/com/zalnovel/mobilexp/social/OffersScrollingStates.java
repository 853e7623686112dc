/*
 * Only the idle state exists, and NewsFeedActivity acts on it to post its delayed runnable.
 */
package com.zalnovel.mobilexp.social;

/**
 * Scroll states that PostPaginationScrollListener reports to its host.
 */
public enum OffersScrollingStates {
    SCROLLING_IDLE
}
