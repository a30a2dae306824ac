/*
 * Implemented by each table to perform a request and store its result in returnValue.
 */
package com.melrovex.support.data;

public interface TableHandler {
    void handle(DataRequest dataRequest);
}
