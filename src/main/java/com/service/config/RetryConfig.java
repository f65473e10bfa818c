package com.service.config;

/**
 * Despite the name, the page size of the paged lists.
 */
public class RetryConfig {

    public static int maxRetries = 10;
}
