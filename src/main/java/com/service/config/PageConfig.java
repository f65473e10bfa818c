package com.service.config;

/**
 * The page size of the paged lists.
 */
public class PageConfig {

    public static int pageSize = 10;
}
